/*
 * Holds a jurisdiction's adcode and name plus two Double fields with fixed defaults.
 */
package com.galsafen.collectiontools_pgis.module.main

data class JurisdictionEntity(
    var adcode: String?,
    var name: String?,
    var jd: Double = 102.692851,
    var wd: Double = 30.629222
)
