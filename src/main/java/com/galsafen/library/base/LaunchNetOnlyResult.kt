package com.galsafen.library.base

import com.galsafen.libnet.exception.ResponseThrowable

/**
 * Holds the callbacks of one launchNetOnlyResult request for the LaunchNetOnlyResult* function objects.
 */
class LaunchNetOnlyResult(
    val model: BaseViewModel,
    val block: suspend () -> Any?,
    val success: (Any?) -> Unit,
    val error: (ResponseThrowable) -> Unit
)
