/*
 * Shows a paged list of subtype history records for one task. Each row opens as a read-only form,
 * and its swipe-menu buttons offer revoke or re-edit. _init copies the arguments set by
 * newInstance into fields and the view model, then wires the observers. Outside callers use search
 * and clearSearchResult. Starting a search disables refresh, load-more, row swiping and the title
 * bar's right-hand actions, and they are turned back on when searchLiveData reports false or the
 * search is cleared. Revoke calls deleteCollection, and the deleteResult observer reloads the list
 * on success.
 */
package com.galsafen.collectiontools_pgis.module.my.history.subtype

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.aries.ui.view.title.TitleBarView
import com.aries.ui.widget.alert.UIAlertDialog
import com.aries.ui.widget.progress.UIProgressDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BasePostResult
import com.galsafen.collectiontools_pgis.base.BasicListFragment
import com.galsafen.collectiontools_pgis.module.form.FormActivityWithFragment
import com.galsafen.collectiontools_pgis.module.my.CollectionSubTypeHistoryEntity
import com.galsafen.libcommon.bus.LiveDataBus
import com.galsafen.widget.swippe.SwipeMenuLayout
import com.galsafen.widget.swippe.SwipeRecycleView

// 子类型历史列表
class SubtypeHistoryListFragment : BasicListFragment<SubtypeHistoryListModel, CollectionSubTypeHistoryEntity>(
    SubtypeHistoryListAdapter(null), R.string.taskList, R.layout.fragment_subtype_history_list, hasTitle = false
), BaseQuickAdapter.OnItemChildClickListener {

    override fun _init(savedInstanceState: Bundle?) {
        super._init(savedInstanceState)
        // pageType defaults to 0 and tctb falls back to an empty string, but taskId is
        // force-unwrapped, so the fragment must be created with a "taskId" argument, as
        // newInstance does.
        mViewModel.pageType = arguments!!.getInt("pageIndex", 0)
        taskId = arguments!!.getString("taskId")!!
        tctb = arguments!!.getString("tctb") ?: ""
        mViewModel.taskId = taskId

        // Routes clicks on the revoke and re-edit buttons inside rows to onItemChildClick.
        mAdapter.setOnItemChildClickListener(this)

        // 数据搜索进度显示
        searchProgressView = UIProgressDialog.WeBoBuilder(context!!).setMessage("检索中。。。").setCancelable(false).create()
        // Both outcomes dismiss the search progress and hide the keyboard. True empties the
        // adapter and leaves refreshing disabled, while false restores refresh, load-more and
        // swiping.
        mViewModel.searchLiveData.observe(this, Observer<Boolean> { t ->
            if (searchProgressView.isShowing) {
                searchProgressView.dismiss()
            }
            KeyboardUtils.hideSoftInput(activity!!)
            if (t) {
                // 检索结束，清空数据
                mAdapter.setNewData(null)
            } else {
                // 结束搜索
                changeRefreshState(true)
            }
        })

        // 删除记录通知
        mViewModel.deleteResult.observe(this, Observer<BasePostResult<Int>> { t ->
            mUiProgress.dismiss()
            // On success the list auto-refreshes after 200 ms so it is reloaded; on failure the
            // result's errMsg is shown.
            if (t.isSuccess) {
                ToastUtils.showShort("撤回成功")
                mRefreshLayout.autoRefresh(200)
            } else {
                ToastUtils.showShort(t.errMsg)
            }
        })
        // 左右滑动删除
        (mRecyclerView as SwipeRecycleView).setSwipeEnable(true)
        // 滑动的时候，能正常关闭侧滑栏
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Every scroll state change closes any open swipe menu, so a menu does not stay open
            // on a row that has scrolled.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                closeMenu()
            }
        })

        // 监听列表看是否刷新
        LiveDataBus.instance.with<String>("ListRefresh", true)
            .observe(this, Observer<String> { t -> mRefreshLayout.autoRefresh(500) })
    }

    companion object {
        /**
         * The bundle keys written here must match the ones _init reads.
         */
        fun newInstance(pageType: Int, taskId: String, tctb: String): SubtypeHistoryListFragment {
            val subtypeHistoryListFragment = SubtypeHistoryListFragment()
            val bundle = Bundle()
            bundle.putInt("pageIndex", pageType)
            bundle.putString("taskId", taskId)
            bundle.putString("tctb", tctb)
            subtypeHistoryListFragment.arguments = bundle
            return subtypeHistoryListFragment
        }
    }
    /**
     * These lateinit fields are assigned in _init, and reading them before that throws.
     */
    private lateinit var searchProgressView: UIProgressDialog
    private lateinit var taskId: String
    private lateinit var tctb: String

    override fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        super.onItemClicked(adapter, view, position)
        val entity = adapter.data[position] as CollectionSubTypeHistoryEntity
        // Builds a JSON object with the single key tctb, which is passed to the form as its
        // default POI data.
        val defaultPoi = Gson().toJson(mapOf(Pair("tctb", tctb)))
        // Opens the record with canEdit false and isHistory true, passing wd before jd together
        // with the record id.
        FormActivityWithFragment.openCollectionForm(activity!!, taskId, entity.wd, entity.jd, entity.id, canEdit = false, isHistory = true, defaultPoiEntity = defaultPoi)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        var dialogTips = ""
        val entity = adapter?.data?.get(position) as CollectionSubTypeHistoryEntity
        var isEditAgain = false
        var positiveBtnText = ""
        when (view?.id) {
            R.id.tv_to_revoke -> {
                dialogTips = "是否进行撤回操作"
                positiveBtnText = "撤回"
            }
            R.id.tv_to_edit_again -> {
                dialogTips = "是否进行修改操作"
                positiveBtnText = "修改"
                isEditAgain = true
            }
        }
        // A click on any other child view leaves dialogTips empty, so no dialog is shown.
        if (dialogTips.isEmpty()) return
        UIAlertDialog.DividerIOSBuilder(activity).setTitle("提醒").setMessage(dialogTips)
            .setPositiveButton(positiveBtnText) { dialog, which ->
                dialog.dismiss()
                // 处理
                handleAlert(entity, isEditAgain)
            }.setNegativeButton("取消") { dialog, which -> dialog.dismiss() }.create().show()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // 撤回和编辑再次编辑
    private fun handleAlert(entity: CollectionSubTypeHistoryEntity, isEditAgain: Boolean) {
        // The flag comes from which button was clicked, since only the re-edit button sets it.
        if (isEditAgain) {
            // 再次编辑
            val defaultPoi = Gson().toJson(mapOf(Pair("tctb", tctb)))
            // Editing again differs from opening the detail only in canEdit = true and
            // canEditHistory = true; the same task, coordinates and id are passed.
            FormActivityWithFragment.openCollectionForm(activity!!, taskId, entity.wd, entity.jd, entity.id, canEdit = true, isHistory = true, defaultPoiEntity = defaultPoi, canEditHistory = true)
        } else {
            // 撤回
            if (TextUtils.isEmpty(entity.id)) {
                // A record without an id cannot be revoked, so this branch shows a toast and
                // returns before closeMenu runs.
                ToastUtils.showShort("数据异常")
                return
            }
            // This progress dialog is dismissed by the deleteResult observer whether the delete
            // succeeds or fails.
            mUiProgress.show()
            mViewModel.deleteCollection(entity.id!!)
        }
        // Closes the swipe menu after the re-edit form is opened or the revoke request is sent.
        closeMenu()
    }

    // 关闭侧滑
    private fun closeMenu() {
        // Only the most recently opened menu layout is closed.
        val lastMenuLayout = (mRecyclerView as SwipeRecycleView).getLastMenuLayout()
        if (lastMenuLayout != null) {
            lastMenuLayout.smoothToCloseMenu()
        }
    }

    // 搜索
    fun search(searchContent: String) {
        // This dialog is not cancelable and is dismissed only by the searchLiveData observer.
        searchProgressView.show()
        // 禁用刷新和加载更多
        changeRefreshState(false)
        mViewModel.search(searchContent)
    }

    // 清除查询
    fun clearSearchResult() {
        // Clearing turns refresh and swiping back on at once, without waiting for searchLiveData.
        mViewModel.clearSearchResult()
        changeRefreshState(true)
    }

    @SuppressLint("RestrictedApi")
    private fun changeRefreshState(state: Boolean) {
        mRefreshLayout.setEnableLoadMore(state)
        mRefreshLayout.setEnableRefresh(state)
        val layoutManager = mRecyclerView.layoutManager
        // Only the row views attached right now are changed, and rows attached later are not
        // touched here.
        val childCount = layoutManager!!.childCount
        for (i in 0 until childCount) {
            // Each attached child is cast to SwipeMenuLayout, so every row layout must be of that
            // type.
            val item = layoutManager.getChildAt(i)
            if (item != null) {
                (item as SwipeMenuLayout).setSwipeEnable(state)
            }
        }
        // The host activity must contain R.id.titleBar, and its right-hand actions are hidden for
        // the whole search.
        val titleBar = activity!!.findViewById<TitleBarView>(R.id.titleBar)
        val linearLayout = titleBar.getLinearLayout(Gravity.RIGHT)
        linearLayout.visibility = if (state) View.VISIBLE else View.GONE
    }
}
