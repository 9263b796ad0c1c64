package com.galsafen.library.base

// Hands back the captured block unchanged
internal fun <T> launchNetForResultBlock(block: T): T {
    // Returns its argument untouched; it runs nothing itself.
    return block
}
