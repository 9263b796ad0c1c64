/*
 * Data class of eight nullable, mutable strings; generated equals and copy cover all eight.
 */
package com.galsafen.collectiontools_pgis.module.form

data class CityCode(
    var sdm: String?,
    var smc: String?,
    var shidm: String?,
    var shimc: String?,
    var xiandm: String?,
    var xianmc: String?,
    var zzjgdm: String?,
    var zzjgmc: String?
){

}
