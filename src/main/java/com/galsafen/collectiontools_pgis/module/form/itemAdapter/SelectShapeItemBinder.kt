/*
 * Binds a row for picking a line or face shape. A status tag shows only when editContent is
 * non-empty and gets a close drawable when the row is editable. The icon is chosen by the item's
 * type.
 */
package com.galsafen.collectiontools_pgis.module.form.itemAdapter

import android.text.TextUtils
import android.view.View
import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.form.cache.MultiTypeItemEntity

class SelectShapeItemBinder {
    companion object{
        fun bindData(helper: BaseViewHolder, item: MultiTypeItemEntity){
            helper.setIsRecyclable(false);
            helper.addOnClickListener(R.id.tvItemMark)
                .addOnClickListener(R.id.itemIcon)
                .addOnClickListener(R.id.itemStateTag)

            var itemTag = helper.getView<RadiusTextView>(R.id.itemStateTag)

            if(!TextUtils.isEmpty(item.editContent)){
                itemTag.visibility = View.VISIBLE
                // When the row is not editable, the tag's drawable is left as it is. The holder is
                // not recyclable, so no other row's drawable carries over.
                if(item.canEditable){
                    itemTag.delegate.setRightDrawable(R.drawable.tag_close);
                    itemTag.invalidate()
                }
            }else{
                itemTag.visibility = View.GONE
            }
            // ITEM_TYPE_SELECT_LINE gives the line icon. Any other type gives the face icon.
            helper.setImageResource(R.id.itemIcon, if(item.type == MultiTypeItemEntity.ITEM_TYPE_SELECT_LINE) R.drawable.ic_line else R.drawable.ic_face)
        }
    }
}
