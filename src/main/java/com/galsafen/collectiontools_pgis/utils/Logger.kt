package com.galsafen.collectiontools_pgis.utils

import android.content.Context
import android.util.Log
import com.galsafen.collectiontools_pgis.BuildConfig

/**
 * App log: printed in debug builds only.
 */
object Logger {
    private var enabled = false

    fun init(context: Context) {
        enabled = BuildConfig.DEBUG
    }

    fun v(tag: String, msg: String) { if (enabled) Log.v(tag, msg) }
    fun d(tag: String, msg: String) { if (enabled) Log.d(tag, msg) }
    fun i(tag: String, msg: String) { if (enabled) Log.i(tag, msg) }
    fun w(tag: String, msg: String) { if (enabled) Log.w(tag, msg) }
    fun e(tag: String, msg: String) { if (enabled) Log.e(tag, msg) }
}
