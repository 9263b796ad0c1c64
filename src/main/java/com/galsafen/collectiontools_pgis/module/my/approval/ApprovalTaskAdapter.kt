/*
 * Binds each TaskListEntity to a row of item_approval_task_list, showing placeholder text when the
 * name or remark is empty. The time is read as epoch milliseconds and shown as "yyyy-MM-dd HH:mm".
 */
package com.galsafen.collectiontools_pgis.module.my.approval

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.my.TaskListEntity

import java.text.SimpleDateFormat
import java.util.Date

class ApprovalTaskAdapter(data: List<TaskListEntity>?)
    : BaseQuickAdapter<TaskListEntity, BaseViewHolder>(R.layout.item_approval_task_list, data) {
    override fun convert(helper: BaseViewHolder?, item: TaskListEntity?) {
        helper!!.setText(R.id.tvTaskTitle, if (TextUtils.isEmpty(item!!.name)) "无标题" else item.name)
            .setText(R.id.tvTaskContent, if (TextUtils.isEmpty(item.remark)) "暂无描述" else item.remark)
        // A null time leaves the time view as it is.
        item.time?.apply {
            try {
                //timeStamp时间戳
                val timeStamp = this.toLong()
                val date = Date(timeStamp)
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                helper.setText(R.id.tvTaskTime, sdf.format(date))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
