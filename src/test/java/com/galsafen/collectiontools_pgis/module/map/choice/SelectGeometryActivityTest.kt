/*
 * Robolectric test of the geometry sketch screen, SelectGeometryActivity. It opens a collection
 * form for a road task and clicks the line_geom field's icon, then builds the sketch screen from
 * the intent started for a result. On the ArcGIS MapView it taps three vertices, undoes twice,
 * redoes once and confirms. It then checks the JSON that comes back and feeds it to the form. tap
 * sends a down/up pair and idles the main looper, so the map handles each gesture before the next
 * one starts.
 */
package com.galsafen.collectiontools_pgis.module.map.choice

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocationClient
import com.chad.library.adapter.base.BaseQuickAdapter
import com.esri.arcgisruntime.mapping.view.MapView
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.form.FormActivityWithFragment
import com.galsafen.collectiontools_pgis.module.form.cache.MultiTypeItemEntity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class SelectGeometryActivityTest : AppTestBase() {

    /**
     * A down at t and an up 50 ms later at the same point make one tap. Idling 400 ms of looper
     * time lets the map finish handling it before another event arrives.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    @Test
    fun sketchedLineComesBackToTheFormAsWgs84Points() {
        loginByCard()
        // The AMap location SDK will not create a client until privacy show and agree are set, so
        // both are set before the form opens.
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true)
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The form opens for task t-road at 30.65, 104.06, with a default entity whose tctb is
        // cj_road.
        FormActivityWithFragment.openCollectionForm(host, "t-road", 30.65, 104.06, "", defaultPoiEntity = """{"tctb":"cj_road"}""")
        val form = Robolectric.buildActivity(FormActivityWithFragment::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val rv = form.findViewById<RecyclerView>(R.id.recycleView)
        @Suppress("UNCHECKED_CAST")
        val data = (rv.adapter as BaseQuickAdapter<MultiTypeItemEntity, *>).data
        waitUntil { data.isNotEmpty() }
        // The row is found by formKey, not by position. It is then scrolled into view because
        // RecyclerView only creates holders for rows near the screen.
        val i = data.indexOfFirst { it.formKey == "line_geom" }
        rv.scrollToPosition(i)
        waitUntil { rv.findViewHolderForAdapterPosition(i) != null }
        rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.itemIcon).performClick()

        // The recorded request keeps its intent, so the result can be handed back to the form
        // later.
        val started = shadowOf(form).nextStartedActivityForResult
        val draw = Robolectric.buildActivity(SelectGeometryActivity::class.java, started.intent).setup().get()
        val map = draw.findViewById<MapView>(R.id.mapView)
        // Taps are sent only after the map has a viewpoint and a width. Before that, screen points
        // cannot be mapped to map points.
        waitUntil { map.getCurrentViewpoint(com.esri.arcgisruntime.mapping.Viewpoint.Type.CENTER_AND_SCALE) != null && map.width > 0 }
        tap(map, 100f, 100f)
        tap(map, 200f, 150f)
        tap(map, 250f, 300f)
        // Trace: three vertices, two undos leave one, and one redo restores the second. That gives
        // the two vertices asserted below.
        draw.findViewById<View>(R.id.rtvPre).performClick()
        draw.findViewById<View>(R.id.rtvPre).performClick()
        draw.findViewById<View>(R.id.rtvNext).performClick()
        draw.findViewById<View>(R.id.rtvEnsure).performClick()
        // The confirm text in the title bar has no id used here, so it is found by a depth-first
        // search for its text.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == "确定") v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(draw.findViewById(R.id.baseTitleBar))!!.performClick()

        // points is a JSON array of [longitude, latitude] pairs.
        val points = shadowOf(draw).resultIntent.getStringExtra("points")!!
        val line = JSONArray(points)
        // two vertices after undo, undo, redo; longitude/latitude degrees, not map metres
        assertEquals(2, line.length())
        for (k in 0 until line.length()) {
            // Every pair must sit within 0.05 of the expected degrees. Projected map metres would
            // be far outside this range.
            assertEquals(126.57, line.getJSONArray(k).getDouble(0), 0.05)
            assertEquals(43.85, line.getJSONArray(k).getDouble(1), 0.05)
        }
        // receiveResult hands the sketch screen's result intent to the form as the reply to its
        // request. The field's editContent must then equal the raw JSON string.
        shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(draw).resultIntent)
        assertEquals(points, data[i].editContent)
        // The state tag shows once the row rebinds with the filled value.
        waitUntil { rv.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<View>(R.id.itemStateTag)?.visibility == View.VISIBLE }
    }
}
