/*
 * Robolectric tests of the record screen, ModifyActivity, opened the way a user reaches it: the
 * verify summary, a task row, a tab of SubtypeListActivity, then a record row. They check what the
 * AMap shows for a line record. They also check that exception, review and verification marks are
 * saved and move the record between tabs. Other tests cover the form opening with the stored
 * coordinates and submitting, and each screen getting its own map-type drawer. Helpers walk view
 * trees for rows, texts and dialog choices, and they read AMap's private overlay lists by
 * reflection. Record 1001 is changed by the marks and by the form, so @After writes its mark
 * values back after every test.
 */
package com.galsafen.collectiontools_pgis.module.modify

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.verify.subtype.SubtypeListActivity
import com.galsafen.collectiontools_pgis.module.verify.summary.VerifyListActivity
import com.galsafen.collectiontools_pgis.utils.MapUtils
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ModifyActivityTest : AppTestBase() {

    /**
     * Pre-order list of a view and all of its descendants.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The text of the latest ToastUtils toast (a custom view). */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Only attached children are searched, so rows scrolled out of view are not found. Returns
     * null when no row contains the text.
     */
    private fun row(list: RecyclerView, text: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains(text) }

    /**
     * Exact text match; first throws if no TextView has the text.
     */
    private fun clickText(root: View, text: String) = views(root).first { it is TextView && it.text == text }.performClick()

    private fun dialogTexts() = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    private fun choose(text: String) = clickText(ShadowDialog.getLatestDialog().window!!.decorView, text)

    /**
     * Reads a private list field of AMap (markers, polygons or polylines) by reflection. The
     * unchecked cast trusts the element type the caller asks for.
     */
    private fun <T> amap(activity: ModifyActivity, field: String): List<T> {
        val map = activity.findViewById<MapView>(com.galsafen.library.R.id.mapView).map
        @Suppress("UNCHECKED_CAST")
        return AMap::class.java.getDeclaredField(field).apply { isAccessible = true }.get(map) as List<T>
    }

    /** 数据核对 -> task -> tab -> record row, as the lists open it; returns the list and the record screen. */
    private fun openRecord(task: String, tab: Int, name: String): Pair<SubtypeListActivity, ModifyActivity> {
        // The verify summary lists tasks. Clicking a task records an intent that is built into the
        // subtype list.
        val summary = Robolectric.buildActivity(VerifyListActivity::class.java).setup().get()
        val tasks = summary.findViewById<RecyclerView>(R.id.recycleView)
        waitUntil { row(tasks, task) != null }
        row(tasks, task)!!.performClick()
        val list = Robolectric.buildActivity(SubtypeListActivity::class.java, shadowOf(summary).nextStartedActivity).setup().get()
        list.findViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select()
        // Waits for the selected tab's fragment to exist and for the record's row to be bound.
        // Only then is the row clicked.
        waitUntil { tabList(list, tab)?.let { row(it, name) } != null }
        row(tabList(list, tab)!!, name)!!.performClick()
        return list to Robolectric.buildActivity(ModifyActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
    }

    /**
     * FragmentStateAdapter tags each page's fragment "f" plus its item id, which here is the tab
     * index. The result is null until that page exists.
     */
    private fun tabList(list: SubtypeListActivity, tab: Int): RecyclerView? =
        list.supportFragmentManager.findFragmentByTag("f$tab")?.view?.findViewById(R.id.recycleView)

    @After
    fun restoreRecord() {
        // seed values of 1001 (changed by the marks and the form update)
        loginByCard("510105198505052345")
        val vm = ModifyViewModel()
        // Writes the seed mark values back for record 1001. Waiting on markerResult makes sure the
        // write has finished before the next test starts.
        vm.markerPointEntity("1001", "t-poi", "cj_poi", "0", "1", "0")
        waitUntil { vm.markerResult.value != null }
    }

    @Test
    fun lineRecordShowsItsLineMarkerTaskRangeAndSheet() {
        loginByCard("510105198505052345")
        val (_, modify) = openRecord("道路采集", 0, "人民南路")
        // first vertex of regon [[104.065714,30.657301],...] in the map's GCJ-02
        val first = MapUtils.WGS84toGCJ02Point(30.657301, 104.065714)
        // the task range: cjfw of t-road, starting at [104.033496,30.619262]
        val range = MapUtils.WGS84toGCJ02Point(30.619262, 104.033496)
        // The named marker and the task-range polygon must both be drawn before positions are
        // read. The polygon is matched by its first vertex, converted to GCJ-02.
        waitUntil {
            amap<com.amap.api.maps.model.Marker>(modify, "markers").any { it.title == "人民南路" } &&
                amap<com.amap.api.maps.model.Polygon>(modify, "polygons").any { it.points[0] == range }
        }
        val marker = amap<com.amap.api.maps.model.Marker>(modify, "markers").first { it.title == "人民南路" }
        assertEquals(first.latitude, marker.position.latitude, 1e-9)
        assertEquals(first.longitude, marker.position.longitude, 1e-9)
        // The first polyline is expected to hold three points.
        assertEquals(3, amap<com.amap.api.maps.model.Polyline>(modify, "polylines")[0].points.size)
        // The camera is centred on the record's first vertex.
        val camera = modify.findViewById<MapView>(com.galsafen.library.R.id.mapView).map.cameraPosition.target
        assertEquals(first.latitude, camera.latitude, 1e-9)
        val sheet = texts(modify)
        // The sheet shows the GCJ-02 coordinates formatted to six decimals, along with the
        // record's mark and status texts.
        assertTrue(sheet.containsAll(listOf("人民南路", "天府广场至南门大桥", "%.6f".format(first.longitude),
            "%.6f".format(first.latitude), "数据正常", "待核对", "待审批")))
    }

    @Test
    fun marksAreSavedShownBackAndMoveTheRecordBetweenLists() {
        loginByCard("510105198505052345")
        val (list, modify) = openRecord("POI采集", 0, "锦江宾馆")
        // Marking 位置异常 must appear on the sheet. The list, still open behind the screen, refreshes
        // and drops the record from tab 0. Marking 数据正常 then brings it back.
        modify.findViewById<View>(R.id.rtvMarkException).performClick()
        choose("位置异常")
        waitUntil { texts(modify).contains("位置异常") }
        // the list refreshes: the record leaves 有坐标 (it is listed under 位置异常 now), and comes back
        waitUntil { row(tabList(list, 0)!!, "锦江宾馆") == null }
        modify.findViewById<View>(R.id.rtvMarkException).performClick()
        choose("数据正常")
        waitUntil { row(tabList(list, 0)!!, "锦江宾馆") != null }

        modify.findViewById<View>(R.id.rtvReview).performClick()
        // Dialog texts in order: the title, then every review status offered to this login.
        assertEquals(listOf("审核状态", "审核未通过", "审核通过", "待审批", "申请注销", "驳回注销", "结束注销"), dialogTexts())
        choose("审核通过")
        waitUntil { texts(modify).contains("审核通过") }
        modify.findViewById<View>(R.id.rtvModify).performClick()
        choose("核对完成")
        waitUntil { texts(modify).contains("已核对") }

        // The login is switched while the screen stays open. The choices shrink to 待审批 and 申请注销,
        // so the options are built on each click from the current login.
        loginByCard(COLLECTOR_CARD)
        modify.findViewById<View>(R.id.rtvReview).performClick()
        assertEquals(listOf("审核状态", "待审批", "申请注销"), dialogTexts())
    }

    @Test
    fun recordFormOpensForEditingWithItsOwnCoordinatesAndUpdates() {
        loginByCard("510105198505052345")
        val (_, modify) = openRecord("POI采集", 0, "锦江宾馆")
        modify.findViewById<View>(R.id.rvCheckDetail).performClick()
        val form = modify.findViewById<ViewGroup>(R.id.bottomList)
        // The form's rows are the first RecyclerView under bottomList.
        val rows = views(form).first { it is RecyclerView } as RecyclerView
        waitUntil { row(rows, "经度*") != null }
        // the stored WGS84 position, not the map's GCJ-02 one
        assertEquals(listOf("经度*", "104.071423"), texts(row(rows, "经度*")!!))
        // Scrolls to the last row so the submit text gets bound.
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        waitUntil { texts(form).contains("确认修改记录") }
        clickText(form, "确认修改记录")
        // an incomplete record (no 门头照片) is saved after the tip
        waitUntil { toast() == "提交数据成功" || ShadowDialog.getLatestDialog()?.let { it.isShowing && dialogTexts().contains("知道了") } == true }
        // Two paths: either the success toast came first, or the tip dialog must be closed with
        // 知道了 before the save goes on.
        if (toast() != "提交数据成功") choose("知道了")
        waitUntil { toast() == "提交数据成功" }
        waitUntil { modify.isFinishing }
    }

    @Test
    fun opensWithoutExtraParam() {
        loginByCard("510105198505052345")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // extraParam is null, and the screen must still load and show the record.
        ModifyActivity.startModify(host, "layer_poi", "POI图层", "", "t-poi", "1001", "cj_poi", true,
            """{"id":"1001","mc":"锦江宾馆"}""", dataType = DataType.IMPORT_HAS_POINT, extraParam = null)
        val modify = Robolectric.buildActivity(ModifyActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitUntil { texts(modify).contains("锦江宾馆") }
    }

    @Test
    fun mapTypeDrawerOpensOnEachOpenRecordScreen() {
        loginByCard("510105198505052345")
        // Two record screens are open at the same time.
        val screens = (0..1).map { openPoiRecord().get() }
        screens.forEach {
            it.findViewById<View>(R.id.rflChangeMapType).performClick()
            waitUntil { it.findViewById<ViewGroup>(R.id.flDrawer).childCount > 0 }
        }
        val drawers = screens.map { s -> s.supportFragmentManager.fragments.first { it.id == R.id.flDrawer } }
        // The drawer fragments are distinct instances. Each one's view is the child of its own
        // screen's flDrawer, so neither screen shows the other's drawer.
        assertNotSame(drawers[0], drawers[1])
        screens.forEachIndexed { i, s -> assertEquals(drawers[i].view, s.findViewById<ViewGroup>(R.id.flDrawer).getChildAt(0)) }
    }
}
