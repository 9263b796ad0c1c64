/*
 * Shows a search box over a paged list of results and turns user input into paged requests on the
 * view model. Typing or submitting calls search, which clears the list, resets mPage and shows
 * loading. Every response comes back through the observer set in setSearchResultView and is
 * appended by getResult. Load-more advances mPage and loadError rolls it back. mAdapter,
 * pageStateView and mPage are shared by all these paths, and the search box and list are only
 * wired 500 ms after initView.
 */
package com.galsafen.collectiontools_pgis.module.search

import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.transition.Transition
import android.transition.TransitionInflater
import android.transition.TransitionManager
import android.util.SparseArray
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.SearchView.OnQueryTextListener

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BaseActivity
import com.galsafen.collectiontools_pgis.databinding.ActivitySearchBinding
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.libcommon.bus.LiveDataBus
import com.galsafen.library.pageState.PageStateView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import kotlinx.android.synthetic.main.activity_search.*

import java.util.concurrent.atomic.AtomicInteger

class SearchActivity : BaseActivity<SearchViewModel, ActivitySearchBinding>(R.layout.activity_search),
    OnLoadMoreListener {
    private lateinit var pageStateView: PageStateView
    /**
     * Inflated transitions keyed by resource id, filled lazily by getTransition so each resource
     * is inflated once.
     */
    private val transitions = SparseArray<Transition>()
    /**
     * Page to request next: reset to DEFAULTPAGE for every new query, raised by onLoadMore,
     * lowered by loadError but never below DEFAULTPAGE.
     */
    private var mPage = AtomicInteger(GlobalConstant.DEFAULTPAGE)
    /**
     * Assigned only inside the delayed block started in initView, so any path that reads it before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: SearchResultAdapter

    override fun initView(savedInstanceState: Bundle?) {
        mDataBinding!!.container.setBackgroundColor(0)
        mDataBinding!!.setActivity(this)
        // Both the search box listeners and the result list, including its adapter and view-model
        // observer, are set up in this one posted runnable.
        searchView.postDelayed({
            setSearchView()
            setSearchResultView()
        }, 500)

        // pageStateView is built synchronously, so it exists before the delayed setup runs.
        val stateView = pageState.inflate()
        pageStateView = PageStateView.Builder(this)
            .init(stateView)
            .build()
        pageStateView.visibility = View.GONE

    }



    private fun setSearchView() {
        searchView.setQueryHint(getString(R.string.search_hint))
        searchView.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        // search action on the keyboard, without the fullscreen / extracted edit UI
        searchView.imeOptions =
            searchView.imeOptions or EditorInfo.IME_ACTION_SEARCH or EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN
        // Keyboard and focus are given to the search box at once so the user can type without
        // tapping it.
        KeyboardUtils.showSoftInput(this)
        searchView.requestFocus()

        searchView.setOnQueryTextListener(object : OnQueryTextListener {

            override fun onQueryTextSubmit(query: String): Boolean {
                search(query)
                return true
            }

            // Emptying the query drops all results and resets the page; the button's text color
            // reflects whether there is text to search.
            override fun onQueryTextChange(query: String): Boolean {
                if (query.isEmpty()) {
                    clearSearchResult()
                    tvSearchBtn.setTextColor(Color.parseColor("#B4B4B4"))
                } else {
                    tvSearchBtn.setTextColor(Color.parseColor("#222222"))
                }
                return true
            }
        })
        // The button searches only non-empty text; the keyboard's search action reaches search
        // through onQueryTextSubmit instead.
        tvSearchBtn.setOnClickListener {
            val query = searchView.query
            if (!TextUtils.isEmpty(query)) {
                search(query.toString())
            }
        }
    }

    private fun setSearchResultView() {
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setEnableRefresh(false)
        searchResults.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        (searchResults.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mAdapter = SearchResultAdapter(null)
        // A row with both lat and lon is posted as sticky data under SELECTPOI, so a subscriber
        // that attaches later still receives it, and the screen closes; otherwise a toast is shown
        // and the screen stays.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val entity = adapter.data[position] as SearchResultEntity
            if (!TextUtils.isEmpty(entity.lat) && !TextUtils.isEmpty(entity.lon)) {
                LiveDataBus.instance.with<SearchResultEntity>(GlobalConstant.SELECTPOI).postStickData(entity)
                onBackPressed()
            } else {
                ToastUtils.showShort("该条数据存在问题")
            }
        }
        searchResults.adapter = mAdapter
        // First pages and load-more pages both arrive here, tied to this activity's lifecycle.
        mViewModel.registerSearchResult().observe(this, Observer {
            getResult(it)
        })
    }

    /**
     * Null results are ignored. On success, rows are appended and load-more is finished, and a
     * page with fewer than PAGESIZE rows marks the end of the data. On failure, loadError runs.
     */
    private fun getResult(entity: SearchReult?) {
        if (entity != null) {
            if (entity.isSuccess) {
                refreshLayout.finishLoadMore()
                mAdapter.loadMoreEnd()
                mAdapter.addData(entity.data)
                if (entity.data.size < GlobalConstant.PAGESIZE) {
                    mAdapter.loadMoreEnd()
                    refreshLayout.finishLoadMore(0, true, false)

                }
                loadFinish()
            } else {
                loadError()
            }
        }
    }

    /**
     * Clearing first resets mPage, so every new query starts from DEFAULTPAGE.
     */
    private fun search(query: String) {
        clearSearchResult()
        showStatePage(PageStateView.State.LOADING)
        KeyboardUtils.hideSoftInput(this)
        mViewModel.doSearch(query, mPage.get())
    }

    /**
     * Shows a toast and rolls mPage back so the next load-more asks for the failed page again. For
     * example, if page DEFAULTPAGE+2 fails, mPage drops to DEFAULTPAGE+1 and the next onLoadMore
     * requests DEFAULTPAGE+2 again. The error page appears only when no rows are shown.
     */
    private fun loadError() {
        ToastUtils.showShort("搜索出现错误")
        runAutoTransition()
        if (mPage.decrementAndGet() <= GlobalConstant.DEFAULTPAGE) {
            mPage.set(GlobalConstant.DEFAULTPAGE)
        }
        if (mAdapter.data.size == 0) {
            showStatePage(PageStateView.State.ERROR)
        }
        // Stops the load-more indicator when the failed request came from load-more.
        if (refreshLayout.state == RefreshState.Loading) {
            refreshLayout.finishLoadMore()
        }
    }

    /**
     * Ends with both the state view and the list hidden; showStatePage makes the state view
     * visible, so it has to be hidden again right after.
     */
    private fun clearSearchResult() {
        runAutoTransition()
        mPage.set(GlobalConstant.DEFAULTPAGE)
        mAdapter.setNewData(null)
        showStatePage(PageStateView.State.LOADING)
        pageStateView.visibility = View.GONE
        searchResults.visibility = View.GONE
        if (refreshLayout.state == RefreshState.Loading) {
            refreshLayout.finishLoadMore()
        }
    }

    /**
     * CONTENT hides the state view; then an empty adapter switches to the EMPTY state, and any
     * rows make the list visible.
     */
    private fun loadFinish() {
        runAutoTransition()
        showStatePage(PageStateView.State.CONTENT)
        if (mAdapter.data.isEmpty()) {
            showStatePage(PageStateView.State.EMPTY)
        } else {
            searchResults.visibility = View.VISIBLE
        }
    }

    /**
     * Closing goes through SearchInteraction, so a row selection also posts the SEARCHBACKWITHNULL
     * flag.
     */
    override fun onBackPressed() {
        SearchInteraction.closeSearch(this)
    }

    /**
     * Changes to views inside container are animated only on SDK versions above 21; on lower
     * versions they apply at once.
     */
    private fun runAutoTransition() {
        if (DeviceUtils.getSDKVersionCode() > 21) {
            TransitionManager.beginDelayedTransition(
                container, getTransition(R.transition.auto)
            )
        }
    }

    /**
     * The view is made visible first, so CONTENT is the only state that leaves it hidden.
     */
    private fun showStatePage(state: PageStateView.State) {
        if (pageStateView.visibility != View.VISIBLE) {
            pageStateView.visibility = View.VISIBLE
        }
        when (state) {
            PageStateView.State.LOADING -> pageStateView.loading()
            PageStateView.State.ERROR -> pageStateView.error()
            PageStateView.State.NONETWORK -> pageStateView.noNet()
            PageStateView.State.EMPTY -> pageStateView.noData()
            PageStateView.State.CONTENT -> pageStateView.visibility = View.GONE
            else -> {
            }
        }
    }


    private fun getTransition(transitionId: Int): Transition {
        var transition = transitions[transitionId]
        if (transition == null) {
            transition = TransitionInflater.from(this).inflateTransition(transitionId)
            transitions.put(transitionId, transition)
        }
        return transition
    }

    /**
     * Increments the page before requesting it with the current query text; the rows arrive
     * through the same observer and are appended.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPage.incrementAndGet()
        mViewModel.doSearch(searchView.query.toString(), mPage.get())
    }
}
