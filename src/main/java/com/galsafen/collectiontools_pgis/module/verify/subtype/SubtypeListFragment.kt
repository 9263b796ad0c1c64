/*
 * Shows one tab of the verify screen's record list. newInstance packs the tab type, task, layer
 * and extra strings into the arguments, and _init reads them, maps the tab type to the view
 * model's query type, and wires the search and modification observers. Tapping a row opens
 * ModifyActivity with the row's JSON, its map centre, and flags taken from `kind` and the view
 * model's type. search() turns off refresh and load-more while a query runs; the search result
 * observer or clearSearchResult() turns them back on.
 */
package com.galsafen.collectiontools_pgis.module.verify.subtype

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.aries.ui.widget.progress.UIProgressDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BasicListFragment
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.modify.DataType
import com.galsafen.collectiontools_pgis.module.modify.ModifyActivity
import com.galsafen.collectiontools_pgis.utils.Util
import com.galsafen.libcommon.bus.LiveDataBus

/**
 * The adapter starts with no data and the list has no title bar.
 */
class SubtypeListFragment :
    BasicListFragment<SubtypeListViewModel, JsonObject>(SubtypeListAdapter(null), R.string.taskList, hasTitle = false) {

    companion object {
        /**
         * Null strings are stored as null and replaced by "" in _init, except taskId, which must
         * be present.
         */
        fun newInstance(
            type: Int,
            taskId: String,
            layerName: String?,
            layerId: String?,
            layerIcon: String?,
            kind: Int,
            tctb: String? = "",
            extraParam: String? = "",
        ) =
            SubtypeListFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putInt("kind", kind)
                    putString("layerName", layerName)
                    putString("layerIcon", layerIcon)
                    putString("layerId", layerId)
                    putString("taskId", taskId)
                    putString("tctb", tctb)
                    putString("extraParam", extraParam)
                }
            }
    }

    /**
     * The lateinit fields are set only in _init, so calling search() before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchProgressView: UIProgressDialog
    private lateinit var layerIcon: String
    private lateinit var layerId: String
    private lateinit var taskId: String
    private lateinit var layerName: String
    private lateinit var tctb: String
    private lateinit var extraParam: String
    /**
     * This default is always overwritten in _init, where a missing "kind" reads as 0.
     */
    private var kind = 1
    override fun _init(savedInstanceState: Bundle?) {
        super._init(savedInstanceState)
        // The arguments must exist, so the fragment has to be built through newInstance or this
        // throws.
        val type = arguments!!.getInt("type", 0)
        mViewModel.index = type
        // Maps the tab index to a query type: 0→0, 1→1, 2→8, any other→5. `index` keeps the raw
        // value.
        mViewModel.type = (
            when (type) {
                0 -> 0
                1 -> 1
                2 -> 8
                else -> 5
            }
        )
        // Throws if "taskId" is missing, while the local field on the next lines falls back to "".
        mViewModel.taskId = arguments!!.getString("taskId")!!
        layerIcon = arguments!!.getString("layerIcon") ?: ""
        layerId = arguments!!.getString("layerId") ?: ""
        taskId = arguments!!.getString("taskId") ?: ""
        layerName = arguments!!.getString("layerName") ?: ""
        kind = arguments!!.getInt("kind")
        tctb = arguments!!.getString("tctb") ?: ""
        extraParam = arguments!!.getString("extraParam") ?: ""
        // The dialog can't be cancelled, so only the searchLiveData observer closes it.
        searchProgressView =
            UIProgressDialog.WeBoBuilder(context!!)
                .setMessage("检索中。。。")
                .setCancelable(false)
                .create()
        // On true the list is emptied and refresh stays disabled; on false refresh and load-more
        // are re-enabled.
        mViewModel.searchLiveData.observe(this, {
            if (searchProgressView.isShowing) {
                searchProgressView.dismiss()
            }
            KeyboardUtils.hideSoftInput(activity!!)
            if (it)
                mAdapter.setNewData(null)
            else
                changeRefreshState(true)
        })
        // Reload the list shortly after a record has been modified
        LiveDataBus.instance.with<Boolean>(GlobalConstant.ISMODFY).observe(this, {
            // Waits 500 ms before auto-refreshing on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                mRefreshLayout.autoRefresh()
            }, 500)
        })
    }

    override fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        super.onItemClicked(adapter, view, position)
        val entity = adapter.data[position] as JsonObject
        // Throws if the row has no "id" field.
        val id = entity.get("id").asString
        val pointCenter = Util.transformInitializationMapCenter(entity)
        // The boolean arguments come from `kind` == 0 and from the mapped view model type (≠1,
        // ==5, ==12).
        ModifyActivity.Companion.startModify(
            activity!!,
            layerId,
            layerName,
            layerIcon,
            taskId,
            id,
            tctb,
            kind == 0,
            Gson().toJson(entity),
            mViewModel.type != 1,
            pointCenter.jd,
            pointCenter.wd,
            mViewModel.type == 5,
            mViewModel.type == 12,
            when (arguments!!.getInt("type", 0)) {
                0 -> DataType.IMPORT_HAS_POINT
                1 -> DataType.IMPORT_NULL_POINT
                2 -> DataType.IMPORT_EXCEPTION_POINT
                else -> DataType.IMPORT_APPROVAL_FINISH
            },
            extraParam
        )
    }

    /**
     * The dialog is shown and refresh disabled before the query starts, so a pull can't race the
     * search.
     */
    fun search(query: String) {
        searchProgressView.show()
        changeRefreshState(false)
        mViewModel.search(query)
    }

    /**
     * Toggles load-more and pull-to-refresh together.
     */
    private fun changeRefreshState(state: Boolean) {
        mRefreshLayout.setEnableLoadMore(state)
        mRefreshLayout.setEnableRefresh(state)
    }

    fun clearSearchResult() {
        // Restores refresh without touching the progress dialog.
        mViewModel.clearSearchResult()
        changeRefreshState(true)
    }
}
