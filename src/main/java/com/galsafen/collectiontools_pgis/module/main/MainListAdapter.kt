/*
 * Binds each MainListEntity to one item_main_page row by setting the title, a left icon and a
 * background on the single itemTv text view.
 */
package com.galsafen.collectiontools_pgis.module.main

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R

class MainListAdapter(data: MutableList<MainListEntity>?)
    :BaseQuickAdapter<MainListEntity,BaseViewHolder>(R.layout.item_main_page,data)
{
    override fun convert(helper: BaseViewHolder?, item: MainListEntity?) {
        helper!!.getView<TextView>(R.id.itemTv).apply {
            text = item?.itemTitle
            // The icon fills only the left slot; zeros leave the other three sides empty.
            setCompoundDrawablesWithIntrinsicBounds(item?.iconResId!!,0,0,0)
            setBackgroundResource(item!!.backGroundId)
        }
    }
}
