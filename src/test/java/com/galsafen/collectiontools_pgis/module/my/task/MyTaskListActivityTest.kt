/*
 * Opens the task list through its static starter from a bare host Activity. It checks that a pull
 * to refresh keeps four rows rather than appending. A collecting task starts NewCollectActivity
 * with its task id, geometry type and table, while not-started and finished tasks only show a
 * dialog. Rows are fetched by scrolling to their position and waiting for a bound holder, because
 * unbound rows have no view.
 */
package com.galsafen.collectiontools_pgis.module.my.task

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.collect.NewCollectActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MyTaskListActivityTest : AppTestBase() {

    private fun row(rv: RecyclerView, i: Int): View {
        rv.scrollToPosition(i)
        waitUntil { rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun listsTasksAndOpensCollectingOnesOnly() {
        loginByCard()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MyTaskListActivity.startTaskListActivity(host, "", "")
        // The starter only records an intent on the host, so that intent is what builds the list
        // screen.
        val list = Robolectric.buildActivity(MyTaskListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.recycleView)
        waitUntil { rv.adapter!!.itemCount == 4 }
        // pull to refresh replaces the page instead of appending it
        list.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        // The count alone is already 4 before the refresh, so the wait also needs the first row
        // bound again.
        waitUntil { rv.adapter!!.itemCount == 4 && rv.findViewHolderForAdapterPosition(0) != null }
        // A row's first two texts are the task name and its status.
        assertEquals(listOf("POI采集", "采集中"), texts(row(rv, 0)).take(2))

        row(rv, 1).performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals(NewCollectActivity::class.java.name, started.component!!.className)
        assertEquals("t-road", started.getStringExtra("taskId"))
        assertEquals("线", started.getStringExtra("type"))
        assertEquals("cj_road", started.getStringExtra("tctb"))

        assertEquals("未开始", texts(row(rv, 3))[1])
        row(rv, 3).performClick()
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains("还未开始") })
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals("已完成", texts(row(rv, 2))[1])
        row(rv, 2).performClick()
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains("已完成") })
        // A null nextStartedActivity after both dialog taps shows that neither task launched a
        // screen.
        assertEquals(null, shadowOf(list).nextStartedActivity)

        // a checking task without its layer is refused like a collecting one
        (rv.adapter as MyTaskListAdapter).data[1].layer_id = null
        row(rv, 1).performClick()
        assertEquals(null, shadowOf(list).nextStartedActivity)
        // The toast's custom view is searched for android.R.id.message, as in the other tests.
        assertEquals("任务id为空，请联系管理员核对", ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString())
    }
}
