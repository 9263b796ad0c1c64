package com.galsafen.gismap.utils

import android.content.Context
import android.graphics.Point

object Util {
    /** Tile server: the address setting "pgis.server" (this machine's server stand-in by default). */
    internal val tileServer: String = System.getProperty("pgis.server", "http://127.0.0.1/").trimEnd('/')

    /** The centre of the screen in pixels. */
    fun getScreenCenter(context: Context): Point {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels / 2, metrics.heightPixels / 2)
    }
}
