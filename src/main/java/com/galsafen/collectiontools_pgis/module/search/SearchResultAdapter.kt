/*
 * Binds each SearchResultEntity's name and address into an item_search_result row. A null holder
 * skips the row, and a null item sets both texts to null.
 */
package com.galsafen.collectiontools_pgis.module.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R

class SearchResultAdapter(data : MutableList<SearchResultEntity>?) :
    BaseQuickAdapter<SearchResultEntity?, BaseViewHolder>(R.layout.item_search_result, data) {

    override fun convert(helper: BaseViewHolder?, item: SearchResultEntity?) {
        helper?.setText(R.id.ivResultName, item?.name)
            ?.setText(R.id.tvSearchResultAddress, item?.address)

    }
}
