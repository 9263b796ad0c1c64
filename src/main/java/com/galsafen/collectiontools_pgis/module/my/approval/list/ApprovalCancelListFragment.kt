/*
 * Shows a paged, refreshable list of records for one task and layer, with the page chosen by a
 * pageIndex argument. newInstance packs the arguments into a Bundle, and _init reads them back,
 * maps pageIndex to the view model's type and wires two observers. Tapping a record opens
 * ModifyActivity with the record as JSON and a DataType picked from the same pageIndex. Callers
 * drive search and clearSearchResult: search turns off pull-to-refresh and load-more until the
 * view model's searchLiveData answers.
 */
package com.galsafen.collectiontools_pgis.module.my.approval.list

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.aries.ui.widget.progress.UIProgressDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.base.BasicListFragment
import com.galsafen.collectiontools_pgis.module.modify.DataType
import com.galsafen.collectiontools_pgis.module.modify.ModifyActivity
import com.galsafen.collectiontools_pgis.module.verify.subtype.SubtypeListAdapter
import com.galsafen.collectiontools_pgis.utils.Util
import com.galsafen.libcommon.bus.LiveDataBus

class ApprovalCancelListFragment : BasicListFragment<ApprovalCancelListViewModel, JsonObject>(SubtypeListAdapter(null), R.string.taskList, R.layout.fragment_subtype_history_list, hasTitle = false) {
    private lateinit var taskId: String
    private lateinit var layerId: String
    private lateinit var layerName: String
    private lateinit var tctb: String
    private lateinit var layerIcon: String
    private lateinit var searchProgressView: UIProgressDialog
    private var kind=0

    companion object {

        /**
         * Every value goes into the Bundle under the same key that _init reads, so the fragment
         * can rebuild its state from arguments alone.
         */
        fun newInstance(pageIndex: Int, taskId: String, tctb: String, layerId: String, layerName: String, layerIcon: String,kind:Int): ApprovalCancelListFragment {
            val fragment = ApprovalCancelListFragment()
            val bundle = Bundle()
            bundle.putInt("pageIndex", pageIndex)
            bundle.putString("taskId", taskId)
            bundle.putString("tctb", tctb)
            bundle.putString("layerId", layerId)
            bundle.putString("layerName", layerName)
            bundle.putString("layerIcon", layerIcon)
            bundle.putInt("kind",kind)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun _init(savedInstanceState: Bundle?) {
        super._init(savedInstanceState)
        //分页类型区分三种拒绝 不通过 未处理
        mViewModel.apply {
            val pageIndex = arguments!!.getInt("pageIndex", 0)
            // Maps pageIndex to the type: 0 gives 14, 1 gives 21, 2 gives 15, and any other index
            // gives 4.
            type = when (pageIndex) {
                0 -> {
                    14
                }
                1 -> {
                    21
                }
                2 -> {
                    15
                }
                else -> {
                    4
                }
            }
        }
        // taskId, layerName, layerIcon and layerId are forced with !!, so a missing argument
        // throws here. A missing tctb becomes an empty string instead.
        taskId = arguments!!.getString("taskId")!!
        tctb = arguments!!.getString("tctb") ?: ""
        layerName = arguments!!.getString("layerName")!!
        layerIcon = arguments!!.getString("layerIcon")!!
        layerId = arguments!!.getString("layerId")!!
        kind = arguments!!.getInt("kind")
        mViewModel.taskId = taskId
        searchProgressView = UIProgressDialog.WeBoBuilder(context!!).setMessage("检索中。。。")
                .setCancelable(false)
                .create()

        // On true, the adapter is emptied and refresh stays off until clearSearchResult runs. On
        // false, refresh and load-more are turned back on.
        mViewModel.searchLiveData.observe(this, Observer {
            if (searchProgressView.isShowing) {
                searchProgressView.dismiss()
            }
            KeyboardUtils.hideSoftInput(activity!!)
            if (it) {
                mAdapter.setNewData(null)
            } else {
                changeRefreshState(true)
            }
        })

        // A record changed on the record screen (ISMODFY, e.g. a cancellation approved or
        // rejected) triggers an automatic refresh after 500 ms.
        LiveDataBus.instance.with<Boolean>(GlobalConstant.ISMODFY)
                .observe(this, Observer {
                    mRefreshLayout.autoRefresh(500)
                })
    }

    override fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        super.onItemClicked(adapter, view, position)
        // Assumes each adapter item is a JsonObject with a string "id" field. Without it, this
        // line throws.
        val bean = adapter.data[position] as JsonObject
        val objectId = bean["id"].asString
        val point = Util.transformInitializationMapCenter(bean)
        activity!!.apply {
            // kind==0 is passed on as a boolean. For the types set in _init (14, 21, 15, 4), type
            // != 1 gives true and type == 12 gives false.
            ModifyActivity.startModify(this,
                    layerId, layerName, layerIcon, this@ApprovalCancelListFragment.taskId, objectId, tctb, kind==0, Gson().toJson(bean),
                    mViewModel.type != 1,
                    point.jd, point.wd,
                    false, mViewModel.type == 12
                    , when (arguments!!.getInt("pageIndex", 0)) {
                0 -> {
                    DataType.CANCEL_NO_APPROVAL
                }
                1 -> {
                    DataType.CANCEL_APPROVAL_FINISH
                }
                2 -> {
                    DataType.CANCEL_APPROVAL_REJECT
                }
                else -> {
                    DataType.CANCEL_NO_APPROVAL
                }
            }
            )
        }
    }




    /**
     * Shows the blocking dialog and disables refresh first, so a pull cannot reload the list while
     * the search result is pending. The searchLiveData observer dismisses the dialog.
     */
    fun search(query: String) {
        searchProgressView.show()
        changeRefreshState(false)
        mViewModel.search(query)
    }

    fun clearSearchResult() {
        mViewModel.clearSearchResult()
        changeRefreshState(true)
    }

    /**
     * Toggles pull-to-refresh and load-more together, so they are always both on or both off.
     */
    private fun changeRefreshState(state: Boolean) {
        mRefreshLayout.setEnableLoadMore(state)
        mRefreshLayout.setEnableRefresh(state)
    }
}
