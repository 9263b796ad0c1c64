/*
 * Shows approval tasks in a list, with data loaded by ApprovaTaskListViewModel and rows bound by
 * ApprovalTaskAdapter. Callers open it with startApprovalTaskListActivity, which passes the layer
 * id and title as extras. _init copies the layer id into the view model. Tapping a row opens
 * CancelDataListActivity for that task.
 */
package com.galsafen.collectiontools_pgis.module.my.approval

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.aries.ui.view.title.TitleBarView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BasicListActivity
import com.galsafen.collectiontools_pgis.module.my.TaskListEntity
import com.galsafen.collectiontools_pgis.module.my.approval.list.CancelDataListActivity

import org.json.JSONObject

class ApprovalTaskListActivity :
BasicListActivity<ApprovaTaskListViewModel, TaskListEntity>(ApprovalTaskAdapter(null), R.string.cancelApprovalList) {
    companion object {
        private const val LAYER_ID = "layerId"
        private const val TITLE_NAME = "titleName"
        // 跳转当前Activity，传入Activity所需要的参数
        fun startApprovalTaskListActivity(activity: Activity, layerId: String?, titleName: String?) {
            val intent = Intent(activity, ApprovalTaskListActivity::class.java).apply {
                putExtra(LAYER_ID, layerId)
                putExtra(TITLE_NAME, titleName)
            }
            activity.startActivity(intent)
        }
    }
    private var title: String? = null
    override fun _init(savedInstanceState: Bundle?) {
        super._init(savedInstanceState)
        title = intent.getStringExtra(TITLE_NAME)
        mViewModel.apply {
            // loadData reads layerId on each request, so requests made after this point use the
            // filter.
            layerId = intent.getStringExtra(LAYER_ID)
        }
    }

    override fun setTitleBar(titleBar: TitleBarView) {
        super.setTitleBar(titleBar)
        // A null or empty title keeps the default title from the base class.
        title?.apply {
            if (!TextUtils.isEmpty(title))
                titleBar.setTitleMainText(title)
        }
    }

    override fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val item = adapter.data[position] as TaskListEntity
        // The next screen needs a non-null id, so tasks without one are rejected with a toast.
        if (TextUtils.isEmpty(item.id)) {
            ToastUtils.showShort("该采集任务没有任务id，数据异常")
            return
        }
        // This JSON string is passed on as an extra parameter, for example {"type":…,
        // "taskName":…}. JSONObject.put leaves out a key whose value is null.
        val extraParam = JSONObject()
        extraParam.put("type", item.type)
        extraParam.put("taskName", item.name)
        // Nullable string fields are passed as empty strings, and a null kind is passed as 0.
        CancelDataListActivity.openApprovalCancelList(this,item.name?:"", item.id!!, item.tctb ?: "", item.layer_id ?: "", item.layername?:"", item.logourl?:"",item.kind?:0,extraParam.toString())
    }
}
