package com.galsafen.collectiontools_pgis.module.map

/**
 * Base map types chosen in the map type drawer; tag keys the map fragment cache.
 */
enum class MapType(var tag: String) {
    MAPVECTOR("vector"),//矢量
    MAPSATELLITE("satellite"),//影像
    MAP3D("3d")//三维
}
