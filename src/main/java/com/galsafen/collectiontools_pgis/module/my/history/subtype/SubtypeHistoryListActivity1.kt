/*
 * Shows collection history in one tab per entry of R.array.collectDataType, each tab a
 * SubtypeHistoryListFragment built from its tab position plus the taskId and tctb extras.
 * openSubtypeList packs the title, taskId and tctb extras that initView and setTitleBar read back.
 * Search and clear requests from the search bar go to whichever fragment is current, and swiping
 * between tabs is turned off.
 */
package com.galsafen.collectiontools_pgis.module.my.history.subtype

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.aries.ui.view.title.TitleBarView
import com.blankj.utilcode.util.SnackbarUtils
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.databinding.ActivitySubtypeVerifyBinding
import com.galsafen.collectiontools_pgis.module.verify.SearchFragmentListActivity
import com.galsafen.library.base.BaseViewModel

/**
 *采集历史列表 Activity
 */
class SubtypeHistoryListActivity1 : SearchFragmentListActivity<BaseViewModel, ActivitySubtypeVerifyBinding>(R.array.collectDataType) {

    private var taskId: String? = null
    private var tctb: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        //因为在子类的 onCreate()方法执行之后，属性才能赋值，导致getTabFragment() 中取不到值
        taskId = intent.getStringExtra("taskId")
        tctb = intent.getStringExtra("tctb")

        // The base initView creates the tab fragments through getTabFragment, so both extras must
        // already be read by this point.
        super.initView(savedInstanceState)

        //屏蔽 ViewPager 的滑动 事件
        viewPager.setUserInputEnabled(false)
    }

    override fun getTabFragment(position: Int): Fragment {
        // A missing taskId or tctb extra reaches the fragment as an empty string rather than null.
        return SubtypeHistoryListFragment.newInstance(position, taskId ?: "", tctb ?: "")
    }

    override fun setTitleBar(titleBar: TitleBarView) {
        // The title comes from the "title" extra that openSubtypeList writes.
        titleBar.setTitleMainText(intent.getStringExtra("title"))
                .addRightAction(titleBar.ImageAction(R.drawable.ic_alert, View.OnClickListener {
                    SnackbarUtils.with(titleBar)
                            .setMessage("点击查看数据详情，向右滑动可以进行额外的操作")
                            .setDuration(0)
                            .setAction("知道了", View.OnClickListener { SnackbarUtils.dismiss() })
                            .showSuccess()
                }))
    }

    /**
     * The cast holds because getTabFragment only ever creates SubtypeHistoryListFragment
     * instances.
     */
    override fun clearSearchResult() {
        (currentFragment as SubtypeHistoryListFragment).clearSearchResult()
    }

    /**
     * currentIndex is not used; the query goes to whichever fragment is current.
     */
    override fun search(query: String, currentIndex: Int) {
        (currentFragment as SubtypeHistoryListFragment).search(query)
    }

    companion object {
        fun openSubtypeList(activity: AppCompatActivity, title: String, taskId: String, tctb: String, extraParam: String = "") {
            val intent = Intent(activity, SubtypeHistoryListActivity1::class.java).apply {
                putExtra("title", title)
                putExtra("taskId", taskId)
                putExtra("tctb", tctb)
                putExtra("extraParam", extraParam)
            }
            activity.startActivity(intent)
        }
    }
}
