/*
 * Binds the submit-button row. Its label comes from the item's tips, and its taps reach the
 * adapter's child-click listener under R.id.submit.
 */
package com.galsafen.collectiontools_pgis.module.form.itemAdapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.form.cache.MultiTypeItemEntity

class SubmitBtnItem {
    companion object{
        fun bindData(helper: BaseViewHolder, item: MultiTypeItemEntity){
            helper.addOnClickListener(R.id.submit)
            helper.setText(R.id.submit, item.tips);
        }
    }


}
