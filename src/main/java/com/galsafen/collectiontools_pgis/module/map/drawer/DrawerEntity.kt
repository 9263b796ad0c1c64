/*
 * One drawer row: a layer's name, id and type, and either a drawable iconRes or an iconUrl, used
 * when iconRes is 0.
 */
package com.galsafen.collectiontools_pgis.module.map.drawer

import com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapViewModel

data class DrawerEntity(
    var isChecked: Boolean,
    var layerName: String?,
    var layerId: String? = "",
    var layerType: BaseFunctionMapViewModel.LayerType,
    var iconUrl: String?,
    var iconRes: Int = 0
)
