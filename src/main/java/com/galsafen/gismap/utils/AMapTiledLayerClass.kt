package com.galsafen.gismap.utils

import com.esri.arcgisruntime.layers.WebTiledLayer

/**
 * AMap web tiles (vector / satellite), from the tile server setting.
 */
object AMapTiledLayerClass {
    enum class LayerType(val path: String) {
        AMAP_VECTOR("vector"),
        AMAP_IMAGE("image")
    }

    fun CreateAMapTiledLayer(type: LayerType): WebTiledLayer =
        WebTiledLayer("${Util.tileServer}/tiles/amap/${type.path}/{level}/{col}/{row}")
}
