/*
 * Drives the verification flow in Robolectric from the task summary list to the subtype list and
 * then to the map screen. It checks that tapping a record's marker opens a callout centred on that
 * record, and that both the callout's button and the map's own list row start the record's detail
 * screen with its id. The helpers row, tap, marker and openMapAndTapMarker all share the main
 * looper: each one scrolls or clicks, then idles or waits so that posted UI work has run before
 * the next assertion. openMapAndTapMarker takes the next activity started by the given
 * SubtypeListActivity, so it must follow a click on that list.
 */
package com.galsafen.collectiontools_pgis.module.verify.subtype.map

import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.MapView
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.modify.DataType
import com.galsafen.collectiontools_pgis.module.verify.DataOnMapType
import com.galsafen.collectiontools_pgis.module.verify.subtype.SubtypeListActivity
import com.galsafen.collectiontools_pgis.module.verify.summary.VerifyListActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class SubtypeVerifyOnMapActivityTest : AppTestBase() {

    /** The row showing [text], scrolled into view (other tests' records may come first). */
    private fun row(list: RecyclerView, text: String): View? {
        // Looks the item up by matching each adapter item's toString against text, because only
        // attached children can be searched as views. The result is -1 when nothing matches; then
        // no scroll happens and the search below may return null.
        val at = (list.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { it.toString().contains(text) }
        if (at >= 0) {
            list.scrollToPosition(at)
            // scrollToPosition only requests a layout, so idling the main looper lets the
            // RecyclerView bind the row before its children are read.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Searches only the children that are currently attached. The result is null when none of
        // them shows text, which keeps waitUntil callers polling.
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains(text) }
    }

    private fun tap(view: View, at: android.graphics.Point) {
        // Both events share the down time t, and the up is stamped 50 ms later, so the pair reads
        // as a short tap rather than a long press.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x.toFloat(), at.y.toFloat(), 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x.toFloat(), at.y.toFloat(), 0))
        // Advances the main looper by 400 ms so that any tap handling posted with a delay has run
        // before the caller checks the callout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /** The subtype list's title action on [tab] opens the map; a tap on [name]'s marker shows its callout. */
    private fun openMapAndTapMarker(list: SubtypeListActivity, tab: Int, name: String): Pair<SubtypeVerifyOnMapActivity, MapView> {
        // Selecting the tab makes the pager create a fragment tagged "f" followed by its item id.
        // Waiting for that fragment's view ensures the title action acts on a loaded tab.
        list.findViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select()
        waitUntil { list.supportFragmentManager.findFragmentByTag("f$tab")?.view != null }
        (list.findViewById<View>(R.id.titleBar) as com.aries.ui.view.title.TitleBarView).getLinearLayout(Gravity.RIGHT).let { right ->
            (0 until right.childCount).map { right.getChildAt(it) }.first { it is TextView && it.text == "地图" }.performClick()
        }
        // In Robolectric the click only records an intent. The map activity is built from that
        // captured intent, so the extras checked later are the ones the list sent.
        val map = Robolectric.buildActivity(SubtypeVerifyOnMapActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val mapView = map.findViewById<MapView>(R.id.mapView)
        // Markers arrive asynchronously; the wait ends once the first graphics overlay holds a
        // graphic for name.
        waitUntil { marker(mapView, name) != null }
        // Converts the marker's map point to screen pixels so the synthetic tap lands on the
        // marker.
        tap(mapView, mapView.locationToScreen(marker(mapView, name)!!.geometry as Point))
        waitUntil { mapView.callout.isShowing }
        assertTrue(texts(mapView.callout.content).contains(name))
        // the map centres on the record, and its marker stays under the callout
        assertEquals(mapView.locationToScreen(mapView.callout.location),
            mapView.locationToScreen(marker(mapView, name)!!.geometry as Point))
        // Returning both the activity and the map view lets callers check the intent's type and
        // reach the callout.
        return map to mapView
    }

    /**
     * Only graphicsOverlays[0] is searched. Wrapping name in quotes means a record whose name
     * merely contains name inside a longer string is not matched.
     */
    private fun marker(mapView: MapView, name: String): Graphic? =
        mapView.graphicsOverlays[0].graphics.firstOrNull { (it.attributes["POINTENTITY"] as String).contains("\"$name\"") }

    @Test
    fun titleActionShowsRecordsOnTheMapAndOpensThemFromCalloutAndList() {
        loginByCard("510105198505052345")
        val summary = Robolectric.buildActivity(VerifyListActivity::class.java).setup().get()
        val tasks = summary.findViewById<RecyclerView>(R.id.recycleView)
        waitUntil { row(tasks, "POI采集") != null }
        row(tasks, "POI采集")!!.performClick()
        // Same pattern as for the map: the subtype list is built from the intent the summary row
        // started.
        val list = Robolectric.buildActivity(SubtypeListActivity::class.java, shadowOf(summary).nextStartedActivity).setup().get()

        // Tab 0 of the subtype list is expected to open the map in VERIFY mode.
        val (map, mapView) = openMapAndTapMarker(list, 0, "锦江宾馆")
        assertEquals(DataOnMapType.VERIFY, map.intent.getSerializableExtra("type"))
        (mapView.callout.content.findViewById<View>(R.id.relateEnsure)).performClick()
        val fromCallout = shadowOf(map).nextStartedActivity
        // The callout button must start the detail screen with id 1001, data type IMPORT_HAS_POINT
        // and hasPoint true.
        assertEquals("1001", fromCallout.getStringExtra("infoId"))
        assertEquals(DataType.IMPORT_HAS_POINT, fromCallout.getSerializableExtra("dataType"))
        assertTrue(fromCallout.getBooleanExtra("hasPoint", false))

        // The lookup is scoped to listContainer because the map screen's list reuses the
        // recycleView id.
        val rows = map.findViewById<View>(R.id.listContainer).findViewById<RecyclerView>(R.id.recycleView)
        waitUntil { row(rows, "锦江宾馆") != null }
        row(rows, "锦江宾馆")!!.performClick()
        assertEquals("1001", shadowOf(map).nextStartedActivity.getStringExtra("infoId"))

        // The same list activity is used again; tab 2 must open the map in ABNORMAL mode and show
        // this record's marker.
        val (abnormal, _) = openMapAndTapMarker(list, 2, "天府广场报刊亭")
        assertEquals(DataOnMapType.ABNORMAL, abnormal.intent.getSerializableExtra("type"))
    }
}
