package com.galsafen.collectiontools_pgis.module.search

/**
 * 描述: 搜索结果及是否成功
 */
data class SearchReult(
    var isSuccess: Boolean,
    var data: List<SearchResultEntity>
)
