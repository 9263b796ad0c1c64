/*
 * Binds each MessageListEntity to an item_message_list row: its content, its title or the
 * placeholder when the title is empty, its time shown as "yyyy-MM-dd HH:mm", and an optional icon.
 */
package com.galsafen.collectiontools_pgis.module.my.message

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.my.MessageListEntity
import com.galsafen.libimageloader.ImageLoader

import java.text.SimpleDateFormat
import java.util.Date

class MessageListAdapter(data: MutableList<MessageListEntity>?) :
    BaseQuickAdapter<MessageListEntity, BaseViewHolder>(R.layout.item_message_list, data) {
    override fun convert(helper: BaseViewHolder?, item: MessageListEntity?) {
        // Both bare !! lines assert non-null and throw NullPointerException if the library passes
        // null.
        item!!
        helper!!
        helper.setText(R.id.tvMessageContent, item.info)
            .setText(R.id.tvMessageTitle,
                if (TextUtils.isEmpty(item.title)) "未知无标题" else item.title)
            .let { holder ->
                val timeLong = item.time?.toLongOrNull()
                // When time is null or not numeric, toLongOrNull gives null and the time view's
                // text is left unchanged.
                if (timeLong != null) {
                    val date = Date(timeLong)
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    holder.setText(R.id.tvMessageTime, format.format(date))
                }
            }
        // A null logourl skips image loading. Otherwise the value is joined to
        // GlobalConstant.baseUrl.
        item.logourl?.let { url ->
            ImageLoader.getLoader().displayImageForView(helper.getView<ImageView>(R.id.ivMessageIcon),
                GlobalConstant.baseUrl + url)
        }
    }
}
