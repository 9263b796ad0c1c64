/*
 * Runs a suspend block with no result, sends any Throwable it throws through
 * ExceptionHandle.handleException to error, and calls complete afterwards in either case.
 */
package com.galsafen.library.base

import com.galsafen.libnet.exception.ExceptionHandle
import com.galsafen.libnet.exception.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

//挂起函数，不获取结果
internal suspend fun CoroutineScope.handleExceptionWithoutResult(
    block: suspend CoroutineScope.() -> Unit,
    complete: suspend CoroutineScope.() -> Unit,
    error: suspend CoroutineScope.(ResponseThrowable) -> Unit
) {
    try {
        block()
    } catch (e: Throwable) {
        error(ExceptionHandle.handleException(e))
    } finally {
        complete()
    }
}
