/*
 * Holds a coordinate pair, jd and wd, plus an optional JSON payload.
 */
package com.galsafen.collectiontools_pgis.module.map

import org.json.JSONObject

data class Point(
    var jd: Double,
    var wd: Double,
    var json: JSONObject? = null
)
