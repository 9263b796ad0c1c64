/*
 * Serializable point record whose mutable fields all have defaults, so it can be built with no
 * arguments: strings default to null, jd and wd to 0.0, and type to 0.
 */
package com.galsafen.collectiontools_pgis.module.map

import java.io.Serializable

data class CollectionLayerPoint(
    var cjdw: String? = null,
    var cjdwdm: String? = null,
    var cjry: String? = null,
    var cjsj: String? = null,
    var dz: String? = null,
    var gxry: String? = null,
    var gxsj: String? = null,
    var id: String? = null,
    var id_b: String? = null,
    var id_c: String? = null,
    var jd: Double? = 0.0,
    var mc: String? = null,
    var pid: String? = null,
    var wd: Double? = 0.0,
    var type: Int = 0
):Serializable
