/*
 * One main-page entry: label, drawable ids, item type and extra URL.
 */
package com.galsafen.collectiontools_pgis.module.main

data class MainListEntity(
    var itemTitle: String,
    var iconResId: Int,
    var type: MainItemType,
    var extraUrl: String,
    var backGroundId:Int
)
