package com.galsafen.collectiontools_pgis.base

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

import android.os.Bundle

import java.util.concurrent.atomic.AtomicInteger

/**
 * @描述: {自带刷新加载，带有recycleview的activity}
 */
abstract class BaseListActivity<VM : BaseViewModel,ENTITY> : BaseActivity<VM, ViewDataBinding>,OnRefreshListener,OnLoadMoreListener {
    /**
     * Filled from getListAdapter in initView, so it must not be read before initView runs.
     */
    protected open lateinit var mAdapter: BaseQuickAdapter<ENTITY, in BaseViewHolder>
    protected lateinit var mRecyclerView:RecyclerView
    protected lateinit var mRefreshLayout:RefreshLayout
    var enableRefresh = false
    var enableLoadMore = false
    var listId: Int = 0
    var hasTitle:Boolean = false
    var titleId:Int = 0

    private val mLayoutManager: RecyclerView.LayoutManager
    private var mEnableRefresh = true
    private var mEnableLoadMore = true

    /**
     * Current page number, reset to DEFAULTPAGE on refresh and raised by one on each load more.
     */
    protected var mPage = AtomicInteger(GlobalConstant.DEFAULTPAGE)
    protected var DEFAULT_PAGE_SIZE = GlobalConstant.PAGESIZE

    /**
     * Defaults build a list screen on R.layout.layout_base_list with refresh, load more and a
     * title bar, and always pass true for isList to the base.
     */
    constructor(enableRefresh: Boolean = true,enableLoadMore:Boolean = true,
                layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(ActivityUtils.getTopActivity()),
                layoutId:Int = R.layout.layout_base_list, listId:Int = R.id.refreshLayout,
                hasTitle:Boolean = true,titleId:Int = R.id.titleBar)
            :super(layoutId,true,listId){
        this.enableRefresh = enableRefresh
        this.enableLoadMore = enableLoadMore;
        this.listId = listId;
        this.hasTitle = hasTitle;
        this.titleId = titleId;
        mLayoutManager = layoutManager;
        this.mEnableRefresh = enableRefresh;
        this.mEnableLoadMore = enableLoadMore;
    }

    override fun initView(savedInstanceState: Bundle?) {

        // The views are looked up by fixed ids R.id.recycleView and R.id.refreshLayout, whatever
        // listId was given, so a custom layout must use both ids.
        mRecyclerView = findViewById<RecyclerView>(R.id.recycleView).apply {
            layoutManager = mLayoutManager
            mAdapter = getListAdapter()
            mAdapter.setOnItemClickListener { adapter, view, position ->
                onItemClicked(adapter, view, position)
            }
            adapter = mAdapter;
            // With no item animator, rows are redrawn in place when the adapter data changes.
            itemAnimator = null
        }
        mRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setEnableRefresh(mEnableRefresh)
            setEnableLoadMore(mEnableLoadMore)
            setOnRefreshListener(this@BaseListActivity)
            setOnLoadMoreListener(this@BaseListActivity)
        }
        // _init runs after the adapter and refresh layout are wired, so a subclass can use
        // mAdapter, mRecyclerView and mRefreshLayout there.
        _init(savedInstanceState)
        //标题栏,为有title,每个activity的title设置方式不同
        if(hasTitle){
            val titleBar = findViewById<TitleBarView>(titleId)
                ?: throw  IllegalArgumentException("you should set has titleBar" +
                        "but did not find that or you lost set titleId")
            setTitleBar(titleBar)
        }else{
            val titleBar = findViewById<TitleBarView>(titleId)
            if(titleBar!=null)
                throw IllegalArgumentException("you set has no title but there find on titlebar")
        }

    }

    open fun setTitleBar(titleBar:TitleBarView){

    }
    /**
     * A pull to refresh always starts again from DEFAULTPAGE.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage.set(GlobalConstant.DEFAULTPAGE)
        loadData(mPage.get())
    }

    /**
     * Empty by default; a subclass overrides it to handle a row tap, which initView forwards here.
     */
    open fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int){

    }

    abstract fun getListAdapter(): BaseQuickAdapter<ENTITY, in BaseViewHolder>

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request; onError lowers it again, so a failed page is
        // asked for again on the next load more.
        mPage.incrementAndGet()
        // Example: on page 3, load more asks for page 4; if that fails, onError puts the page back
        // to 3.
        loadData(mPage.get())
    }

    abstract fun _init(savedInstanceState: Bundle?)

    /**
     * Empty by default; a subclass loads the given page here, and refresh, load more and
     * loadData() all end up calling it.
     */
    open fun loadData(page: Int){

    }

    /**
     * Same reset as onRefresh, but not started from the refresh header.
     */
    override fun loadData() {
        mPage.set(GlobalConstant.DEFAULTPAGE)
        loadData(mPage.get())
    }

    override fun onError(throwable: ResponseThrowable) {
        super.onError(throwable)
        val data = mAdapter.data
        // With no rows shown the error goes to the state view; with rows already listed they stay
        // visible and only a short toast appears.
        if (data.size == 0) {
            getStateView()?.error()
        } else ToastUtils.showShort("加载错误，请稍候再试")
        val state = mRefreshLayout.state
        // Only the header or footer that is still open is closed, so the spinner stops after a
        // failed refresh or load more; a failed load more gives its page back.
        if (state.isFooter && state.isOpening) {
            mPage.decrementAndGet()
            mRefreshLayout.finishLoadMore()
        }else if(state.isHeader && state.isOpening){//刷新状态关闭
            mRefreshLayout.finishRefresh()
        }
    }
}
