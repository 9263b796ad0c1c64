/*
 * Checks the collector's message list: opening it from a notification, paging in tens, reloading
 * on the bus event, and showing a message's detail dialog. It also covers retrying a failed page
 * and clearing the list on an empty refresh. Messages are added to the server returned by
 * StandInServer.shared(). Which messages come back depends on the user's orgCode, which the tests
 * switch by saving a copy of UserInfo between requests.
 */
package com.galsafen.collectiontools_pgis.module.my.message

import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BusUtils
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.module.splash.UserInfo
import com.galsafen.collectiontools_pgis.utils.NotificationUtils
import com.google.gson.JsonParser
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import android.app.NotificationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StandInServer

class MessageListActivityTest : AppTestBase() {

    /**
     * stime equals time and etime is 30 days later (30 × 86,400,000 ms). info is the title plus a
     * full stop, which the detail dialog shows as its body.
     */
    private fun message(id: String, title: String, time: Long, adcode: String = "510100") = JsonParser.parseString(
        """{"id":"$id","title":"$title","info":"$title。","time":"$time","stime":"$time","etime":"${time + 30 * 86400000L}","adcode":"$adcode","task_id":"t-poi"}"""
    ).asJsonObject

    /** The message list of the collector, as a member of organisation [org]. */
    private fun openListAs(org: String): Triple<UserInfo, MessageListAdapter, SmartRefreshLayout> {
        // The orgCode is overwritten before the activity is built, so even its first request
        // carries org.
        val user = loginByCard()
        UserManager.instance.saveUserInfo(user.copy(orgCode = org))
        val list = Robolectric.buildActivity(MessageListActivity::class.java).setup().get()
        return Triple(user, list.findViewById<RecyclerView>(R.id.recycleView).adapter as MessageListAdapter,
            list.findViewById(R.id.refreshLayout))
    }

    @Test
    fun notificationTapOpensPagedListThatRefreshesOnNewMessage() {
        loginByCard()
        val server = StandInServer.shared()
        // with the 3 seed messages, 12: two pages
        for (i in 1..9) server.addTaskMessage(message("old$i", "往期通知$i", 1700000000000L - i))
        NotificationUtils.receiveNewMessage("""{"id":"m1","title":"POI采集任务已开始","info":"请开展兴趣点采集。"}""")
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // The notification's content intent is the one a tap would fire, and its saved intent
        // opens the list the same way.
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        val list = Robolectric.buildActivity(MessageListActivity::class.java, tap).setup()
        val recycler = list.get().findViewById<RecyclerView>(R.id.recycleView)
        val adapter = recycler.adapter as MessageListAdapter
        waitUntil { adapter.data.size == 10 }
        list.get().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        waitUntil { adapter.data.size == 12 }
        // a new message on the bus (as ConnectService posts it) reloads the first page
        server.addTaskMessage(message("new1", "新任务通知", 1717243200000L))
        BusUtils.post("RECEIVENEWMESSAGE", "{}")
        // The reload replaces the list rather than appending to it: the size falls back from 12 to
        // 10, with the new message first.
        waitUntil { adapter.data.size == 10 && adapter.data[0].title == "新任务通知" }
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Texts are trimmed because the dialog's labels may carry padding spaces.
        val shown = texts(ShadowDialog.getLatestDialog().window!!.decorView).map { it.trim() }
        assertEquals(listOf("新任务通知", "开始时间: 2024.06.01", "结束时间: 2024.07.01", "新任务通知。", "知道了"), shown)
        list.destroy()
    }

    @Test
    fun aPageThatFailedToLoadIsAskedForAgain() {
        // Twenty messages under 520100, with p1 the newest because its time has the least
        // subtracted.
        for (i in 1..20) StandInServer.shared().addTaskMessage(message("p$i", "分页通知$i", 1900000000000L - i, "520100"))
        val (user, adapter, refresh) = openListAs("520100")
        waitUntil { adapter.data.size == 10 }
        // without the organisation the server refuses the second page
        UserManager.instance.saveUserInfo(user.copy(orgCode = ""))
        refresh.autoLoadMore()
        // Waiting for None lets the refused load end before the orgCode is restored.
        waitUntil { refresh.state == RefreshState.None }
        UserManager.instance.saveUserInfo(user.copy(orgCode = "520100"))
        refresh.autoLoadMore()
        waitUntil { adapter.data.size > 10 }
        // Page two follows page one with no gap or repeat, so the failed page was requested again
        // rather than skipped.
        assertEquals((1..20).map { "p$it" }, adapter.data.map { it.id })
    }

    @Test
    fun refreshToAnEmptyFirstPageClearsTheListAndEnds() {
        StandInServer.shared().addTaskMessage(message("e1", "唯一通知", 1900000000000L, "530100"))
        val (user, adapter, refresh) = openListAs("530100")
        waitUntil { adapter.data.size == 1 }
        // the collector now belongs to an organisation without messages
        UserManager.instance.saveUserInfo(user.copy(orgCode = "540100"))
        refresh.autoRefresh()
        waitUntil { refresh.state == RefreshState.None }
        // An empty first page on refresh clears the old row instead of leaving it, and the wait on
        // None shows the refresh ended.
        assertEquals(0, adapter.data.size)
    }
}
