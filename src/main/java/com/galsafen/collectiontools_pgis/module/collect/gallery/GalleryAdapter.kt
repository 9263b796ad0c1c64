/*
 * Binds each HistoryEntity to one row of item_collection_history, filling three SuperTextViews
 * with name, address and formatted time and showing 未知 where a value is missing. Taps on
 * galleryBtn and galleryRll are registered as child clicks, so they reach the adapter's
 * child-click listener rather than the row's item-click listener.
 */
package com.galsafen.collectiontools_pgis.module.collect.gallery

import android.text.TextUtils
import com.allen.library.SuperTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.form.cache.HistoryEntity
import java.text.SimpleDateFormat
import java.util.Date

class GalleryAdapter(data: MutableList<HistoryEntity>?) :
BaseQuickAdapter<HistoryEntity, BaseViewHolder>(R.layout.item_collection_history, data) {
    override fun convert(helper: BaseViewHolder?, item: HistoryEntity?) {
        helper
            ?.addOnClickListener(R.id.galleryBtn)
            ?.addOnClickListener(R.id.galleryRll)
        // TextUtils.isEmpty counts both null and "" as missing, so either shows 未知.
        helper?.getView<SuperTextView>(R.id.galleryName)
            ?.setCenterString(if (TextUtils.isEmpty(item?.name)) "未知" else item?.name)
        helper?.getView<SuperTextView>(R.id.galleryAddress)
            ?.setCenterString(if (TextUtils.isEmpty(item?.addressName)) "未知" else item?.addressName)
        // The !! throws when the item or its timeStamp is null; the catch turns that, like any
        // other formatting failure, into 未知 instead of a crash.
        try {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val date = format.format(Date(item?.timeStamp!!))
            helper?.getView<SuperTextView>(R.id.galleryTime)?.setCenterString(date)
        } catch (e: Exception) {
            helper?.getView<SuperTextView>(R.id.galleryTime)?.setCenterString("未知")
        }
    }

}
