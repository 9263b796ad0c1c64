/*
 * Base activity that combines a search box with a ViewPager2 of tabbed pages whose labels come
 * from the string array resource passed as tabTitle. Subclasses supply each page through
 * getTabFragment, and the result is cached in fragments by position, so the pager adapter and the
 * built-in page callback share one instance per page. The built-in callback tracks currentTab and
 * currentFragment and restyles the tab labels. Submitted queries go with currentTab to the
 * overridable search, and emptying the box calls clearSearchResult.
 */
package com.galsafen.collectiontools_pgis.module.verify

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.SearchView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.aries.ui.view.title.TitleBarView
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BaseActivity
import com.galsafen.collectiontools_pgis.databinding.ActivitySubtypeVerifyBinding
import com.galsafen.library.base.BaseViewModel

abstract class SearchFragmentListActivity<VM : BaseViewModel, VDB>(var tabTitle: Int) :
    BaseActivity<VM, ActivitySubtypeVerifyBinding>(R.layout.activity_subtype_verify) {


    protected lateinit var viewPager: ViewPager2
    protected lateinit var tabTitles : Array<String>
    /**
     * Zero-based index of the selected page, passed to search as currentIndex.
     */
    protected var currentTab : Int = 0
    /**
     * Cache of page fragments keyed by page position, filled lazily by the adapter and the page
     * callback.
     */
    protected var fragments: SparseArray<Fragment> = SparseArray()

    protected lateinit var currentFragment: Fragment

    /**
     * Called only when fragments has no entry for the position, so each page is built once while
     * it stays cached.
     */
    abstract fun getTabFragment(position: Int): Fragment

    open fun setTitleBar(titleBarView: TitleBarView){

    }
    override fun initView(savedInstanceState: Bundle?) {
        (findViewById<View>(R.id.titleBar) as TitleBarView).setLeftTextDrawable(R.drawable.ic_back).setOnLeftTextClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Calls the base class's onBackPressed directly, skipping any override in this
                // class or its subclasses.
                super@SearchFragmentListActivity.onBackPressed()
            }
        })
        viewPager = mDataBinding!!.viewPager
        setTitleBar(findViewById<View>(R.id.titleBar) as TitleBarView)
        // -1 is ViewPager2's default limit, which leaves off-screen pages to the RecyclerView's
        // own caching.
        viewPager.offscreenPageLimit = -1
        viewPager.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                // Returns the cached fragment if one exists, so the pager shows the same instance
                // the page callback uses.
                var fragment: Fragment? = fragments[position]
                if (fragment == null) {
                    fragment = getTabFragment(position)
                    fragments.put(position, fragment)
                }
                // Sets currentFragment once the first page is created, without waiting for a
                // selection event.
                if (position == 0) {
                    currentFragment = fragment
                }
                return fragment
            }

            override fun getItemCount(): Int {
                // Re-reads the array on every call, so the page count always equals the number of
                // titles in the resource.
                tabTitles = resources.getStringArray(tabTitle)
                return tabTitles.size
            }
        }
        findViewById<TabLayout>(R.id.tabLayout).tabGravity = TabLayout.GRAVITY_CENTER
        TabLayoutMediator(findViewById(R.id.tabLayout), viewPager, true) { tab: TabLayout.Tab, position: Int ->
            tab.customView = makeTabView(position)
        }.attach()



        // The built-in callback is registered first, so currentTab and currentFragment are already
        // updated when the subclass callback's onPageSelected runs.
        viewPager.registerOnPageChangeCallback(defaultPageCallback)
        viewPager.registerOnPageChangeCallback(getPageChangeCallback())

        // Posted so the jump to page 0 runs after the pager is laid out, and without a scroll
        // animation.
        viewPager.post {
            viewPager.setCurrentItem(0, false)
        }

        val searchView = findViewById<SearchView>(R.id.search)
        searchView.queryHint = getString(R.string.search_hint)
        searchView.inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS
        // OR-ing keeps the existing options while adding the search action and turning off the
        // extracted and full-screen edit UI.
        searchView.imeOptions =
            searchView.imeOptions or EditorInfo.IME_ACTION_SEARCH or EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN
        KeyboardUtils.showSoftInput(this@SearchFragmentListActivity)

        val searchBtn: TextView = findViewById(R.id.search_btn)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning true marks the submit as handled by this listener.
                search(query, currentTab)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Clearing the box drops results and greys the button; any text turns it dark.
                if (newText.isEmpty()) {
                    clearSearchResult()
                    searchBtn.setTextColor(Color.parseColor("#B4B4B4"))
                } else {
                    searchBtn.setTextColor(Color.parseColor("#222222"))
                }
                return true
            }
        })

        searchBtn.setOnClickListener {
            val queryText = searchView.query
            // Repeats the submit action from the button, but ignores an empty query.
            if (!TextUtils.isEmpty(queryText))
                search(queryText.toString(), currentTab)
        }
    }

    open fun search(query:String,currentIndex:Int){

    }

    open fun clearSearchResult(){

    }

    private fun makeTabView(position: Int): TextView {
        return TextView(this).also {
            val colorStates = arrayOf(
                intArrayOf(android.R.attr.state_selected),  // 选中状态
                intArrayOf() // 默认状态
            )
            val colors = intArrayOf(
                resources.getColor(R.color.tabActiveColor),  // 选中状态的文字颜色
                resources.getColor(R.color.tabNormalColor)   // 默认状态的文字颜色
            )
            val colorStateList = ColorStateList(colorStates, colors)
            it.setTextColor(colorStateList)

            it.text = resources.getStringArray(tabTitle)[position]
            // 2.0 pt matches the unselected size used in the page callback, so labels look the
            // same before the first selection.
            it.textSize = AdaptScreenUtils.pt2Px(2.0f).toFloat()
            it.gravity = Gravity.CENTER
        }
    }

    /**
     * Called on every tab at each selection, before the size and typeface are set, so those two
     * settings override any the hook makes.
     */
    open fun changeTabText(tabText:TextView){

    }

    /**
     * The default callback only forwards to the base class, so subclasses override this method to
     * react to page changes.
     */
    open fun getPageChangeCallback(): ViewPager2.OnPageChangeCallback {
        return object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        }
    }

    private val defaultPageCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentTab = position

                // Uses the same cache check as the adapter, so the selected page always has a
                // fragment to use as currentFragment.
                var fragment: Fragment? = fragments[position]

                if (fragment == null) {
                    fragment = getTabFragment(position)
                    fragments.put(position, fragment)
                }
                currentFragment = fragment

                // Highlight the selected tab, reset the others
                for (i in 0 until findViewById<TabLayout>(R.id.tabLayout).tabCount) {
                    val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(i)
                    val tabText = tab!!.customView as TextView?
                    changeTabText(tabText!!)

                    // The selected tab gets 2.3 pt bold text, and every other tab goes back to 2.0
                    // pt regular.
                    if (tab.position == position) {
                        tabText.textSize = AdaptScreenUtils.pt2Px(2.3f).toFloat()
                        tabText.typeface = Typeface.DEFAULT_BOLD
                    } else {
                        tabText.textSize = AdaptScreenUtils.pt2Px(2.0f).toFloat()
                        tabText.typeface = Typeface.DEFAULT
                    }
                }
            }
        }



}
