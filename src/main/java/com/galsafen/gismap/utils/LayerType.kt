/*
 * Enumerates tiled map variants: vector, image and terrain maps and their annotation layers. One
 * group is in Mercator projection and the other in the national 2000 coordinate system. The enum
 * holds only the constants, with no URLs or behaviour.
 */
package com.galsafen.gismap.utils

enum class LayerType {
    // 墨卡托投影
    TIANDITU_VECTOR_MERCATOR,
    // 墨卡托投影
    TIANDITU_VECTOR_ANNOTATION_CHINESE_MERCATOR,
    // 墨卡托投影
    TIANDITU_VECTOR_ANNOTATION_ENGLISH_MERCATOR,
    // 墨卡托投影
    TIANDITU_IMAGE_MERCATOR,
    // 墨卡托投影
    TIANDITU_IMAGE_ANNOTATION_CHINESE_MERCATOR,
    // 墨卡托投影
    TIANDITU_IMAGE_ANNOTATION_ENGLISH_MERCATOR,
    // 墨卡托投影
    TIANDITU_TERRAIN_MERCATOR,
    // 墨卡托投影
    TIANDITU_TERRAIN_ANNOTATION_CHINESE_MERCATOR,

    // 国家2000坐标系
    // 2000投影
    TIANDITU_VECTOR_2000,
    /**
     * These constants are also in the 2000 group. Ordinals follow declaration order, so inserting
     * a constant shifts every later ordinal.
     */
    TIANDITU_VECTOR_ANNOTATION_CHINESE_2000,
    TIANDITU_VECTOR_ANNOTATION_ENGLISH_2000,
    TIANDITU_IMAGE_2000,
    TIANDITU_IMAGE_ANNOTATION_CHINESE_2000,
    TIANDITU_IMAGE_ANNOTATION_ENGLISH_2000,
    TIANDITU_TERRAIN_2000,
    TIANDITU_TERRAIN_ANNOTATION_CHINESE_2000
}
