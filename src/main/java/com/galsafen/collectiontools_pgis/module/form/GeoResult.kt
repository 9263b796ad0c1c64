/*
 * Holds one address search hit: its name and detailed address.
 */
package com.galsafen.collectiontools_pgis.module.form

data class GeoResult(
    /**地址名称*/
    var name:String?,
    /**地址详情*/
    var address:String?
)
