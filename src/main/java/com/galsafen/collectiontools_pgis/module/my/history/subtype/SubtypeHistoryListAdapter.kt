/*
 * Binds each history entity to item_subtype_history_list and shows its mc as the display name. It
 * registers the revoke and edit-again views as child click targets, so their taps are reported to
 * whoever listens on this adapter.
 */
package com.galsafen.collectiontools_pgis.module.my.history.subtype

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.my.CollectionSubTypeHistoryEntity

class SubtypeHistoryListAdapter(data: MutableList<CollectionSubTypeHistoryEntity>?) :
        BaseQuickAdapter<CollectionSubTypeHistoryEntity, BaseViewHolder>(R.layout.item_subtype_history_list, data) {
    override fun convert(helper: BaseViewHolder?, item: CollectionSubTypeHistoryEntity?) {
        // A null item or an empty mc both show the fallback "未知名称".
        helper?.setText(R.id.tv_display_name, if (TextUtils.isEmpty(item?.mc)) "未知名称" else item?.mc)
        helper?.addOnClickListener(R.id.tv_to_revoke)
        helper?.addOnClickListener(R.id.tv_to_edit_again)

    }


}
