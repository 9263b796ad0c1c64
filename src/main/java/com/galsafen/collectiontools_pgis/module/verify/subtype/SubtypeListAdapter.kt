/*
 * Binds each JsonObject row of the subtype verify list. It shows the 1-based position, parses the
 * object into CollectionData with Gson, and shows the name and creation time. The status badge's
 * label and colour come from `state` first, then are overridden by `verify` and `is_deleted()`.
 * Any exception while parsing or binding switches the row to placeholder text and the error
 * colour.
 */
package com.galsafen.collectiontools_pgis.module.verify.subtype

import android.graphics.Color
import com.allen.library.SuperTextView
import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.bean.CollectionData

class SubtypeListAdapter(data: List<JsonObject>?) : BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.item_subtype_verify, data) {

    /**
     * Returns `default` for null, empty or whitespace-only strings, so "  " shows the fallback
     * name.
     */
    private fun String?.toNonEmpty(default: String = ""): String {
        return if (this.isNullOrBlank()) default else this
    }

    override fun convert(helper: BaseViewHolder, item: JsonObject) {

        // absoluteAdapterPosition starts at 0, so the first row shows "1".
        helper.setText(R.id.verifyIndex, (helper.absoluteAdapterPosition + 1).toString())
        val itemView = helper.getView<SuperTextView>(R.id.stvVerifyContent)
        val rtvState = helper.getView<RadiusTextView>(R.id.rtvState)
        try {
            // A new parse runs on every bind; a value of the wrong JSON type throws here and lands
            // in the catch below.
            val data = Gson().fromJson(item, CollectionData::class.java)
            itemView.setLeftString(data.mc.toNonEmpty("未知名称"))
            itemView.setLeftBottomString("采集时间：${data.create_time}")
            // Verify and review status take precedence over the collection state
            val stateLabel = when (data.state) {
                0 -> "数据正常" to "#51A5F7"
                2 -> "位置异常" to "#FF6B6B"
                3 -> "数据重复" to "#FF6B6B"
                4 -> "无采集单位" to "#FF6B6B"
                else -> "标签标记" to "#51A5F7"
            }.let {
                // The overrides run in order and the last match wins: `is_deleted()` 1 beats 2,
                // which beats `verify` 1, which beats `verify` 3. For example, state 2 with verify
                // 1 and is_deleted() 1 ends as "审核通过" in the first colour.
                var stateText = it.first
                var stateColor = it.second
                if (data.verify == 3) {
                    stateText = "采集未完成"
                    stateColor = "#FF6B6B"
                }
                if (data.verify == 1) {
                    stateText = "待核对"
                    stateColor = "#FF6B6B"
                }
                if (data.is_deleted() == 2) {
                    stateText = "审核未通过"
                    stateColor = "#FF6B6B"
                }
                if (data.is_deleted() == 1) {
                    stateText = "审核通过"
                    stateColor = "#51A5F7"
                }
                stateText to stateColor
            }
            rtvState.text = stateLabel.first
            // Text and stroke share one colour string, and parseColor throws on a malformed
            // string.
            rtvState.delegate.setTextColor(Color.parseColor(stateLabel.second))
            rtvState.delegate.setStrokeColor(Color.parseColor(stateLabel.second))
        } catch (e: Exception) {
            e.printStackTrace()
            itemView.setLeftString("未知名称")
            itemView.setLeftBottomString("采集时间")
            rtvState.text = "未知状态"
            rtvState.delegate.setTextColor(Color.parseColor("#FF6B6B"))
            rtvState.delegate.setStrokeColor(Color.parseColor("#FF6B6B"))
        }

    }

}
