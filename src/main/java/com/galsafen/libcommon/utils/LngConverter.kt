package com.galsafen.libcommon.utils

import com.amap.api.maps.model.LatLng
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * WGS84 <-> GCJ-02 (the offset coordinates Chinese maps use). Outside China both are the same.
 */
object LngConverter {
    private const val A = 6378245.0
    private const val EE = 0.00669342162296594323

    /** The inverse of [toGCJ02Point]: the offset is taken at the WGS84 point, refined until it maps back. */
    fun toWGS84Point(lat: Double, lon: Double): LatLng {
        var w = LatLng(lat, lon)
        repeat(3) {
            val g = toGCJ02Point(w.latitude, w.longitude)
            w = LatLng(w.latitude + lat - g.latitude, w.longitude + lon - g.longitude)
        }
        return w
    }

    fun toGCJ02Point(lat: Double, lon: Double): LatLng {
        val d = delta(lat, lon) ?: return LatLng(lat, lon)
        return LatLng(lat + d[0], lon + d[1])
    }

    private fun delta(lat: Double, lon: Double): DoubleArray? {
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) return null
        val x = lon - 105.0
        val y = lat - 35.0
        val common = (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        var dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x)) + common +
                (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0 +
                (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
        var dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x)) + common +
                (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0 +
                (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        val radLat = lat / 180.0 * PI
        val magic = 1 - EE * sin(radLat) * sin(radLat)
        val sqrtMagic = sqrt(magic)
        dLat = dLat * 180.0 / (A * (1 - EE) / (magic * sqrtMagic) * PI)
        dLon = dLon * 180.0 / (A / sqrtMagic * cos(radLat) * PI)
        return doubleArrayOf(dLat, dLon)
    }
}
