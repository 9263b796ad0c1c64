/*
 * Carries one history record as immutable nullable fields; jd and wd are the only Double values
 * and the rest are strings.
 */
package com.galsafen.collectiontools_pgis.module.my

data class CollectionSubTypeHistoryEntity(
    val id: String?,
    val jd: Double?,
    val wd: Double?,
    val mc: String?,
    val dz: String?,
    val adcode: String?,
    val adcodename: String?,
    val address: String?,
    val gacode: String?,
    val ganame: String?,
    val lxr: String?,
    val name: String?,
    val phone: String?,
    val pic: String?,
    val piccode: String?,
    val pid: String?,
    val time: String?,
    val type: String?
)
