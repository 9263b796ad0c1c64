package com.galsafen.collectiontools_pgis.module.form

/**
 * 地址搜索
 */
data class GeoResultListData(
    /**当前页*/
    val current: Int?,
    val isAddress: Boolean?,
    /**总页数*/
    val pages: Int?,
    val records: List<GeoResult>?,
    val searchCount: Boolean?,
    /**每页数量*/
    val size: Int?,
    /**总条数*/
    val total: Int?
)
