package com.galsafen.collectiontools_pgis.module.search

import java.io.Serializable

/**
 * 描述: 搜索结果条目
 */
data class SearchResultEntity(
    val address: String?,
    val addressCode: String?,
    val collectId: Any?,
    val collectionTime: String?,
    val isCollect: Boolean?,
    val lat: String?,
    val layer: String?,
    val layerName: String?,
    val linkMan: String?,
    val linkPhone: String?,
    val lon: String?,
    val manageCode: String?,
    val manageName: String?,
    val name: String?,
    val ptId: String?,
    val score: Double?
) : Serializable
