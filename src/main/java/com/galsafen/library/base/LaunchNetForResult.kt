/*
 * Holds the parts of a network call. When invoked, it passes them to the model's handleException
 * as an IO-dispatched block plus error and completion wrappers.
 */
package com.galsafen.library.base

import com.galsafen.libnet.exception.ResponseThrowable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LaunchNetForResult(
    val model: BaseViewModel,
    val block: suspend CoroutineScope.() -> Unit,
    val error: suspend CoroutineScope.(ResponseThrowable) -> Unit,
    val isShowLoading:Boolean,
    val complete: suspend CoroutineScope.() -> Unit,
) :suspend (CoroutineScope)-> Unit{
    override suspend fun invoke(scope: CoroutineScope) {
        // Both wrappers keep this instance and read its callbacks and loading flag only when they
        // run.
        model.handleException(
            // handleException runs the block in the IO context
            { withContext(Dispatchers.IO, block) },
            LaunchNetForResultError(this),
            LaunchNetForResultComplete(this)
        )
    }
}
