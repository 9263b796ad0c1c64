package com.galsafen.collectiontools_pgis.utils

import com.amap.api.maps.model.LatLng
import com.galsafen.libcommon.utils.LngConverter

/**
 * Coordinate conversions between the app's WGS84 data and the GCJ-02 AMap draws in.
 */
object MapUtils {
    fun WGS84toGCJ02Point(lat: Double, lon: Double): LatLng = LngConverter.toGCJ02Point(lat, lon)

    /** @return [lat, lon] in WGS84 */
    fun gcj02_To_Gps84(lat: Double, lon: Double): DoubleArray =
        LngConverter.toWGS84Point(lat, lon).run { doubleArrayOf(latitude, longitude) }
}
