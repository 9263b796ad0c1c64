/*
 * Immutable record of two nullable strings, two nullable Doubles and a nullable Long.
 */
package com.galsafen.collectiontools_pgis.module.map.container

data class CenterSearchEntity(val dz: String?, val pid: String?, val jd: Double?, val wd: Double?, val cjsj: Long?)
