/*
 * Exercises the paging list base through the collection history's first tab. Each test logs in,
 * saves records with saveRecord, opens the history screen for a task and reads the shown names
 * from the tab's adapter. It then swaps the stored user info so the server answers differently,
 * drives the refresh layout and waits for the list to settle.
 */
package com.galsafen.collectiontools_pgis.base

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.module.my.history.subtype.SubtypeHistoryListActivity1
import com.galsafen.collectiontools_pgis.module.my.history.subtype.SubtypeHistoryListAdapter
import com.galsafen.collectiontools_pgis.module.my.history.subtype.SubtypeHistoryListFragment
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The list fragment base, on the collection history's first tab (a BasicListFragment). */
class BasicListFragmentTest : AppTestBase() {

    /** A record of table [tb] named [mc], saved by the logged-in collector; returns its id. */
    private fun save(tb: String, mc: String) = saveRecord(tb, JsonObject().apply { addProperty("mc", mc); addProperty("xzqhdm", "510104") }.toString())

    /**
     * Builds the history screen with title, task and table extras, then waits for the fragment
     * tagged f0 to have a view, since it is attached after setup returns.
     */
    private fun openHistory(taskId: String, tctb: String): SubtypeHistoryListFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), SubtypeHistoryListActivity1::class.java)
            .putExtra("title", "历史").putExtra("taskId", taskId).putExtra("tctb", tctb)
        val activity = Robolectric.buildActivity(SubtypeHistoryListActivity1::class.java, intent).setup().get()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("f0")?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("f0") as SubtypeHistoryListFragment
    }

    /**
     * The names come from the adapter's data, not from bound rows, so they include rows scrolled
     * off screen.
     */
    private fun names(tab: SubtypeHistoryListFragment) =
        (tab.view!!.findViewById<RecyclerView>(R.id.recycleView).adapter as SubtypeHistoryListAdapter).data.map { it.mc }

    @Test
    fun aPageThatFailedToLoadIsAskedForAgain() {
        val user = loginByCard()
        // The nanoTime suffix keeps records saved by earlier runs from matching; with eleven
        // saved, waiting for exactly ten names shows the first page held ten, leaving one for the
        // second page.
        val mark = "页" + System.nanoTime() % 1000000
        (1..11).forEach { save("cj_road", "$mark-$it") }
        val tab = openHistory("t-road", "cj_road")
        waitUntil { names(tab).size == 10 }
        // the server no longer knows the session, so the second page is refused
        UserManager.instance.saveUserInfo(user.copy(authorization = "expired"))
        tab.mRefreshLayout.autoLoadMore()
        // State None means the refused load-more has finished.
        waitUntil { tab.mRefreshLayout.state == RefreshState.None }
        UserManager.instance.saveUserInfo(user)
        tab.mRefreshLayout.autoLoadMore()
        // The search is for $mark-1, the record left off the first page, so it appears only if the
        // earlier failed page was requested again.
        waitUntil { "$mark-1" in names(tab) }
    }

    @Test
    fun refreshToAnEmptyFirstPageClearsTheList() {
        val user = loginByCard()
        save("cj_road", "道路记录")
        val tab = openHistory("t-road", "cj_road")
        waitUntil { "道路记录" in names(tab) }
        // the collector now belongs to an organisation where the task has no records
        UserManager.instance.saveUserInfo(user.copy(orgCode = "520100"))
        tab.mRefreshLayout.autoRefresh()
        waitUntil { names(tab).isEmpty() }
        // The refresh must also end, not hang in its refreshing state.
        assertEquals(RefreshState.None, tab.mRefreshLayout.state)
    }
}
