package com.galsafen.gismap.utils

import com.esri.arcgisruntime.layers.WebTiledLayer

/**
 * TianDiTu web tiles, one template per layer type, from the tile server setting.
 */
object TianDiTuMethodsClass {
    fun CreateTianDiTuTiledLayer(type: LayerType): WebTiledLayer =
        WebTiledLayer("${Util.tileServer}/tiles/tianditu/${type.name.lowercase()}/{level}/{col}/{row}")
}
