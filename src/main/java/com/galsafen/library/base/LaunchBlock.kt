/*
 * Calls the given suspend block once in the receiver scope and returns when it finishes.
 */
package com.galsafen.library.base

import kotlinx.coroutines.CoroutineScope

//挂起函数
internal suspend fun CoroutineScope.launchBlock(block: suspend CoroutineScope.() -> Unit) {
    block()
}
