/*
 * Binds each JSON point record to one list row, showing a 1-based row number, the "mc" value as
 * the title and the "dz" value as an address line. Fallback text is shown when a field is missing
 * or not a plain string.
 */
package com.galsafen.collectiontools_pgis.module.verify.subtype.map

import android.text.TextUtils
import com.allen.library.SuperTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.verify.DataOnMapType

class SubtypeVerifyOnMapAdapter(data: MutableList<JsonObject>?) : BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.item_subtype_verify_on_map, data) {
    var dataType = DataOnMapType.VERIFY
    override fun convert(helper: BaseViewHolder, item: JsonObject) {
        // Shows the position plus one, so the first row reads "1".
        helper.setText(R.id.verifyIndex, (helper.absoluteAdapterPosition + 1).toString())
        val itemView = helper.getView<SuperTextView>(R.id.stvVerifyContent)
        // A missing key throws here because null is assigned to a non-null JsonElement, and
        // asString throws for JSON null, objects and arrays, so all of these cases fall to the
        // fallback title.
        try {
            val element: JsonElement = item.get("mc")
            itemView.leftString = element.asString
        } catch (e: Exception) {
            itemView.leftString = "未知名称"
        }
        try {
            val element: JsonElement = item.get("dz")
            var address = element.asString
            // An empty address is treated like a missing one. A blank string of spaces is kept as
            // it is.
            if (TextUtils.isEmpty(address)) {
                address = "未知"
            }
            itemView.leftBottomString = "地址：$address"
        } catch (e: Exception) {
            itemView.leftBottomString = "地址：未知"
        }
    }
}
