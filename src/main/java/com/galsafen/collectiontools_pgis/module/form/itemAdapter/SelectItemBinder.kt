/*
 * Binds a single-choice row. It shows the selected value, colours the text by isDefault, routes
 * container, arrow and text taps to adapter child clicks, and shows the arrow only when the row is
 * editable.
 */
package com.galsafen.collectiontools_pgis.module.form.itemAdapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.form.cache.MultiTypeItemEntity

class SelectItemBinder {
    companion object{
        fun bindData(helper: BaseViewHolder, item: MultiTypeItemEntity){
            if(item.selectData == null || item.selectData!!.size == 0){
                helper.setText(R.id.etContent,"")
            }else{
                // Only the first entry is shown. With two selections, the second is ignored.
                helper.setText(R.id.etContent,item.selectData?.get(0)?.value)
            }
            if (item.isDefault) {
                helper.setTextColor(R.id.etContent,Color.parseColor("#979797"))
            } else {
                helper.setTextColor(R.id.etContent,Color.parseColor("#9A9A9A"))
            }
            helper.addOnClickListener(R.id.itemContainer)
                .addOnClickListener(R.id.ivSelectArrow)
                .addOnClickListener(R.id.etContent)
            helper.setVisible(R.id.ivSelectArrow,item.canEditable)
        }
    }
}
