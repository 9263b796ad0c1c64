/*
 * Base fragment for a paged list with pull-to-refresh and load-more. initView attaches the layout
 * manager and the subclass adapter to the RecyclerView, and sets up the SmartRefreshLayout with
 * this fragment as both listener. It then calls _init and handles the title bar. An initial load
 * or a pull-to-refresh resets the shared page counter to DEFAULTPAGE before calling
 * loadData(page), while load-more first advances it. onError reads the refresh layout's state to
 * close whichever animation is open, and rolls the counter back after a failed load-more.
 */
package com.galsafen.collectiontools_pgis.base

import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aries.ui.view.title.TitleBarView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.libnet.exception.ResponseThrowable
import com.galsafen.library.base.BaseViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.concurrent.atomic.AtomicInteger

/**
 * enableRefresh and enableLoadMore are copied into private flags in init, and only those flags are
 * applied in initView. The default layoutManager is built from the top activity when the fragment
 * is constructed.
 */
abstract class BaseListFragment<VM : BaseViewModel, ENTITY>(/**
     * 是否需要拖拽刷新
     */
                                                            var enableRefresh: Boolean = true, var enableLoadMore: Boolean = true, /**
     * 自定义Manager
     */
                                                            layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(ActivityUtils.getTopActivity()), layoutId: Int = R.layout.layout_base_list, /**
     * 可刷新、加载更多的布局id
     */
                                                            var listId: Int = R.id.refreshLayout, hasTitle: Boolean = true, var titleId: Int = R.id.titleBar) : BaseFragment<VM, ViewDataBinding>(layoutId, true, listId), OnRefreshListener, OnLoadMoreListener {

    /**
     * 自定义Adapter
     */
    protected open lateinit var mAdapter: BaseQuickAdapter<ENTITY, in BaseViewHolder>

    /**
     * RecyclerView用作属性提供给外界自定义
     */
    protected lateinit var mRecyclerView: RecyclerView

    /**
     * 用作属性提供给外界自定义
     */
    lateinit var mRefreshLayout: RefreshLayout
        /**
         * The setter is protected, so only subclasses can swap the refresh layout after initView
         * has assigned it.
         */
        protected set


    /**
     * The initial false is overwritten in init with the constructor argument of the same name.
     */
    var hasTitle: Boolean = false

    /**
     * 自定义Manager
     */
    private var mLayoutManager: RecyclerView.LayoutManager = layoutManager

    /**
     * 是否需要拖拽刷新
     */
    private var mEnableRefresh = false

    /**
     * 是否需要上拉加载更多
     */
    private var mEnableLoadMore = false

    /**
     * 页码
     */
    protected var mPage = AtomicInteger(GlobalConstant.DEFAULTPAGE)

    /**
     * 默认每页大小
     */
    protected var DEFAULT_PAGE_SIZE = GlobalConstant.PAGESIZE

    /**
     * Runs before initView, so the refresh and load-more flags and hasTitle already hold the
     * constructor values when the views are configured.
     */
    init {
        this.mEnableRefresh = enableRefresh
        this.mEnableLoadMore = enableLoadMore
        this.hasTitle = hasTitle
    }

    /**
     * Every lateinit field (mAdapter, mRecyclerView, mRefreshLayout) is first assigned here, so
     * none of them may be read before this method runs.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycleView)
        try {
            // RecyclerView throws if the manager is already attached to another RecyclerView; in
            // that case a fresh LinearLayoutManager is used.
            recyclerView.layoutManager = mLayoutManager
        } catch (e: Exception) {
            e.printStackTrace()
            recyclerView.layoutManager = LinearLayoutManager(ActivityUtils.getTopActivity())
        }

        // The adapter comes from the subclass at this point, and item clicks are forwarded to
        // onItemClicked.
        mAdapter = getListAdapter()
        mAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClicked(adapter, view, position)
        }
        recyclerView.adapter = mAdapter
        // With no item animator, data changes are applied to the rows without change animations.
        recyclerView.itemAnimator = null
        mRecyclerView = recyclerView

        // The view is found by the fixed R.id.refreshLayout id, not by listId.
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        mRefreshLayout = refreshLayout
        refreshLayout.setEnableRefresh(mEnableRefresh)
        refreshLayout.setEnableLoadMore(mEnableLoadMore)
        // This fragment is the listener for both gestures, so they reach onRefresh and onLoadMore
        // below.
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)

        // Called after the adapter, RecyclerView and refresh layout are set, so subclasses can use
        // all three inside _init.
        _init(savedInstanceState)
        if (hasTitle) {
            val titleBarView = view.findViewById<TitleBarView>(titleId)
            if (titleBarView != null) {
                setTitleBar(titleBarView)
            } else {
                // A title is required but no TitleBarView has titleId, so view creation fails
                // instead of silently showing no title.
                throw IllegalArgumentException("you should set has titleBarbut did not find that or you lost set titleId")
            }
        } else {
            // Without a title, a bar with titleId is hidden if present; a missing one is ignored.
            view.findViewById<TitleBarView>(titleId)?.visibility = View.GONE
        }

    }

    /**
     * 列表数据Adapter
     */
    abstract fun getListAdapter(): BaseQuickAdapter<ENTITY, in BaseViewHolder>

    /**
     * 对列表初始化
     */
    abstract fun _init(savedInstanceState: Bundle?)

    /**
     * 设置标题
     */
    open fun setTitleBar(titleBar: TitleBarView): Unit {

    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh always restarts from the first page, so later load-mores count on from
        // DEFAULTPAGE.
        mPage.set(GlobalConstant.DEFAULTPAGE)
        loadData(mPage.get())
    }

    /**
     * item点击事件回调
     */
    open fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // can override it
    }

    /**
     * The page counter is advanced before the request; onError steps it back, so a failed
     * load-more followed by another load-more asks for that page again.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPage.incrementAndGet()
        loadData(mPage.get())
    }

    /**
     * 子类需重写实现
     */
    open fun loadData(page: Int) {
        // can override it
    }

    /**
     * The plain load starts from the first page in the same way as a pull-to-refresh.
     */
    override fun loadData() {
        mPage.set(GlobalConstant.DEFAULTPAGE)
        loadData(mPage.get())
    }

    /**
     * An empty list shows the error state; otherwise the loaded items stay and a toast is shown,
     * preferring errMsg, then message, then a fixed fallback text. Whichever refresh or load-more
     * animation is running is then closed; a failed load-more gives its page back.
     */
    override fun onError(throwable: ResponseThrowable) {
        super.onError(throwable)
        // 如果列表为空则显示错误布局
        if (mAdapter.data.size == 0) {
            // stateView is nullable; when it is null, an empty list shows nothing extra.
            stateView?.error()
        } else {
            // 如果当前页面有元素提示toast
            val msg: String =
                if (throwable.errMsg != null && throwable.errMsg!!.isNotEmpty()) throwable.errMsg!!
                else if (throwable.message != null && throwable.message!!.isNotEmpty()) throwable.message!!
                else "加载错误，请稍候再试"
            ToastUtils.showShort(msg)
        }
        val state = mRefreshLayout.state
        // Only a footer or header that is still opening is closed; in any other state neither
        // finish call is made and the page is kept.
        if (state.isFooter && state.isOpening) {
            mPage.decrementAndGet()
            mRefreshLayout.finishLoadMore()
        } else if (state.isHeader && state.isOpening)
            mRefreshLayout.finishRefresh()
    }

}
