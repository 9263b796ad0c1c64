/*
 * Holds seven nullable string fields, which have no defaults, so every construction must supply
 * all of them.
 */
package com.galsafen.collectiontools_pgis.module.map

data class Custom(
    var DZMC:String?,
    var DZQC:String?,
    var DZBM:String?,
    var JD:String?,
    var WD:String?,
    var GXDWDM:String?,
    var GXDWMC:String?
)
