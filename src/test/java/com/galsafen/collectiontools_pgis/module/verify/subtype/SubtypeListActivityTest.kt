/*
 * Tests the POI task's verification subtype screen, reached from the summary list as the checker.
 * It covers four tabs by data type with their counts in the titles, the search box against one
 * tab's list, and SubtypeListAdapter's status badge text. Tabs are found by the "f" plus index
 * fragment tag, and rows by any text they contain. Waits cover the list's page and the title
 * update separately, because the two land at different times.
 */
package com.galsafen.collectiontools_pgis.module.verify.subtype

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.modify.DataType
import com.galsafen.collectiontools_pgis.module.verify.summary.VerifyListActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.scwang.smartrefresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SubtypeListActivityTest : AppTestBase() {

    /**
     * Used to filter row texts down to record names, dropping badges and other labels.
     */
    private val poiNames = setOf("锦江宾馆", "春熙路便利店", "天府广场报刊亭", "红星路药店", "骡马市书店")

    /** The text of the latest ToastUtils toast (a custom view). */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Only rows laid out as children are searched, so a row out of view returns null.
     */
    private fun row(list: RecyclerView, text: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains(text) }

    /** 数据核对 -> the POI task's subtype list, as the summary row opens it. */
    private fun openPoiSubtypes(): SubtypeListActivity {
        // Logs in with the checker's card, not the collector's used by default.
        loginByCard("510105198505052345")
        val summary = Robolectric.buildActivity(VerifyListActivity::class.java).setup().get()
        val tasks = summary.findViewById<RecyclerView>(R.id.recycleView)
        waitUntil { row(tasks, "POI采集") != null }
        row(tasks, "POI采集")!!.performClick()
        return Robolectric.buildActivity(SubtypeListActivity::class.java, shadowOf(summary).nextStartedActivity).setup().get()
    }

    private fun tabList(activity: SubtypeListActivity, tab: Int): RecyclerView? =
        activity.supportFragmentManager.findFragmentByTag("f$tab")?.view?.findViewById(R.id.recycleView)

    private fun tabTitle(activity: SubtypeListActivity, tab: Int) =
        (activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)!!.customView as TextView).text.toString()

    @Test
    fun summaryOpensRecordTabsWithCountsAndSearchKeepsTheList() {
        val activity = openPoiSubtypes()
        waitUntil { tabList(activity, 0)?.let { row(it, "锦江宾馆") } != null }
        val list = tabList(activity, 0)!!
        // The title shows the count on a second line; for example, 3 rows give "有坐标\n(3条)", which
        // must match the adapter's count.
        waitUntil { tabTitle(activity, 0) == "有坐标\n(${list.adapter!!.itemCount}条)" }

        val search = activity.findViewById<SearchView>(R.id.search)
        search.setQuery("没有这个名称", true)
        waitUntil { toast() == "未搜索到相关内容" }
        // an empty result leaves the rows and pull-to-refresh in place
        assertTrue((list.adapter!!.itemCount) > 0)
        val fragment = activity.supportFragmentManager.findFragmentByTag("f0") as SubtypeListFragment
        // autoRefresh returning true shows pull to refresh is still enabled after the empty
        // search.
        assertTrue(fragment.mRefreshLayout.autoRefresh())

        // the refresh's page must be in before the search, or it lands on top of the search's results
        waitUntil { fragment.mRefreshLayout.state == RefreshState.None && row(list, "锦江宾馆") != null }
        search.setQuery("锦江宾", true)
        waitUntil { list.adapter!!.itemCount == 1 && row(list, "锦江宾馆") != null }
    }

    @Test
    fun searchAndClearBringTheTabsWholeListBackEachTime() {
        val activity = openPoiSubtypes()
        // Tab 3 holds the two reviewed records, so each search below narrows two rows to one.
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.select()
        waitUntil { tabList(activity, 3)?.let { row(it, "红星路药店") != null && row(it, "骡马市书店") != null } == true }
        val list = tabList(activity, 3)!!
        // a refresh first: the page kept for clearing is held once
        val fragment = activity.supportFragmentManager.findFragmentByTag("f3") as SubtypeListFragment
        assertTrue(fragment.mRefreshLayout.autoRefresh())
        waitUntil { fragment.mRefreshLayout.state == RefreshState.None && list.adapter!!.itemCount == 2 }
        val search = activity.findViewById<SearchView>(R.id.search)
        listOf("书店" to "骡马市书店", "药店" to "红星路药店").forEach { (key, name) ->
            search.setQuery(key, true)
            waitUntil { list.adapter!!.itemCount == 1 && row(list, name) != null }
            search.setQuery("", false)
            // A single idle pass instead of a wait, so clearing must restore both rows at once on
            // the main looper.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(2, list.adapter!!.itemCount)
        }
    }

    @Test
    fun tabsListTheirTypesAndOpenRecordsWithTheirDataType() {
        val activity = openPoiSubtypes()
        // For each tab, the expected names, the DataType passed on when one is opened, and the
        // hasPoint flag.
        val expected = listOf(
            Triple(setOf("锦江宾馆"), DataType.IMPORT_HAS_POINT, true),
            Triple(setOf("春熙路便利店"), DataType.IMPORT_NULL_POINT, false),
            Triple(setOf("天府广场报刊亭"), DataType.IMPORT_EXCEPTION_POINT, true),
            Triple(setOf("红星路药店", "骡马市书店"), DataType.IMPORT_APPROVAL_FINISH, true)
        )
        expected.forEachIndexed { tab, (names, dataType, hasPoint) ->
            activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select()
            waitUntil { tabList(activity, tab)?.let { l -> names.all { row(l, it) != null } } == true }
            val list = tabList(activity, tab)!!
            // Every child's texts are flattened and kept only when they are known record names, so
            // badges do not count.
            val shown = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }.filter { it in poiNames }
            assertEquals(names, shown.toSet())
            // every tab's count reaches its title, also when two tabs' pages came back together
            waitUntil { tabTitle(activity, tab) == "${listOf("有坐标", "无坐标", "位置异常", "已审核")[tab]}\n(${list.adapter!!.itemCount}条)" }
            row(list, names.first())!!.performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(dataType, intent.getSerializableExtra("dataType"))
            // The default is the opposite of the expected value, so a missing extra fails the
            // check.
            assertEquals(hasPoint, intent.getBooleanExtra("hasPoint", !hasPoint))
            // The record is passed as a JSON string extra, and its mc must be the clicked name.
            assertEquals(names.first(), JsonParser.parseString(intent.getStringExtra("jsonObject")).asJsonObject["mc"].asString)
        }
    }

    @Test
    fun statusBadgeShowsReviewOverVerifyOverState() {
        // Pairs of record JSON and expected badge. Adding is_deleted changes a badge regardless of
        // verify and state: state 2 with verify 1 gives 待核对, but with is_deleted 2 gives 审核未通过.
        val records = listOf(
            """{"state":0,"verify":0,"is_deleted":0}""" to "数据正常",
            """{"state":2,"verify":0}""" to "位置异常",
            """{"state":3,"verify":3}""" to "采集未完成",
            """{"state":2,"verify":1}""" to "待核对",
            """{"state":2,"verify":1,"is_deleted":2}""" to "审核未通过",
            """{"state":0,"verify":3,"is_deleted":1}""" to "审核通过",
            """{"state":7,"verify":0}""" to "标签标记"
        )
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = SubtypeListAdapter(records.map { JsonParser.parseString(it.first).asJsonObject }.toMutableList())
        // A bare RecyclerView 10,000 px tall, so all seven rows are laid out at once and child i
        // is record i.
        activity.setContentView(list, android.view.ViewGroup.LayoutParams(-1, 10000))
        waitUntil { list.childCount == records.size }
        records.forEachIndexed { i, (_, badge) ->
            assertEquals(badge, list.getChildAt(i).findViewById<TextView>(R.id.rtvState).text.toString())
        }
    }
}
