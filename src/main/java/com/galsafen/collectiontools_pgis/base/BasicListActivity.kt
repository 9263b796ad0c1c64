package com.galsafen.collectiontools_pgis.base

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.aries.ui.view.title.TitleBarView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.global.GlobalConstant

/**
 * List activity whose adapter and title text resource are passed to the constructor. The view
 * model must be a BasicListViewModel whose list LiveData drives rendering.
 */
open class BasicListActivity<VM : BasicListViewModel<out List<ENTITY>>, ENTITY>(
    override var mAdapter: BaseQuickAdapter<ENTITY, in BaseViewHolder>,
    var titleName: Int,
    layoutId: Int = R.layout.layout_base_list,
    listId: Int = R.id.refreshLayout,
    hasTitle: Boolean = true, titleId: Int = R.id.titleBar
) :
    BaseListActivity<VM, ENTITY>(layoutId = layoutId, listId = listId, hasTitle = hasTitle, titleId = titleId) {
    private var mTitleName: Int = titleName

    /**
     * Item animation runs on every bind instead of only the first time each item appears.
     */
    override fun _init(savedInstanceState: Bundle?) {
        mAdapter.isFirstOnly(false)
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT)
        (mViewModel as BasicListViewModel<List<ENTITY>>).listData
            .observe(this, Observer { renderData(it) })
    }

    /**
     * Non-empty data during a pull-to-refresh replaces the list, and during a load-more it is
     * appended. A page with fewer than DEFAULT_PAGE_SIZE items, for example 7 when the size is 10,
     * marks the end of the data. Empty data on the first page clears the list, ends the refresh
     * and shows the no-data state; otherwise it ends load-more.
     */
    private fun renderData(data: List<ENTITY>) {
        stateView?.content()
        if (data != null && data.isNotEmpty()) {
            mAdapter.loadMoreComplete()
            val state = mRefreshLayout.state
            if (state?.isHeader!!) {
                mAdapter.setNewData(null)
                mRefreshLayout.finishRefresh()
            } else if (state.isFooter) {
                mRefreshLayout.finishLoadMore()
            }
            mAdapter.addData(data)
            if (data.size < DEFAULT_PAGE_SIZE) {
                mAdapter.loadMoreEnd()
                // Zero delay, success, and no further data.
                mRefreshLayout.finishRefresh(0, true, false);
                mRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            if (mPage.get() == GlobalConstant.DEFAULTPAGE) {
                mAdapter.setNewData(null)
                mRefreshLayout.finishRefresh()
                stateView?.noData()
            } else {
                mAdapter.loadMoreEnd()
                mRefreshLayout.finishLoadMore()
            }
        }
    }


    override fun getListAdapter(): BaseQuickAdapter<ENTITY, in BaseViewHolder> {
       return mAdapter
    }

    override fun setTitleBar(titleBar: TitleBarView) {
        titleBar.setTitleMainText(mTitleName)
            .addLeftAction(titleBar.ImageAction(R.drawable.ic_back, View.OnClickListener {
            super.onBackPressed()
        }))
    }

    override fun loadData(page: Int) {
        (mViewModel as BasicListViewModel<List<ENTITY>>).loadData(page)
    }
}
