/*
 * Lists a view model's data in a generic list screen and drives pull-to-refresh and load-more. The
 * base class asks for a page through loadData, which forwards to the view model. The view model
 * posts the result to listData. renderData then resets or appends adapter items and closes the
 * refresh layout's current header or footer state. An empty result ends paging differently on the
 * first page than on later ones.
 */
package com.galsafen.collectiontools_pgis.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.aries.ui.view.title.TitleBarView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.global.GlobalConstant

open class BasicListFragment<VM : BasicListViewModel<out List<ENTITY>>, ENTITY>(adapter: BaseQuickAdapter<ENTITY, BaseViewHolder>, titleName: Int, layoutId: Int = R.layout.layout_base_list, listId: Int = R.id.refreshLayout, hasTitle: Boolean = true, titleId: Int = R.id.titleBar) : BaseListFragment<VM, ENTITY>(layoutId = layoutId, listId = listId, hasTitle = hasTitle, titleId = titleId) {
    override var mAdapter: BaseQuickAdapter<ENTITY, in BaseViewHolder> = adapter
    var titleName: Int = titleName
    /**
     * Private copy taken at construction and used by setTitleBar, so later writes to the public
     * titleName do not change the shown title.
     */
    private var mTitleName: Int = titleName
    override fun _init(savedInstanceState: Bundle?) {
        // Passing false replays the slide-in animation each time an item appears, not only on its
        // first appearance.
        mAdapter.isFirstOnly(false)
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT)
        mViewModel.listData.observe(this, Observer { renderData(it) })
    }

    private fun renderData(data: List<ENTITY>) {
        stateView?.content()
        if (data != null && data.isNotEmpty()) {
            mAdapter.loadMoreComplete()
            if (mRefreshLayout.state.isHeader) {
                // A header refresh restarts from the first page, so old items are dropped before
                // the new page is appended; otherwise they would be duplicated.
                mAdapter.setNewData(null)
                mRefreshLayout.finishRefresh()
            } else if (mRefreshLayout.state.isFooter) {//加载更多
                mRefreshLayout.finishLoadMore()
            }
            mAdapter.addData(data)
            // A page with fewer items than DEFAULT_PAGE_SIZE is taken as the last one, so
            // load-more is closed with no more data.
            if (data.size < DEFAULT_PAGE_SIZE) {
                mAdapter.loadMoreEnd()
                mRefreshLayout.finishRefresh(0, true, false)
                mRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            // Empty result on the first page clears the list, shows the no-data state and ends the
            // refresh; on later pages it only ends load-more and keeps existing items.
            if (mPage.get() == GlobalConstant.DEFAULTPAGE) {
                mAdapter.setNewData(null)
                stateView?.noData()
                mRefreshLayout.finishRefresh()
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
                activity?.onBackPressed()
            }))
    }

    override fun loadData(page: Int) {
        mViewModel.loadData(page)
    }

}
