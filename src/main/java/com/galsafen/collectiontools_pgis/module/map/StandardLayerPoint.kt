package com.galsafen.collectiontools_pgis.module.map

/**
 * @description 该点只作为地图绘制图层
 */
data class StandardLayerPoint(
    // 名称
    var name: String?,
    // 地址
    var address: String?,
    var customs: Custom?,
    var x: Double? = 0.0,
    var y: Double? = 0.0,
)
