package com.galsafen.collectiontools_pgis.module.search

/**
 * 描述: 分页搜索结果
 */
data class SearchResultListData(
    val current: Int?,
    val isAddress: Boolean?,
    val pages: Int?,
    val records: List<SearchResultEntity>?,
    val searchCount: Boolean?,
    val size: Int?,
    val total: Int?
)
