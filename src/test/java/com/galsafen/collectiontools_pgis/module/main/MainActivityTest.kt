/*
 * Checks MainActivity's menu for a collector and for an account with more entries, both signed in
 * through loginByCard. entries() reads each row's itemTv label, and openEach() clicks every row in
 * turn, turning each started intent into a Class. The tests check that MainViewModel writes the
 * map centre to SPUtils and loads the default tasks, that recreating keeps a single set of
 * entries, and that destroying the activity leaves the message channel's observer count unchanged.
 */
package com.galsafen.collectiontools_pgis.module.main

import android.widget.TextView
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.my.approval.ApprovalTaskListActivity
import com.galsafen.collectiontools_pgis.module.my.history.MyCollectionHistoryListActivity
import com.galsafen.collectiontools_pgis.module.my.task.MyTaskListActivity
import com.galsafen.collectiontools_pgis.module.verify.summary.VerifyListActivity
import com.galsafen.libcommon.bus.LiveDataBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MainActivityTest : AppTestBase() {

    private fun list(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.recycleView)

    private fun entries(activity: MainActivity): List<String> {
        waitUntil { true }
        val list = list(activity)
        return (0 until list.adapter!!.itemCount).map {
            // Every adapter position must have a bound view holder here, or the !! throws.
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.itemTv).text.toString()
        }
    }

    /** Clicks each entry; returns the screens they opened. */
    private fun openEach(activity: MainActivity): List<Class<*>> = entries(activity).indices.map {
        list(activity).findViewHolderForAdapterPosition(it)!!.itemView.performClick()
        // Each click must start an activity; taking it from the shadow consumes it, so the next
        // click's intent is read next.
        Class.forName(shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun menuGreetsTheCollectorAndOpensEachEntry() {
        loginByCard()
        // Removed so the wait below only passes once the menu writes the map centre again.
        SPUtils.getInstance().remove(GlobalConstant.MAPCENTERX)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(texts(main).contains("欢迎回来，张伟"))
        assertEquals(listOf("数据采集", "采集历史"), entries(main))
        assertEquals(listOf(MyTaskListActivity::class.java, MyCollectionHistoryListActivity::class.java), openEach(main))

        // the organisation's map centre and default tasks are loaded for the screens that read them
        val vm = ViewModelProvider(main)[MainViewModel::class.java]
        // The map centre and the default tasks both load asynchronously, so the test waits for
        // both.
        waitUntil { SPUtils.getInstance().contains(GlobalConstant.MAPCENTERX) && vm.defaultTaskData.value != null }
        assertEquals(104.063496f, SPUtils.getInstance().getFloat(GlobalConstant.MAPCENTERX))
        assertEquals(30.659262f, SPUtils.getInstance().getFloat(GlobalConstant.MAPCENTERY))
        assertEquals(DefaultTaskEntity(true, "t-poi", null, "t-rdo"), vm.defaultTaskData.value)
    }

    @Test
    fun adminSeesCheckAndApprovalAndRecreatingKeepsOneSetOfEntries() {
        // Another card signs in an account whose menu has four entries, including 数据核对 and 注销点审核.
        loginByCard("510105198505052345")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(
            listOf(MyTaskListActivity::class.java, VerifyListActivity::class.java,
                MyCollectionHistoryListActivity::class.java, ApprovalTaskListActivity::class.java),
            openEach(controller.get())
        )
        // After recreate, the list must still hold four entries, not a second set appended to the
        // first.
        controller.recreate()
        assertEquals(listOf("数据采集", "数据核对", "采集历史", "注销点审核"), entries(controller.get()))
    }

    /** How many observers the new-message channel has. */
    private fun messageObservers(bus: LiveData<String>) =
        (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(bus) as SafeIterableMap<*, *>).size()

    @Test
    fun theMenuLeavesNoMessageObserverBehind() {
        loginByCard()
        val bus = LiveDataBus.instance.with<String>("RECEIVENEWMESSAGE")
        val before = messageObservers(bus)
        // Each activity is built and destroyed twice; an observer left behind by either one would
        // raise the count.
        repeat(2) { Robolectric.buildActivity(MainActivity::class.java).setup().destroy() }
        assertEquals(before, messageObservers(bus))
    }
}
