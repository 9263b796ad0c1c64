/*
 * Shows the current user's task list, optionally limited to one layer, and either opens a task for
 * collection or explains why it can't be opened. startTaskListActivity packs the layer id and
 * title into the intent. _init copies them into the title field and the view model's layerId,
 * which the view model reads when it builds each request. A tap on a row is routed by the task's
 * state: states 1 and 2 go to NewCollectActivity, and all other states get a reminder dialog.
 */
package com.galsafen.collectiontools_pgis.module.my.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.aries.ui.view.title.TitleBarView
import com.aries.ui.widget.alert.UIAlertDialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BasicListActivity
import com.galsafen.collectiontools_pgis.module.collect.NewCollectActivity
import com.galsafen.collectiontools_pgis.module.my.TaskListEntity

/**
 * 我的任务-任务列表界面
 */
class MyTaskListActivity :
    BasicListActivity<MyTaskListViewModel, TaskListEntity>(
        MyTaskListAdapter(null),
        R.string.taskList
    ) {

    /**
     * Custom title from the intent; when it is null or empty, setTitleBar leaves the main text as
     * the base class set it.
     */
    private var title: String? = null

    override fun _init(savedInstanceState: Bundle?) {
        super._init(savedInstanceState)
        title = intent.getStringExtra("titleName")
        // loadData reads this on every request; null or empty means no layer_id is sent, so tasks
        // are not filtered by layer.
        mViewModel.layerId = intent.getStringExtra("layerId")
    }

    override fun setTitleBar(titleBar: TitleBarView) {
        super.setTitleBar(titleBar)
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleMainText(title)
        }
    }

    override fun onItemClicked(
        adapter: BaseQuickAdapter<*, *>,
        view: View?,
        position: Int
    ) {
        // The cast relies on the adapter holding TaskListEntity items, as MyTaskListAdapter does.
        val task = adapter.data[position] as TaskListEntity
        if (task.state == 1 || task.state == 2) {
            // 采集
            if (TextUtils.isEmpty(task.id) || TextUtils.isEmpty(task.layer_id)|| TextUtils.isEmpty(task.layername)) {
                // All three values are checked because they are force-unwrapped below; if any one
                // is empty, the tap stops here with a toast and an error log.
                ToastUtils.showShort("任务id为空，请联系管理员核对")
                LogUtils.eTag("MyTaskListActivity","任务id为空")
                return
            }

            // A kind of 0 becomes a true flag; a missing name, cjfw, tctb or type is passed as an
            // empty string, while logourl is passed through unchanged.
            NewCollectActivity.startCollection(
                this,
                task.layer_id!!,
                task.layername!!,
                task.logourl,
                task.id!!,
                task.name?:"",
                task.cjfw?:"",
                task.kind == 0,
                tctb = task.tctb ?: "",
                type = task.type ?: ""
            )
        } else {
            // State 0 gets the not-started message; every other state outside 1 and 2, including
            // unknown values, gets the finished message.
            val msg = if (task.state == 0) {
                "该任务还未开始，如需采集请联系管理员修改任务状态"
            } else {
                "该任务已完成，如需采集请联系管理员修改任务状态"
            }
            // 弹框
            UIAlertDialog.DividerIOSBuilder(this)
                .setTitle("提醒")
                .setMessage(msg)
                .setNegativeButton("知道了") { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
        }
    }

    companion object{

        /**
         *
         * @param activity Activity 上下文
         * @param layerId String 图层id，不为空时按该图层筛选任务，为null则不过滤数据
         * @param titleName String? 标题的名称
         */
        fun startTaskListActivity(activity: Activity,layerId:String?,titleName:String?){
            // _init reads these extras back under the same keys, so the keys must match on both
            // sides.
            val intent = Intent(activity,MyTaskListActivity::class.java)
            intent.putExtra("layerId",layerId)
            intent.putExtra("titleName",titleName)
            activity.startActivity(intent)
        }
    }


}
