/*
 * Drives the collect screen, NewCollectActivity: each test logs in, starts the screen through a
 * host activity as the task list does, feeds it device positions or taps, then checks the form
 * intent it starts, the map camera, markers, drawers and history rows. Device positions and saved
 * records use WGS84 while the AMap camera uses GCJ-02, and the assertions convert between the two
 * with MapUtils. reset undoes the area code and the local history row that single tests set, so
 * later tests start clean. Most steps act, then waitUntil the main looper has delivered the
 * effect.
 */
package com.galsafen.collectiontools_pgis.module.collect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.services.geocoder.GeocodeSearch
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.form.FormActivityWithFragment
import com.galsafen.collectiontools_pgis.module.form.cache.HistoryDataBase
import com.galsafen.collectiontools_pgis.module.form.cache.HistoryEntity
import com.galsafen.collectiontools_pgis.utils.MapUtils
import com.galsafen.collectiontools_pgis.widget.CollectGuideView
import com.galsafen.libcommon.bus.LiveDataBus
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class NewCollectActivityTest : AppTestBase() {
    /**
     * A getter, so each use reads the application of the running test instead of holding one.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun reset() {
        // Undoes the area code that pointOpensFormAtCameraTargetInWgs84 sets on the geocoder.
        GeocodeSearch.setAdCode("")
        // Removes the row previousDataShowsLocalHistoryAndOpensItsForm inserts, since the history
        // database object is shared across tests.
        HistoryDataBase.historyDataBase.openHelper.writableDatabase.execSQL("DELETE FROM history WHERE id = '1001'")
    }

    /** Opens the collect screen of a task the way the task list does. */
    private fun open(taskId: String, type: String, tctb: String, cjfw: String = "", layerId: String = "layer_$taskId") =
        screen(taskId, type, tctb, cjfw, layerId).get()

    /**
     * Returns the controller so tests can recreate or tear down the screen; located = false skips
     * granting the location permissions so that locating fails.
     */
    private fun screen(taskId: String, type: String, tctb: String, cjfw: String = "", layerId: String = "layer_$taskId",
                       located: Boolean = true): ActivityController<NewCollectActivity> {
        if (located) shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewCollectActivity.startCollection(host, layerId, "图层$taskId", "", taskId, "任务$taskId", cjfw, type == "点",
            tctb = tctb, type = type)
        // The host only records the start request; the screen is then built from that recorded
        // intent.
        return Robolectric.buildActivity(NewCollectActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    /** The device reports a GPS fix (WGS84) until the screen has taken it. */
    private fun fix(act: NewCollectActivity, lat: Double, lon: Double) {
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Reports the position on every pass, because the screen may register its location
        // listener only after it is shown; the loop ends once the screen holds a location.
        waitUntil {
            shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = lon; accuracy = 5f; altitude = 500.0; speed = 1f; bearing = 10f
                time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                extras = Bundle().apply { putInt("satellites", 8) }
            })
            Thread.sleep(50)
            // Sleeping lets work on other threads post back; idling 500 ms then advances the main
            // looper's clock so posted callbacks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            act.aMapLocation != null
        }
    }

    private fun map(act: NewCollectActivity) = act.findViewById<MapView>(R.id.mapView).map

    private fun click(root: View, text: String) {
        // Depth-first search for the first TextView whose text matches exactly; the !! makes the
        // test fail if none is found.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(root)!!.performClick()
    }

    private fun startedForm(act: Activity): Intent {
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept in started on the pass
        // that sees it.
        waitUntil { shadowOf(act).nextStartedActivity?.also { started = it } != null }
        assertEquals(FormActivityWithFragment::class.java.name, started!!.component!!.className)
        return started!!
    }

    @Test
    fun pointOpensFormAtCameraTargetInWgs84() {
        loginByCard()
        // The record's xzqhdm below must equal this code, showing the area code comes from the
        // geocoder.
        GeocodeSearch.setAdCode("510104")
        val act = open("t-poi", "点", "cj_poi",
            """{"coordinates":[[[104.013496,30.609262],[104.113496,30.609262],[104.113496,30.709262],[104.013496,30.609262]]]}""")
        fix(act, 30.6586, 104.0648)
        // the camera went to the fix (AMap's GCJ-02), the form gets it back in WGS84
        assertEquals(30.6586, map(act).cameraPosition.target.latitude, 0.01)
        act.findViewById<View>(R.id.rllOk).performClick()
        val form = startedForm(act)
        assertEquals(30.6586, form.getDoubleExtra("lat", 0.0), 1e-5)
        assertEquals(104.0648, form.getDoubleExtra("lon", 0.0), 1e-5)
        val record = JSONObject(form.getStringExtra("defaultPoiEntity")!!)
        assertEquals("510104", record.getString("xzqhdm"))
        assertEquals("cj_poi", record.getString("tctb"))
        assertTrue(record.getString("dz").isNotEmpty())
    }

    @Test
    fun tapsBecomeWgs84LineOrClosedArea() {
        loginByCard()
        for ((taskId, type) in listOf("t-road" to "线", "t-area" to "面")) {
            // Runs once for a line task and once for an area task, both on table cj_x.
            val act = open(taskId, type, "cj_x")
            // Pressing OK on a line or area task shows the tap layer in fl_layout.
            act.findViewById<View>(R.id.rllOk).performClick()
            val layer = act.findViewById<FrameLayout>(R.id.fl_layout)
            assertEquals(View.VISIBLE, layer.visibility)
            val area = layer.getChildAt(0)
            val target = map(act).cameraPosition.target
            val cx = area.width / 2f
            val cy = area.height / 2f
            // Three taps: the centre, 100 px right, and 100 px right and down; the centre tap lies
            // under the camera target.
            for ((x, y) in listOf(cx to cy, cx + 100 to cy, cx + 100 to cy + 100)) {
                area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
            }
            click(act.findViewById(R.id.baseTitleBar), "完成")
            val form = startedForm(act)
            val regon = JSONArray(JSONObject(form.getStringExtra("defaultPoiEntity")!!).getString("regon"))
            // An area's ring sits one level deeper in regon than a line's points.
            val ring = if (type == "面") regon.getJSONArray(0) else regon
            // A line keeps its 3 taps; an area has 4 points because its ring is closed by
            // repeating the first tap, as the last check below confirms.
            assertEquals(if (type == "面") 4 else 3, ring.length())
            // the first tap lay under the camera target: GCJ-02 on the map, WGS84 in the record
            val wgs = MapUtils.gcj02_To_Gps84(target.latitude, target.longitude)
            assertEquals(wgs[1], ring.getJSONArray(0).getDouble(0), 1e-5)
            assertEquals(wgs[0], ring.getJSONArray(0).getDouble(1), 1e-5)
            // The form's lat extra is the first tap's latitude.
            assertEquals(wgs[0], form.getDoubleExtra("lat", 0.0), 1e-5)
            if (type == "面") assertEquals(ring.getJSONArray(0).toString(), ring.getJSONArray(3).toString())
        }
    }

    @Test
    fun previousDataShowsLocalHistoryAndOpensItsForm() {
        loginByCard()
        // a record of this task saved earlier on this device (the server's record 1001)
        HistoryDataBase.historyDataBase.historyDao.insert(HistoryEntity().apply {
            id = "1001"; taskId = "t-poi"; name = "锦江宾馆"; addressName = "人民南路二段80号"; lon = 104.071423; lat = 30.652711
        })
        val act = open("t-poi", "点", "cj_poi")
        act.findViewById<View>(R.id.rllNext).performClick()
        val gallery = act.findViewById<RecyclerView>(R.id.galley)
        // the bottom bar's fade-out (slowed here) still runs when the rows come: they stay when it ends
        act.findViewById<View>(R.id.rlBottomContainer).animation.duration = 3000
        waitUntil { gallery.visibility == View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitUntil { gallery.visibility == View.VISIBLE && gallery.findViewHolderForAdapterPosition(0) != null }
        // The gallery may hold other rows, so the one for id 1001 is found by its item id.
        val i = (0 until gallery.adapter!!.itemCount).first {
            (gallery.adapter as com.galsafen.collectiontools_pgis.module.collect.gallery.GalleryAdapter).getItem(it)!!.id == "1001"
        }
        gallery.scrollToPosition(i)
        waitUntil { gallery.findViewHolderForAdapterPosition(i) != null }
        val row = gallery.findViewHolderForAdapterPosition(i)!!.itemView
        assertTrue(texts(row).contains("锦江宾馆"))
        // name, address and the time it was saved
        assertFalse(texts(row).contains("未知"))
        row.findViewById<View>(R.id.galleryBtn).performClick()
        val intent = startedForm(act)
        // The form opens on this record as history, not as a new entry.
        assertEquals("1001", intent.getStringExtra("infoId"))
        assertTrue(intent.getBooleanExtra("isHistory", false))

        // the history form shows the stored record at the row's coordinates
        val form = Robolectric.buildActivity(FormActivityWithFragment::class.java, intent).setup().get()
        val rv = form.findViewById<RecyclerView>(R.id.recycleView)
        @Suppress("UNCHECKED_CAST")
        val data = (rv.adapter as com.chad.library.adapter.base.BaseQuickAdapter<com.galsafen.collectiontools_pgis.module.form.cache.MultiTypeItemEntity, *>).data
        waitUntil { data.isNotEmpty() }
        // The fields come from record 1001 as the server holds it, including the jd value
        // 104.071423 and two jylx selections.
        assertEquals("锦江宾馆", data.first { it.formKey == "mc" }.editContent)
        assertEquals("104.071423", data.first { it.formKey == "jd" }.editContent)
        assertEquals(listOf("餐饮", "住宿"), data.first { it.formKey == "jylx" }.selectData!!.map { it.value })
    }

    @Test
    fun mapChromeSwitchesTypeAndLayerLocatesAndGuides() {
        loginByCard()
        val act = open("t-poi", "点", "cj_poi")
        val drawer = act.findViewById<DrawerLayout>(R.id.collection_drawerLayout)
        // The map type button opens the right-hand drawer.
        act.findViewById<View>(R.id.rflChangeMapType).performClick()
        // (the host draws nothing, so the drawer's slide is stepped here as drawing would)
        waitUntil { drawer.computeScroll(); drawer.isDrawerOpen(Gravity.RIGHT) && act.findViewById<View>(R.id.rcbMapSatellite) != null }
        act.findViewById<View>(R.id.rcbMapSatellite).performClick()
        waitUntil { map(act).mapType == AMap.MAP_TYPE_SATELLITE }

        // Choosing a map type closes the drawer; the next drawer can open only after it has fully
        // slid away.
        waitUntil { drawer.computeScroll(); !drawer.isDrawerVisible(Gravity.RIGHT) }
        act.findViewById<View>(R.id.rflChangeLayer).performClick()
        waitUntil { drawer.computeScroll(); act.findViewById<RecyclerView>(R.id.typeList)?.findViewHolderForAdapterPosition(2) != null }
        val layers = act.findViewById<RecyclerView>(R.id.typeList)
        // the current layer is listed third, checked
        val current = layers.findViewHolderForAdapterPosition(2)!!.itemView as com.allen.library.SuperTextView
        assertTrue(texts(current).contains("图层t-poi"))
        assertTrue(current.checkBox.isChecked)
        // Clicking another layer row also closes the drawer.
        layers.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { drawer.computeScroll(); !drawer.isDrawerVisible(Gravity.RIGHT) }

        // locate: back to the fix after the user panned away
        fix(act, 30.6586, 104.0648)
        val located = map(act).cameraPosition.target
        // The camera is moved away to 30.7, 104.1 so the locate button has somewhere to return
        // from.
        map(act).moveCamera(CameraUpdateFactory.newCameraPosition(
            com.amap.api.maps.model.CameraPosition(LatLng(30.7, 104.1), 15f, 0f, 0f)))
        act.findViewById<View>(R.id.rflRefreshLocation).performClick()
        // Exact to 1e-9: the locate button returns the camera to the very target set when the
        // position arrived.
        assertEquals(located.latitude, map(act).cameraPosition.target.latitude, 1e-9)

        click(act.findViewById(R.id.baseTitleBar), "更新向导")
        assertEquals(View.VISIBLE, act.findViewById<CollectGuideView>(R.id.guideView).visibility)
        // back to the vector map for the next screen (the choice is sticky)
        com.galsafen.collectiontools_pgis.module.map.drawer.DrawerInteraction.selectMayType(act.supportFragmentManager.fragments[0], 0)
    }

    @Test
    fun layerDrawerComesBackWithItsLayersWhenTheScreenIsRecreated() {
        loginByCard()
        val screen = screen("t-poi", "点", "cj_poi")
        screen.get().findViewById<View>(R.id.rflChangeLayer).performClick()
        waitUntil { screen.get().findViewById<RecyclerView>(R.id.typeList) != null }
        // recreate builds a new activity instance; the layer list must be filled again in that
        // instance.
        val act = screen.recreate().get()
        waitUntil { (act.findViewById<RecyclerView>(R.id.typeList)?.adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun failedFixLeavesTheCameraAndLocatingWarns() {
        loginByCard()
        // without the location permission each fix fails: an error code at 0,0
        val act = screen("t-poi", "点", "cj_poi", located = false).get()
        val fixes = mutableListOf<AMapLocation>()
        // Collects every location callback, failed ones included.
        act.mLocationClient.setLocationListener { fixes.add(it) }
        // (the SDK answers a start only once it is set up, a while after the screen made it: start again)
        waitUntil(40000) {
            act.mLocationClient.run { stopLocation(); startLocation() }
            runCatching { waitUntil(5000) { fixes.isNotEmpty() } }.isSuccess
        }
        val start = map(act).cameraPosition.target
        // Latitude beyond 1 shows the failed result at 0,0 did not move the camera.
        assertTrue(Math.abs(start.latitude) > 1)
        act.findViewById<View>(R.id.rflRefreshLocation).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Locating with no usable position leaves the camera unchanged and shows a toast instead.
        assertEquals(start, map(act).cameraPosition.target)
        assertEquals("未获取到当前位置信息", ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString())
    }

    @Test
    fun leavingTheScreenStopsLocating() {
        loginByCard()
        val screen = screen("t-poi", "点", "cj_poi")
        fix(screen.get(), 30.6586, 104.0648)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Tearing the screen down must unregister every location listener from the
        // LocationManager.
        screen.pause().stop().destroy()
        waitUntil { shadowOf(lm).locationUpdateListeners.isEmpty() }
    }

    @Test
    fun layerDrawerShowsTheChosenLayersPointsAroundTheCentre() {
        // bus events of earlier tests' screens (still observing) must not reach this one
        listOf(GlobalConstant.CLOSEDRAWER, GlobalConstant.CLEARSEARCHLAYER, GlobalConstant.ADDSEARCHMARKERS)
            .forEach { LiveDataBus.instance.remove<Any>(it) }
        loginByCard()
        val act = open("t-poi", "点", "cj_poi", layerId = "layer_poi")
        // Centres the camera at zoom 18 on the GCJ-02 form of a WGS84 point, so the chosen layer
        // loads points around it.
        map(act).moveCamera(CameraUpdateFactory.newCameraPosition(
            com.amap.api.maps.model.CameraPosition(MapUtils.WGS84toGCJ02Point(30.659262, 104.063496), 18f, 0f, 0f)))
        val drawer = act.findViewById<DrawerLayout>(R.id.collection_drawerLayout)
        // Opens the layer drawer, waits until three rows are bound, then clicks the given
        // position.
        fun choose(position: Int) {
            act.findViewById<View>(R.id.rflChangeLayer).performClick()
            waitUntil { drawer.computeScroll(); act.findViewById<RecyclerView>(R.id.typeList)?.findViewHolderForAdapterPosition(2) != null }
            act.findViewById<RecyclerView>(R.id.typeList).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
        // Converts the expected WGS84 point to GCJ-02 and looks for a marker at that spot within
        // 1e-9.
        fun shown(lat: Double, lon: Double) = MapUtils.WGS84toGCJ02Point(lat, lon).let { p ->
            markers(map(act)).any { Math.abs(it.position.latitude - p.latitude) < 1e-9 && Math.abs(it.position.longitude - p.longitude) < 1e-9 }
        }
        choose(0) // 标准地址: 人民南路一段86号
        waitUntil { shown(30.656012, 104.065801) }
        choose(2) // the task's POI layer: 天府广场报刊亭 replaces the addresses
        // The address marker must also be gone, so choosing a layer replaces its markers rather
        // than adding to them.
        waitUntil { shown(30.657954, 104.060212) && !shown(30.656012, 104.065801) }
    }
}
