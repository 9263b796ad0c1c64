/*
 * Lists one task's subtype collection history records and lets the user search them, revoke one or
 * edit one again. The task id comes in as an intent extra and is passed to the view model. A
 * search locks the screen: refresh, load-more, row swiping and the title bar's right actions stay
 * off until the view model's search result arrives, and clearing the query restores them. The
 * revoke and edit-again buttons inside a row ask for confirmation first. Revoking then deletes
 * through the view model, and a successful delete reloads the list.
 */
package com.galsafen.collectiontools_pgis.module.my.history.subtype

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.aries.ui.view.title.TitleBarView
import com.aries.ui.widget.alert.UIAlertDialog
import com.aries.ui.widget.progress.UIProgressDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SnackbarUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BasicListActivity
import com.galsafen.collectiontools_pgis.module.form.FormActivityWithFragment
import com.galsafen.collectiontools_pgis.module.my.CollectionSubTypeHistoryEntity
import com.galsafen.widget.swippe.SwipeMenuLayout
import com.galsafen.widget.swippe.SwipeRecycleView

class SubtypeHistoryListActivity :
    BasicListActivity<SubtypeHistoryListModel, CollectionSubTypeHistoryEntity>(
        SubtypeHistoryListAdapter(null),
        R.string.historyList, R.layout.activity_subtype_history_list
    ),
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Read from a non-null extra in _init and passed on to every form launch, so it must be set
     * before any row can be clicked.
     */
    private lateinit var taskId: String
    /**
     * Built in _init. search() shows it, and the searchLiveData observer dismisses it; it cannot
     * be cancelled, so only that observer closes it.
     */
    private lateinit var searchProgressView: UIProgressDialog

    companion object {
        /**
         * The "title" and "taskId" extras are read by setTitleBar and _init. Leaving out taskId
         * makes _init throw.
         */
        fun openSubtypeList(activity: AppCompatActivity, title: String, taskId: String) {
            val intent = Intent(activity, SubtypeHistoryListActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("taskId", taskId)
            activity.startActivity(intent)
        }
    }

    override fun setTitleBar(titleBar: TitleBarView) {
        super.setTitleBar(titleBar)
        // The hint action added here sits in the right-hand container that changeRefreshState
        // hides during a search.
        titleBar.setTitleMainText(intent.getStringExtra("title"))
            .addRightAction(titleBar.ImageAction(R.drawable.ic_alert) {
                SnackbarUtils.with(titleBar).setMessage("点击查看数据详情，向右滑动可以进行额外的操作")
                    .setDuration(0)
                    .setAction("知道了") { _ -> SnackbarUtils.dismiss() }.showSuccess()
            })
    }

    override fun _init(savedInstanceState: Bundle?) {
        super._init(savedInstanceState)

        mAdapter.setOnItemChildClickListener(this)

        with(intent) {
            // The `!!` throws NullPointerException when the activity is started without a taskId
            // extra.
            taskId = getStringExtra("taskId")!!
        }
        mViewModel.taskId = taskId
        // The progress dialog shown by handleAlert is dismissed on success and on failure alike.
        // On success the list auto-refreshes after a 200 ms delay so the revoked record drops out.
        mViewModel.deleteResult.observe(this) {
            mUiProgress.dismiss()
            if (it.isSuccess) {
                ToastUtils.showShort("撤回成功")
                mRefreshLayout.autoRefresh(200)
            } else {
                ToastUtils.showShort(it.errMsg)
            }
        }

        val searchView = findViewById<SearchView>(R.id.sv_subtype_history_list_toolbar)
        searchView.queryHint = getString(R.string.search_hint)
        searchView.inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS
        searchView.imeOptions =
            searchView.imeOptions or EditorInfo.IME_ACTION_SEARCH or EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN
        KeyboardUtils.showSoftInput(this)
        val searchBtn = findViewById<TextView>(R.id.tv_subtype_history_list_search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                search(query)
                return true
            }

            // An emptied query clears the search and re-enables the list controls. The button is
            // greyed because its click handler ignores empty queries.
            override fun onQueryTextChange(query: String): Boolean {
                if (query.isEmpty()) {
                    clearSearchResult()
                    searchBtn.setTextColor(Color.parseColor("#B4B4B4"))
                } else {
                    searchBtn.setTextColor(Color.parseColor("#222222"))
                }
                return true
            }
        })
        // Same path as the keyboard submit, but it skips an empty query, which onQueryTextSubmit
        // does not check.
        searchBtn.setOnClickListener {
            val query = searchView.query
            if (!TextUtils.isEmpty(query)) {
                search(query.toString())
            }
        }
        searchProgressView = UIProgressDialog.WeBoBuilder(this)
            .setMessage("检索中。。。").setCancelable(false).create()
        // A true result empties the adapter and leaves refresh, swiping and title actions
        // disabled. A false result turns them back on. Either way the progress dialog and keyboard
        // are closed first.
        mViewModel.searchLiveData.observe(this) {
            if (searchProgressView.isShowing){
                searchProgressView.dismiss()
            }
            KeyboardUtils.hideSoftInput(this)
            if (it) {
               mAdapter.setNewData(null)
            } else {
                changeRefreshState(true)
            }
        }

    }

    /**
     * Order matters: the blocking dialog and the locked controls must be in place before the
     * request, because the observer above undoes both.
     */
    private fun search(query : String) {
        searchProgressView.show()
        changeRefreshState(false)
        mViewModel.search(query)
    }

    // Toggles refresh/load-more, item swiping and the title bar's right actions
    private fun changeRefreshState(state : Boolean){
        mRefreshLayout.setEnableLoadMore(state)
        mRefreshLayout.setEnableRefresh(state)
        // Only rows currently attached to the layout manager are touched. Each row root must be a
        // SwipeMenuLayout, or the cast throws ClassCastException.
        for (i in 0 until mRecyclerView.layoutManager!!.childCount) {
            val item = mRecyclerView.layoutManager!!.getChildAt(i)
            item?.let {
                (it as SwipeMenuLayout).swipeEnable = state
            }
        }
        val titleBar = findViewById<View>(R.id.titleBar) as TitleBarView
        // The right-action container holds the hint action added in setTitleBar; hiding it during
        // a search hides that action.
        val linearLayout: LinearLayout = titleBar.getLinearLayout(Gravity.RIGHT)
        linearLayout.visibility = if (state) View.VISIBLE else View.GONE
    }

    private fun clearSearchResult() {
        mViewModel.clearSearchResult()
        changeRefreshState(true)
    }

    /**
     * Opens the tapped record in the form with flags false and true. The edit-again path in
     * handleAlert passes true and true plus canEditHistory.
     */
    override fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        super.onItemClicked(adapter, view, position)
        val entity = adapter.data[position] as CollectionSubTypeHistoryEntity
        FormActivityWithFragment.openCollectionForm(
            this, taskId, entity.wd, entity.jd, entity.id, false, true
        )
    }

    /**
     * Only the revoke and edit-again buttons lead to a dialog. Any other child view returns before
     * one is built.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val entity = adapter?.data?.get(position) as CollectionSubTypeHistoryEntity
        var tips = ""
        var positiveBtn = ""
        var isEditAgain = true

        when (view?.id) {
            R.id.tv_to_revoke -> {
                tips = "是否进行撤回操作"
                positiveBtn = "撤回"
                isEditAgain = false
            }
            R.id.tv_to_edit_again -> {
                tips = "是否进行修改操作"
                positiveBtn = "修改"
                isEditAgain = true
            }
            else -> {
                return
            }
        }
        UIAlertDialog.DividerIOSBuilder(this)
            .setTitle("提醒")
            .setMessage(tips)
            .setPositiveButton(positiveBtn) { dialog, _ ->
                dialog.dismiss()
                handleAlert(entity, isEditAgain)
            }
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }
            .create().show()
    }

    /**
     * Runs only after the user confirms. For a revoke, the id must be non-empty. In that case the
     * shared progress dialog is shown, and the deleteResult observer in _init dismisses it.
     */
    private fun handleAlert(entity: CollectionSubTypeHistoryEntity, editAgain: Boolean) {
        if (editAgain) {
            FormActivityWithFragment.openCollectionForm(
                this,
                taskId,
                entity.wd,
                entity.jd,
                entity.id,
                true,
                true,
                canEditHistory = true
            )
        } else {
            // On this early return, the swipe menu closed below stays open.
            if (TextUtils.isEmpty(entity.id)) {
                ToastUtils.showShort("数据异常")
                return
            }
            mUiProgress.show()
            mViewModel.deleteCollection(entity.id!!)
        }
        // Closes the swipe menu that was opened to reach the button. This assumes mRecyclerView is
        // a SwipeRecycleView.
        val lastMenuLayout = (mRecyclerView as SwipeRecycleView).lastMenuLayout
        lastMenuLayout?.smoothToCloseMenu()
    }

}
