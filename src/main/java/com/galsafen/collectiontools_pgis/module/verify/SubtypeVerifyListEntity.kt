package com.galsafen.collectiontools_pgis.module.verify

//待核实
data class SubtypeVerifyListEntity(
    var mc: String,
    var cjsj: Long?,
    var jd: Double?,
    var wd: String
) {
}
