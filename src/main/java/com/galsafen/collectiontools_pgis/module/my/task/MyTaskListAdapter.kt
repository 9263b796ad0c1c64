/*
 * Binds each TaskListEntity to an item_task_list row: title, description, organization, layer
 * name, collection type, formatted time and a coloured state badge. Labelled fields go through
 * setBoldTips, so each label is bold and its value plain. A placeholder is shown whenever the
 * value is null or empty. The badge text and colour come from setStatusBtn, which maps states 0 to
 * 3.
 */
package com.galsafen.collectiontools_pgis.module.my.task

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView

import com.aries.ui.view.radius.RadiusTextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.my.TaskListEntity

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 任务列表适配器
 */
class MyTaskListAdapter(data: MutableList<TaskListEntity>?) :
    BaseQuickAdapter<TaskListEntity, BaseViewHolder>(R.layout.item_task_list, data) {

    override fun convert(helper: BaseViewHolder?, item: TaskListEntity?) {
        // Both arguments are asserted non-null, so a null holder or item throws here.
        helper!!
        item!!
        // 设置描述
        val tvContent = helper.getView<TextView>(R.id.tvTaskContent)
        // A null or empty remark shows the no-description placeholder instead of a bare label.
        val contentTips = if (TextUtils.isEmpty(item.remark)) {
            "暂无描述"
        } else {
            item.remark!!
        }
        setBoldTips(tvContent, "描述: ", contentTips)
        // 单位
        val tvCompany = helper.getView<TextView>(R.id.tvTaskOrg)
        // Organization, layer name and type all fall back to "未知" when null or empty, so no label
        // is left with nothing after it.
        setBoldTips(
            tvCompany, "单位: ",
            if (TextUtils.isEmpty(item.pid_orgname)) {
                "未知"
            } else {
                item.pid_orgname.toString()
            }
        )
        // 图层名称
        val tvLayerName = helper.getView<TextView>(R.id.tvLayerName)
        setBoldTips(
            tvLayerName,
            "图层名称：",
            if (TextUtils.isEmpty(item.layername)) {
                "未知"
            } else {
                item.layername.toString()
            }
        )
        // 采集类型
        val tvType = helper.getView<TextView>(R.id.tvLayerType)
        setBoldTips(
            tvType,
            "采集类型：",
            if (!TextUtils.isEmpty(item.type)) item.type.toString() else "未知"
        )

        // 任务标题
        helper.setText(
            R.id.tvTaskTitle,
            if (TextUtils.isEmpty(item.name)) "无标题" else item.name
        )
        // 任务时间
        val time = item.time
        // time holds epoch milliseconds as a string; when it is null, the time text is not set.
        time?.let {
            try {
                // A non-numeric value such as "abc" throws NumberFormatException, which is caught
                // and printed so that the rest of the row still binds.
                val timeL = it.toLong()
                val date = Date(timeL)
                // The pattern gives year-month-day followed by 24-hour hours and minutes.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
                helper.setText(R.id.tvTaskTime, format.format(date))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        setStatusBtn(helper, item)
    }


    /**
     * 设置粗体字符串
     */
    private fun setBoldTips(textView: TextView, tag: String, content: String) {
        // setBold applies only to the tag just appended, so the content stays plain; create() sets
        // the built span on the view, replacing its text.
        SpanUtils.with(textView)
            .append(tag)
            .setBold()
            .append(content)
            .create()
    }

    /**
     * 设置状态按钮
     * @param helper
     * @param item
     */
    private fun setStatusBtn(
        helper: BaseViewHolder,
        item: TaskListEntity
    ) {
        val btn: RadiusTextView = helper.getView(R.id.rtvTaskState)
        // Any state outside 0 to 3 leaves the badge's text and colour untouched.
        when (item.state) {
            0 -> {
                // 未开始
                btn.text = "未开始"
                btn.delegate.setBackgroundColor(Color.parseColor("#FF6A6C"))
            }
            1 -> {
                // 采集中
                btn.text = "采集中"
                btn.delegate.setBackgroundColor(Color.parseColor("#5CB4C2"))
            }
            2 -> {
                // 核对中
                btn.text = "核对中"
                btn.delegate.setBackgroundColor(Color.parseColor("#B4B4B4"))
            }
            3 -> {
                // 已完成
               btn.text = "已完成"
                btn.delegate.setBackgroundColor(Color.parseColor("#3CA0FE"))
            }
            else -> {
            }
        }
    }

}
