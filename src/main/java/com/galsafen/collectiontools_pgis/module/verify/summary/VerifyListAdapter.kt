/*
 * Binds each VerifyListEntity to an item_verify_list row, writing the name as the SuperTextView's
 * centre text and the icon as its left image.
 */
package com.galsafen.collectiontools_pgis.module.verify.summary

import com.allen.library.SuperTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.verify.VerifyListEntity

class VerifyListAdapter (data: MutableList<VerifyListEntity>?) : BaseQuickAdapter<VerifyListEntity, BaseViewHolder>(R.layout.item_verify_list,data) {

    override fun convert(helper: BaseViewHolder, item: VerifyListEntity) {
        val superTextView = helper.getView<SuperTextView>(R.id.stvVerify)
        superTextView.setCenterString(item.name)
        // icon is a drawable resource id that VerifyListViewModel picks by the task's position.
        superTextView.leftIconIV.setImageResource(item.icon)
    }
}
