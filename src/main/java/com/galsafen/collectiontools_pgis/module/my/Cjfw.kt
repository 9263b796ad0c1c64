/*
 * Holds nested coordinate lists and converts the first ring into map points through MapUtils.
 */
package com.galsafen.collectiontools_pgis.module.my

import com.amap.api.maps.model.LatLng
import com.galsafen.collectiontools_pgis.utils.MapUtils

class Cjfw {
    /**
     * Only index 0 is read, and each point in it must have entries at indices 0 and 1.
     */
    var coordinates: ArrayList<ArrayList<ArrayList<Double>>> = ArrayList()

    /**
     * Converts the first ring of WGS84 [lng, lat] pairs into GCJ-02 map points.
     */
    fun getLatlngs(): ArrayList<LatLng> {
        val lls = arrayListOf<LatLng>()
        try {
            this.coordinates[0]?.forEach {
                val point = MapUtils.WGS84toGCJ02Point(it[1], it[0])
                point?.let {
                    lls.add(LatLng(point.latitude, point.longitude))
                }
            }
        } catch (e: Exception) {
            // A failure returns whatever points were gathered before it.
            e.printStackTrace()
        }

        return lls
    }
}
