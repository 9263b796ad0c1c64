/*
 * Error callback for LaunchNetForResult that passes the scope and ResponseThrowable unchanged to
 * the caller's error handler.
 */
package com.galsafen.library.base

import com.galsafen.libnet.exception.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

class LaunchNetForResultError(private val outer: LaunchNetForResult) :suspend (CoroutineScope, ResponseThrowable)-> Unit{
    override suspend fun invoke(scope: CoroutineScope, throwable: ResponseThrowable) {
        outer.error(scope,throwable)
    }

}
