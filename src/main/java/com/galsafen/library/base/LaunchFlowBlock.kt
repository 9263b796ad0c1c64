/*
 * Emits block's value once to this collector; the unchecked cast lets a null result through.
 */
package com.galsafen.library.base

import kotlinx.coroutines.flow.FlowCollector

//挂起函数
internal suspend fun <T> FlowCollector<T>.launchFlowBlock(block: suspend () -> T?) {
    return emit(block.invoke() as T)
}
