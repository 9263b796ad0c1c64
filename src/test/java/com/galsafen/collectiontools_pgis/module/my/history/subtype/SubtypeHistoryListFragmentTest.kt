/*
 * Drives the collector's record history for the road task through Robolectric. Records are saved
 * with the app's own save call, and the history screen is reached by tapping the task row, just as
 * a user would. Each test then watches the tab fragments' adapters. Helpers find a tab's fragment
 * by its "f" plus index tag and read the names its adapter holds. They also scroll a row into view
 * before returning it, so tests can click rows past the first screen. Every test stamps its
 * records with a fresh mark, so names saved by other tests never equal the ones compared.
 */
package com.galsafen.collectiontools_pgis.module.my.history.subtype

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.form.FormActivityWithFragment
import com.galsafen.collectiontools_pgis.module.form.cache.MultiTypeItemEntity
import com.galsafen.collectiontools_pgis.module.my.history.MyCollectionHistoryListActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SubtypeHistoryListFragmentTest : AppTestBase() {

    /**
     * A road record saved by the logged-in user through the app's own sys_SaveData call; returns its id. Records
     * without a point stay out of the other screens' first lists (verify tab 0, map layers).
     */
    private fun save(mc: String, dz: String = "人民南路", located: Boolean = false): String {
        val data = JsonObject().apply {
            addProperty("mc", mc); addProperty("xzqhdm", "510104"); addProperty("dz", dz)
            // Coordinates are written twice (jd/wd and gis_x/gis_y), plus a two-point regon
            // string, only when located is true; the default leaves the record without any point.
            if (located) {
                listOf("jd" to 104.066, "wd" to 30.65, "gis_x" to 104.066, "gis_y" to 30.65).forEach { addProperty(it.first, it.second) }
                addProperty("regon", "[[104.066,30.65],[104.067,30.64]]")
            }
        }
        // saveRecord's id is passed back unchanged; no test here uses it, since they all find
        // records by name.
        return saveRecord("cj_road", data.toString())
    }

    /**
     * Reads the message TextView inside the latest toast's own view. The result is null when no
     * toast was shown or that view lacks the id.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Clicks the item with [text] in the dialog on top. */
    private fun choose(text: String) {
        // Depth-first walk over the view tree that returns the first TextView whose whole text
        // equals text, so a partial match is not enough.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The !! fails the test outright when the dialog holds no such item.
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
    }

    /** 采集历史 -> the road task's record tabs, as the task row opens them. */
    private fun openRoadHistory(): SubtypeHistoryListActivity1 {
        // setup() takes the task list through create, start and resume, so its request goes out.
        val tasks = Robolectric.buildActivity(MyCollectionHistoryListActivity::class.java).setup().get()
        val list = tasks.findViewById<RecyclerView>(R.id.recycleView)
        // Kept as a lambda so the rows are read afresh on every poll; the list fills only after
        // its request returns, so an early read finds nothing.
        val road = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains("道路采集") } }
        waitUntil { road() != null }
        road()!!.performClick()
        // The row click only records an intent with the shadow, and nothing runs until that intent
        // is handed to buildActivity here.
        return Robolectric.buildActivity(SubtypeHistoryListActivity1::class.java, shadowOf(tasks).nextStartedActivity).setup().get()
    }

    /**
     * The cast is nullable because a tab that has not been shown yet has no fragment under its
     * tag.
     */
    private fun tab(activity: SubtypeHistoryListActivity1, i: Int) =
        activity.supportFragmentManager.findFragmentByTag("f$i") as SubtypeHistoryListFragment?

    private fun list(activity: SubtypeHistoryListActivity1, i: Int) = tab(activity, i)?.view?.findViewById<RecyclerView>(R.id.recycleView)

    /** The names the tab's list holds, in order. */
    private fun shown(activity: SubtypeHistoryListActivity1, i: Int) =
        (list(activity, i)?.adapter as SubtypeHistoryListAdapter?)?.data?.map { it.mc } ?: emptyList()

    /**
     * RecyclerView binds only rows near the visible area, so the row is scrolled to its adapter
     * position and the helper waits for a bound holder before returning its view.
     */
    private fun row(activity: SubtypeHistoryListActivity1, i: Int, name: String): View {
        val rv = list(activity, i)!!
        val pos = shown(activity, i).indexOf(name)
        rv.scrollToPosition(pos)
        waitUntil { rv.findViewHolderForAdapterPosition(pos) != null }
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** The form the list started, with its rows loaded. */
    private fun openedForm(activity: SubtypeHistoryListActivity1): Pair<FormActivityWithFragment, MutableList<MultiTypeItemEntity>> {
        // The form is the next activity the history screen started. Its rows load asynchronously,
        // so the wait is for the dz row to get content, not merely for a non-empty list.
        val form = Robolectric.buildActivity(FormActivityWithFragment::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        @Suppress("UNCHECKED_CAST")
        val data = { (form.findViewById<RecyclerView>(R.id.recycleView).adapter as BaseQuickAdapter<MultiTypeItemEntity, *>).data }
        waitUntil { data().any { it.formKey == "dz" && !it.editContent.isNullOrEmpty() } }
        return form to data()
    }

    /**
     * Keeps the last six digits of nanoTime after a fixed character; for example, nanoTime
     * 123456789012 gives "史789012". This makes each test's names differ from those of every other
     * test.
     */
    private fun mark() = "史" + System.nanoTime() % 1000000

    @Test
    fun historyListsTheCollectorsRecordsWithPagingAndRefresh() {
        loginByCard()
        val mark = mark()
        (1..11).forEach { save("$mark-$it") }
        val activity = openRoadHistory()
        // The first four texts are the task title, the search box and the two tab titles.
        assertEquals(listOf("道路采集", "搜索", "已采集", "已撤回"), texts(activity).take(4))
        // newest first, one page of 10
        waitUntil { shown(activity, 0).size == 10 }
        // The first page holds 10 records, 11 down to 2, and record 1 only arrives with the next
        // page.
        assertEquals((11 downTo 2).map { "$mark-$it" }, shown(activity, 0))

        tab(activity, 0)!!.mRefreshLayout.autoLoadMore()
        waitUntil { shown(activity, 0).size > 10 }
        // Filtered by the mark because the second page can also carry records from other tests
        // after record 1.
        assertEquals((11 downTo 1).map { "$mark-$it" }, shown(activity, 0).filter { it!!.startsWith(mark) })

        // pull to refresh starts again from the first page
        save("$mark-12")
        tab(activity, 0)!!.mRefreshLayout.autoRefresh()
        waitUntil { shown(activity, 0).firstOrNull() == "$mark-12" }
        // After the refresh the list is the first page again, not the old 11 plus the new one, so
        // it holds 12 down to 3.
        assertEquals((12 downTo 3).map { "$mark-$it" }, shown(activity, 0))
    }

    @Test
    fun searchAndClearBringTheFullListBackEachTime() {
        loginByCard()
        val mark = mark()
        save("$mark 茶馆", "草市街1号")
        save("$mark 书店", "$mark 红星路2号")
        val activity = openRoadHistory()
        waitUntil { shown(activity, 0).firstOrNull() == "$mark 书店" }
        val full = shown(activity, 0)
        // a pull to refresh first: the list kept for clearing holds the page once
        assertTrue(tab(activity, 0)!!.mRefreshLayout.autoRefresh())
        // Waiting for the None state makes sure the refreshed page has landed before the search
        // starts, so it cannot overwrite the search's results.
        waitUntil { tab(activity, 0)!!.mRefreshLayout.state == RefreshState.None }
        val search = activity.findViewById<SearchView>(R.id.search)
        repeat(2) {
            // the key matches the name of one record and the address of the other
            search.setQuery("$mark 茶", true)
            waitUntil { shown(activity, 0) == listOf("$mark 茶馆") }
            // While search results are shown, the layout turns down a refresh, so autoRefresh
            // returns false.
            assertFalse(tab(activity, 0)!!.mRefreshLayout.autoRefresh())
            // Clearing with submit false still brings back full, so the list is restored when the
            // text changes, not only on submit.
            search.setQuery("", false)
            waitUntil { shown(activity, 0) == full }
            search.setQuery("$mark 红星", true)
            waitUntil { shown(activity, 0) == listOf("$mark 书店") }
            search.setQuery("", false)
            // Looped twice because the restore must still hold the page exactly once after an
            // earlier search and clear.
            waitUntil { shown(activity, 0) == full }
        }
        // A key with no match shows a toast and leaves the full list in place rather than an empty
        // one.
        search.setQuery("没有这个名称", true)
        waitUntil { toast() == "未搜索到相关内容" }
        assertEquals(full, shown(activity, 0))
    }

    @Test
    fun tappingARecordShowsItReadOnly() {
        loginByCard()
        val mark = mark()
        save(mark, "草市街8号")
        val activity = openRoadHistory()
        waitUntil { shown(activity, 0).firstOrNull() == mark }
        row(activity, 0, mark).performClick()
        val (_, rows) = openedForm(activity)
        assertEquals("草市街8号", rows.first { it.formKey == "dz" }.editContent)
        assertEquals(mark, rows.first { it.formKey == "mc" }.editContent)
        // Read-only means no row is editable and no type 4 row is present. The edit test below
        // waits for type 4 as the row carrying the submit button.
        assertTrue(rows.none { it.canEditable })
        assertTrue(rows.none { it.type == 4 })
    }

    @Test
    fun revokeMovesTheRecordToTheRevokedTab() {
        loginByCard()
        val mark = mark()
        save(mark)
        val activity = openRoadHistory()
        waitUntil { shown(activity, 0).firstOrNull() == mark }
        // The revoke button sits inside the row, so the row's own click is not used.
        row(activity, 0, mark).findViewById<View>(R.id.tv_to_revoke).performClick()
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("是否进行撤回操作"))
        choose("撤回")
        waitUntil { toast() == "撤回成功" }
        // The record leaves tab 0 once the revoke succeeds, without a manual refresh.
        waitUntil { mark !in shown(activity, 0) }

        // tab 1 lists the revoked records (type 10), tab 0 the others (type 9)
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        waitUntil { mark in shown(activity, 1) }
    }

    @Test
    fun editAgainUpdatesTheRecordAndRefreshesTheList() {
        loginByCard()
        val mark = mark()
        // This record gets a point, unlike the records in the other tests here.
        save(mark, located = true)
        val activity = openRoadHistory()
        waitUntil { shown(activity, 0).firstOrNull() == mark }
        row(activity, 0, mark).findViewById<View>(R.id.tv_to_edit_again).performClick()
        choose("修改")
        val (form, rows) = openedForm(activity)
        // The type 4 row holding submit appears after the dz row has content, so it is waited for
        // on its own.
        waitUntil { rows.any { it.type == 4 } }
        val rv = form.findViewById<RecyclerView>(R.id.recycleView)
        // Same scroll-and-wait as row, but for the form's list, which is also recycled.
        fun formRow(i: Int): View {
            rv.scrollToPosition(i)
            waitUntil { rv.findViewHolderForAdapterPosition(i) != null }
            return rv.findViewHolderForAdapterPosition(i)!!.itemView
        }
        formRow(rows.indexOfFirst { it.formKey == "mc" }).findViewById<EditText>(R.id.etContent).run {
            requestFocus()
            setText("$mark 改")
        }
        formRow(rows.indexOfFirst { it.type == 4 }).findViewById<View>(R.id.submit).performClick()
        // isShowing guards against an earlier, dismissed dialog still being the latest one. The
        // text is matched by contains because the message carries more words.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains("未完全提交") } }
        choose("知道了")
        // Closing the dialog finishes the form, and the history list reloads with the edited name
        // first.
        waitUntil { form.isFinishing }
        waitUntil { shown(activity, 0).firstOrNull() == "$mark 改" }
        // updated in place, not saved as a new record
        assertFalse(mark in shown(activity, 0))
    }
}
