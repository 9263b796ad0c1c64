/*
 * Runs the LaunchNetOnlyResult block on the IO dispatcher, suspends until it finishes, and returns
 * its result typed as Any?.
 */
package com.galsafen.library.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LaunchNetOnlyResultBlock(private val outer: LaunchNetOnlyResult): suspend (CoroutineScope) -> Any?{
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return withContext(Dispatchers.IO) { outer.block() }
    }
}
