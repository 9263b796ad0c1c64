/*
 * Tests the cancellation review list, CancelDataListActivity, opened from the POI task row of
 * ApprovalTaskListActivity. It has tabs for pending, approved and rejected cancellations.
 * setDeleted writes one record's isDeleted value through ModifyViewModel and waits for
 * markerResult. The tests use it to seed tab contents, and @After uses it to reset records 1001,
 * 1004 and 1005 to 0, 3 and 0. In these tests, value 3 puts a record under pending, 4 under
 * approved and 5 under rejected. Rows are read from the attached children of each tab's
 * RecyclerView, found by the "f" plus index tag.
 */
package com.galsafen.collectiontools_pgis.module.my.approval.list

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.modify.DataType
import com.galsafen.collectiontools_pgis.module.modify.ModifyActivity
import com.galsafen.collectiontools_pgis.module.modify.ModifyViewModel
import com.galsafen.collectiontools_pgis.module.my.approval.ApprovalTaskListActivity
import com.galsafen.collectiontools_pgis.module.verify.subtype.SubtypeListActivity
import com.galsafen.collectiontools_pgis.module.verify.summary.VerifyListActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class CancelDataListActivityTest : AppTestBase() {

    /**
     * names() counts only these names, so other texts in a row stay out of the set.
     */
    private val poiNames = setOf("锦江宾馆", "春熙路便利店", "天府广场报刊亭", "红星路药店", "骡马市书店")

    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun row(list: RecyclerView, text: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains(text) }

    /**
     * The set of seeded POI names in the rows currently attached to the list.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }.filter { it in poiNames }.toSet()

    private fun tabList(activity: CancelDataListActivity, tab: Int): RecyclerView? =
        activity.supportFragmentManager.findFragmentByTag("f$tab")?.view?.findViewById(R.id.recycleView)

    private fun setDeleted(id: String, isDeleted: String) {
        val vm = ModifyViewModel()
        var done = false
        // A fresh view model is observed forever, and its first markerResult emission marks the
        // write as done.
        vm.markerResult.observeForever { done = true }
        // The two middle fields are passed as null, so only isDeleted is given.
        vm.markerPointEntity(id, "t-poi", "cj_poi", null, null, isDeleted)
        waitUntil { done }
    }

    /** 注销点审核 -> the POI task's cancellation list, as the main menu and the task row open it. */
    private fun openPoiCancelList(): CancelDataListActivity {
        loginByCard("510105198505052345")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ApprovalTaskListActivity.startApprovalTaskListActivity(host, "", "")
        val tasks = Robolectric.buildActivity(ApprovalTaskListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val rows = tasks.findViewById<RecyclerView>(R.id.recycleView)
        waitUntil { row(rows, "POI采集") != null }
        row(rows, "POI采集")!!.performClick()
        return Robolectric.buildActivity(CancelDataListActivity::class.java, shadowOf(tasks).nextStartedActivity).setup().get()
    }

    private fun selectTab(activity: CancelDataListActivity, tab: Int, name: String): RecyclerView {
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select()
        // Waits for the selected tab's fragment and a row with the given name, then returns that
        // tab's list.
        waitUntil { tabList(activity, tab)?.let { row(it, name) } != null }
        return tabList(activity, tab)!!
    }

    @After
    fun restoreRecords() {
        loginByCard("510105198505052345")
        setDeleted("1001", "0")
        setDeleted("1004", "3")
        setDeleted("1005", "0")
    }

    @Test
    fun approvalTaskOpensPendingTabWithSearch() {
        val activity = openPoiCancelList()
        assertTrue(texts(activity).containsAll(listOf("POI采集注销审核", "待审批", "已审批", "已驳回")))
        val pending = selectTab(activity, 0, "红星路药店")
        val search = activity.findViewById<SearchView>(R.id.search)
        // A query with no match shows a toast and leaves the current rows. The partial name 药店
        // then filters the list to exactly one item.
        search.setQuery("没有这个名称", true)
        waitUntil { toast() == "未搜索到相关内容" }
        assertTrue(row(pending, "红星路药店") != null)
        search.setQuery("药店", true)
        waitUntil { pending.adapter!!.itemCount == 1 && row(pending, "红星路药店") != null }
    }

    @Test
    fun tabsListPendingApprovedAndRejectedRecords() {
        loginByCard("510105198505052345")
        // Moves record 1001 to approved (4) and 1005 to rejected (5), so each tab holds exactly
        // one seeded name.
        setDeleted("1001", "4")
        setDeleted("1005", "5")
        val activity = openPoiCancelList()
        listOf(
            Triple("红星路药店", DataType.CANCEL_NO_APPROVAL, "同意注销"),
            Triple("锦江宾馆", DataType.CANCEL_APPROVAL_FINISH, "注销已通过"),
            Triple("骡马市书店", DataType.CANCEL_APPROVAL_REJECT, "注销被驳回")
        ).forEachIndexed { tab, (name, dataType, tag) ->
            val list = selectTab(activity, tab, name)
            assertEquals(setOf(name), names(list))
            row(list, name)!!.performClick()
            val intent = shadowOf(activity).nextStartedActivity
            // The row click passes the DataType for its tab. The record screen shows that tab's
            // tag text and no review controls.
            assertEquals(dataType, intent.getSerializableExtra("dataType"))
            val modify = Robolectric.buildActivity(ModifyActivity::class.java, intent).setup().get()
            assertTrue(texts(modify).contains(tag))
            assertFalse(texts(modify).contains("审核状态") || texts(modify).contains("待审批"))
        }
    }

    @Test
    fun approvingAPendingRecordMovesItToTheApprovedTab() {
        loginByCard("510105198505052345")
        // Puts 1005 in pending as well, so one pending record remains after 红星路药店 is approved.
        setDeleted("1005", "3")
        val activity = openPoiCancelList()
        val pending = selectTab(activity, 0, "红星路药店")
        row(pending, "红星路药店")!!.performClick()
        val modify = Robolectric.buildActivity(ModifyActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // the record's form opens read-only
        modify.findViewById<View>(R.id.rvCheckDetail).performClick()
        val form = modify.findViewById<ViewGroup>(R.id.bottomList)
        waitUntil { texts(form).contains("红星路药店") }
        assertFalse(texts(form).contains("确认修改记录"))

        // Confirming the cancellation finishes the record screen. The list, still open, then drops
        // the row without being reopened.
        modify.findViewById<View>(R.id.rtvCancelEnsure).performClick()
        waitUntil { modify.isFinishing }
        waitUntil { row(pending, "红星路药店") == null }
        // search and clear, twice, bring back only what is still pending, once
        val search = activity.findViewById<SearchView>(R.id.search)
        // Runs twice so that a search followed by clearing cannot duplicate rows. The list must
        // hold exactly one item both times.
        repeat(2) {
            search.setQuery("书店", true)
            // A search shows a dialog, and the query is cleared only once that dialog is gone.
            waitUntil { !ShadowDialog.getLatestDialog().isShowing }
            // Clearing without submitting, followed by an idle, must restore the pending list.
            search.setQuery("", false)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(setOf("骡马市书店"), names(pending))
            assertEquals(1, pending.adapter!!.itemCount)
        }
        // The approved record now appears under the approved tab.
        selectTab(activity, 1, "红星路药店")
    }

    @Test
    fun cancellationAppliedFromTheRecordScreenIsPending() {
        loginByCard("510105198505052345")
        val summary = Robolectric.buildActivity(VerifyListActivity::class.java).setup().get()
        val tasks = summary.findViewById<RecyclerView>(R.id.recycleView)
        waitUntil { row(tasks, "POI采集") != null }
        row(tasks, "POI采集")!!.performClick()
        val subtypes = Robolectric.buildActivity(SubtypeListActivity::class.java, shadowOf(summary).nextStartedActivity).setup().get()
        // Tab 3 of the verify list holds 骡马市书店 before the cancellation is applied.
        subtypes.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.select()
        val list = { subtypes.supportFragmentManager.findFragmentByTag("f3")?.view?.findViewById<RecyclerView>(R.id.recycleView) }
        waitUntil { list()?.let { row(it, "骡马市书店") } != null }
        row(list()!!, "骡马市书店")!!.performClick()
        val modify = Robolectric.buildActivity(ModifyActivity::class.java, shadowOf(subtypes).nextStartedActivity).setup().get()
        modify.findViewById<View>(R.id.rtvReview).performClick()
        // Breadth-first search over the dialog's view tree, one level at a time until a level is
        // empty, for the 申请注销 option.
        ShadowDialog.getLatestDialog().window!!.decorView.let { d ->
            generateSequence(listOf(d)) { vs -> vs.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null } }
                .flatten().first { it is TextView && it.text == "申请注销" }.performClick()
        }
        waitUntil { texts(modify).contains("申请注销") }

        // Applying for cancellation from the record screen must put the record in the pending tab
        // of the cancellation list.
        val cancelList = openPoiCancelList()
        selectTab(cancelList, 0, "骡马市书店")
    }
}
