/*
 * Runs block and passes its value to success; any Throwable, including one thrown by success, is
 * converted by ExceptionHandle.handleException and passed to error.
 */
package com.galsafen.library.base

import com.galsafen.libnet.exception.ExceptionHandle
import com.galsafen.libnet.exception.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

//挂起函数，获取结果
internal suspend fun <T> CoroutineScope.handleExceptionWithResult(
    success: suspend CoroutineScope.(T) -> Unit,
    block: suspend CoroutineScope.() -> T,
    complete: suspend CoroutineScope.(Boolean) -> Unit,
    error: suspend CoroutineScope.(ResponseThrowable) -> Unit
) {
    var isError = false
    try {
        val result = block()
        success(result)
    } catch (e: Throwable) {
        error(ExceptionHandle.handleException(e))
        isError = true
    } finally {
        // Runs on both paths; isError is set only after error returns, so complete gets true only
        // when error finishes without throwing.
        complete(isError)
    }
}
