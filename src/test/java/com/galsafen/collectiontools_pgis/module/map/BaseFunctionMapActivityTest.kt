/*
 * Robolectric tests of the map controls on the record screen (ModifyActivity) and the collect
 * screen (CollectActivity). They drive the screens with real clicks and LiveDataBus posts, then
 * read the AMap state (map type, markers and polylines) and the intents the buttons start. Each
 * test logs in first and builds its screen. A finally block then takes the screen through pause,
 * stop and destroy, so observers it registered stay out of later tests. The @Before method removes
 * four bus keys, so sticky events from earlier tests are not replayed to the screens built here.
 */
package com.galsafen.collectiontools_pgis.module.map

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.collect.CollectActivity
import com.galsafen.collectiontools_pgis.module.map.drawer.DrawerEntity
import com.galsafen.collectiontools_pgis.module.modify.DataType
import com.galsafen.collectiontools_pgis.module.modify.ModifyActivity
import com.galsafen.collectiontools_pgis.module.my.history.subtype.SubtypeHistoryListActivity1
import com.galsafen.collectiontools_pgis.module.verify.subtype.SubtypeListActivity
import com.galsafen.collectiontools_pgis.utils.MapUtils
import com.galsafen.libcommon.bus.LiveDataBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class BaseFunctionMapActivityTest : AppTestBase() {

    /** Bus events of earlier tests' screens (still observing) must not reach these. */
    @Before
    fun freshBus() = listOf(GlobalConstant.CHANGEMAPTYPE, GlobalConstant.CLOSEDRAWER, GlobalConstant.CLEARSEARCHLAYER,
        GlobalConstant.ADDSEARCHMARKERS).forEach { LiveDataBus.instance.remove<Any>(it) }

    @Test
    fun recordMapChromeClosesSwitchesMapTypeAndListsLayersToShowAround() {
        loginByCard()
        val screen = openPoiRecord()
        val modify = screen.get()
        try {
            // The AMap behind the library's MapView. The later checks read its state directly, not
            // the views.
            val map = modify.findViewById<MapView>(com.galsafen.library.R.id.mapView).map
            // history and check list show only on the collect screen
            assertEquals(View.GONE, modify.findViewById<View>(R.id.rflLayerCollectionHistory).visibility)
            assertEquals(View.GONE, modify.findViewById<View>(R.id.rflLayerCheckList).visibility)

            // Opens the layer-switch panel. The satellite button gets its click listener only once
            // the panel is bound, so the test waits for the listener before clicking.
            modify.findViewById<View>(R.id.rflChangeLayer).performClick()
            waitUntil { modify.findViewById<View>(R.id.rcbMapSatellite)?.hasOnClickListeners() == true }
            modify.findViewById<View>(R.id.rcbMapSatellite).performClick()
            // The map type is checked in a wait, not asserted at once, so the change may land on a
            // later pass of the looper.
            waitUntil { map.mapType == AMap.MAP_TYPE_SATELLITE }

            // the layer drawer: standard addresses, poles and the task's own layer; standard addresses
            // around the map centre (the record) are marked
            modify.findViewById<View>(R.id.rflChangeMapType).performClick()
            // A view holder at position 2 means all three drawer entries are laid out. Only then
            // are the adapter's data read and the first row clicked.
            waitUntil { modify.findViewById<RecyclerView>(R.id.typeList)?.findViewHolderForAdapterPosition(2) != null }
            val layers = modify.findViewById<RecyclerView>(R.id.typeList)
            @Suppress("UNCHECKED_CAST")
            assertEquals(listOf("标准地址", "杆体", "POI图层"),
                (layers.adapter as com.chad.library.adapter.base.BaseQuickAdapter<DrawerEntity, *>).data.map { it.layerName })
            // The count is taken before the click, so the check counts only markers that the
            // standard-address layer adds. The seeded data gives four.
            val before = markers(map).size
            layers.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            waitUntil { markers(map).size == before + 4 }
            // The point is given in WGS84 and converted to GCJ-02 because the markers on the map
            // are in GCJ-02. The 1e-9 tolerance means the screen must use this same conversion.
            val address = MapUtils.WGS84toGCJ02Point(30.656012, 104.065801) // 人民南路一段86号, 650 m away
            assertTrue(markers(map).any { Math.abs(it.position.latitude - address.latitude) < 1e-9 &&
                Math.abs(it.position.longitude - address.longitude) < 1e-9 })

            // The title icon acts as back, and clicking it must finish the activity.
            modify.findViewById<View>(R.id.ivSearchTitleIcon).performClick()
            assertTrue(modify.isFinishing)
        } finally {
            screen.pause().stop().destroy()
        }
    }

    @Test
    fun recordMovedAgainIsDrawnInPlaceOfItsFormerMarkerAndLine() {
        loginByCard()
        // Robolectric does not launch started activities. The host records the intent, and the
        // test builds ModifyActivity from it.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A line record: regon holds two vertices, hasPoint is false, and extraParam marks the
        // geometry type.
        ModifyActivity.startModify(host, "layer_road", "道路图层", "", "t-road", "2001", "cj_x",
            jsonObject = """{"id":"2001","mc":"人民南路","regon":"[[104.065714,30.657301],[104.066714,30.658301]]"}""",
            hasPoint = false, dataType = DataType.IMPORT_HAS_POINT, extraParam = """{"type":"线"}""")
        val screen = Robolectric.buildActivity(ModifyActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        try {
            val map = screen.get().findViewById<MapView>(com.galsafen.library.R.id.mapView).map
            // AMap has no public polyline list, so the private field is read by reflection. The
            // same list object is read again after the move, so the checks rely on the map
            // changing it in place.
            val lines = AMap::class.java.getDeclaredField("polylines").apply { isAccessible = true }.get(map) as List<*>
            waitUntil { markers(map).size == 1 && lines.size == 1 }
            val at = markers(map)[0].position
            // Posting the marker's own position as a sticky MODIFYPOINT stands for moving the
            // record. Point takes longitude first, then latitude.
            LiveDataBus.instance.with<Point>(GlobalConstant.MODIFYPOINT).postStickData(Point(at.longitude, at.latitude))
            // Still one marker, now with an empty title. This shows the old marker was replaced,
            // not joined by a second one.
            waitUntil { markers(map).size == 1 && markers(map)[0].title == "" }
            // The line count stays at one, so the former line was removed when the moved record
            // was redrawn.
            assertEquals(1, lines.size)
        } finally {
            screen.pause().stop().destroy()
        }
    }

    @Test
    fun recordMapReleasesItsMapViewWhenItGoesToTheBackStack() {
        loginByCard()
        val screen = openPoiRecord()
        try {
            val map = screen.get().findViewById<MapView>(com.galsafen.library.R.id.mapView).map
            // Markers appear once the record is drawn. Replacing the map container with an empty
            // fragment on the back stack must then clear them.
            waitUntil { markers(map).isNotEmpty() }
            screen.get().supportFragmentManager.beginTransaction().replace(R.id.flMapContainer, Fragment())
                .addToBackStack(null).commit()
            waitUntil { markers(map).isEmpty() }
        } finally {
            screen.pause().stop().destroy()
        }
    }

    @Test
    fun collectScreenShowsHistoryAndCheckListThatOpenTheTaskLists() {
        loginByCard()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The title and task id given here are the values the history intent is later checked to
        // carry.
        CollectActivity.startCollection(host, "layer_poi", "POI图层", "", "t-poi", "POI采集", true)
        val screen = Robolectric.buildActivity(CollectActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val collect = screen.get()
        try {
            val history = collect.findViewById<View>(R.id.rflLayerCollectionHistory)
            // The history button is made visible after setup, so the test waits for it instead of
            // asserting at once.
            waitUntil { history.visibility == View.VISIBLE }
            history.performClick()
            // nextStartedActivity removes the latest recorded intent. Each click is therefore
            // followed by exactly one read.
            val historyList = shadowOf(collect).nextStartedActivity
            assertEquals(SubtypeHistoryListActivity1::class.java.name, historyList.component!!.className)
            assertEquals(listOf("POI采集", "t-poi"), listOf(historyList.getStringExtra("title"), historyList.getStringExtra("taskId")))
            collect.findViewById<View>(R.id.rflLayerCheckList).performClick()
            val checkList = shadowOf(collect).nextStartedActivity
            // The check-list intent is built into a real SubtypeListActivity to show that it loads
            // the task's records, here the seeded 锦江宾馆.
            val list = Robolectric.buildActivity(SubtypeListActivity::class.java, checkList).setup().get()
            waitUntil { texts(list).contains("锦江宾馆") }
        } finally {
            screen.pause().stop().destroy()
        }
    }
}
