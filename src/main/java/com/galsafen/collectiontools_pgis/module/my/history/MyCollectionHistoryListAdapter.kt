/*
 * Draws each task row by putting the task's name into the SuperTextView of item_collection_type.
 * The adapter starts with whatever list it is given, null included.
 */
package com.galsafen.collectiontools_pgis.module.my.history

import android.text.TextUtils

import com.allen.library.SuperTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.my.TaskListEntity

class MyCollectionHistoryListAdapter(data: List<TaskListEntity>?) :

    BaseQuickAdapter<TaskListEntity, BaseViewHolder>(R.layout.item_collection_type, data) {

    override fun convert(helper: BaseViewHolder?, item: TaskListEntity?) {

        // A null or empty name shows a fixed placeholder text, and a null holder sets nothing.
        helper?.getView<SuperTextView>(R.id.stvCollectionType)?.setLeftString(

            if (TextUtils.isEmpty(item?.name)) "无标题" else item?.name

        )

    }

}
