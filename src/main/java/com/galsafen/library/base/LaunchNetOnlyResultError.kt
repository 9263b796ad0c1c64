/*
 * Error callback for LaunchNetOnlyResult that calls the caller's error handler, then posts the
 * throwable to the UI controller's error value and prints its stack trace.
 */
package com.galsafen.library.base

import com.galsafen.libnet.exception.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

class LaunchNetOnlyResultError(private val outer: LaunchNetOnlyResult) :suspend (CoroutineScope, ResponseThrowable)-> Unit{
    override suspend fun invoke(scope: CoroutineScope, throwable: ResponseThrowable) {
        outer.error(throwable)
        outer.model.uiController.error.postValue(throwable)
        throwable.printStackTrace()
    }
}
