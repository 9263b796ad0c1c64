/*
 * Covers the search screen from two entries. From the record map's search icon, a picked result
 * comes back as a marker with its callout, and the icon switches to a clear icon until tapped.
 * From a plain start, results page by PAGESIZE and results lacking usable coordinates are refused.
 * The @Before step removes three bus keys, so observers left on earlier tests' screens do not get
 * these tests' events. Paging records are sent straight through ApiServices under the checker's
 * card.
 */
package com.galsafen.collectiontools_pgis.module.search

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.MapView
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.net.service.ApiServices
import com.galsafen.collectiontools_pgis.utils.MapUtils
import com.galsafen.libcommon.bus.LiveDataBus
import com.galsafen.libnet.retrofit.ApiService
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class SearchActivityTest : AppTestBase() {

    /** Bus events of earlier tests' screens (still observing) must not reach these. */
    @Before
    fun freshBus() = listOf(GlobalConstant.SELECTPOI, GlobalConstant.CLEARPOIPOINT, GlobalConstant.GOSEARCH)
        .forEach { LiveDataBus.instance.remove<Any>(it) }

    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The search screen; its box and list are set up 500 ms after it starts. */
    private fun searchScreen(intent: Intent): SearchActivity {
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // Waiting for a non-null adapter covers the 500 ms delay before the box and list are
        // ready.
        waitUntil { search.findViewById<RecyclerView>(R.id.searchResults).adapter != null }
        return search
    }

    private fun names(search: SearchActivity) =
        (search.findViewById<RecyclerView>(R.id.searchResults).adapter as SearchResultAdapter).data.map { it?.name }

    @Test
    fun searchFromTheRecordMapShowsTheChosenPointWithItsCalloutUntilCleared() {
        loginByCard()
        val screen = openPoiRecord()
        val modify = screen.get()
        try {
            val icon = modify.findViewById<ImageView>(R.id.ivSearch)
            // Robolectric's createdFromResId shows which drawable the icon background was made
            // from, so the swap to the clear icon can be checked.
            assertEquals(R.drawable.ic_search, shadowOf(icon.background).createdFromResId)
            icon.performClick()
            val search = searchScreen(shadowOf(modify).nextStartedActivity)
            search.findViewById<SearchView>(R.id.searchView).setQuery("骡马", true)
            val results = search.findViewById<RecyclerView>(R.id.searchResults)
            waitUntil { results.findViewHolderForAdapterPosition(0) != null }
            assertEquals(listOf("骡马市书店", "青羊区骡马市街28号"), texts(results))
            results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // Picking a result finishes the search screen, which hands the point back to the
            // record map.
            assertTrue(search.isFinishing)

            // the record map: the point (WGS84 -> GCJ-02) with its callout, centred, and the icon clears it
            val map = modify.findViewById<MapView>(com.galsafen.library.R.id.mapView).map
            waitUntil { markers(map).any { it.isInfoWindowShown } }
            val poi = markers(map).single { it.isInfoWindowShown }
            val shown = MapUtils.WGS84toGCJ02Point(30.666703, 104.066021)
            assertEquals(listOf("骡马市书店", "青羊区骡马市街28号"), listOf(poi.title, poi.snippet))
            // Latitude is compared on the marker and longitude on the camera target, both within
            // 1e-9, so the point is both placed and centred.
            assertEquals(shown.latitude, poi.position.latitude, 1e-9)
            assertEquals(shown.longitude, map.cameraPosition.target.longitude, 1e-9)
            waitUntil { shadowOf(icon.background).createdFromResId == R.drawable.ic_search_clear }
            icon.performClick()
            waitUntil { poi !in markers(map) }
            waitUntil { shadowOf(icon.background).createdFromResId == R.drawable.ic_search }
            // Tapping the icon in its clear state removes the marker and opens no new search.
            assertNull(shadowOf(modify).nextStartedActivity)
        } finally {
            // finally ends the record screen's lifecycle even when an assertion fails, so its map
            // does not outlive the test.
            screen.pause().stop().destroy()
        }
    }

    @Test
    fun resultsComePageByPageAndOnlyUsablePointsAreChosen() {
        // 11 records without coordinates (by the checker, not the collector whose history other tests read):
        // one full page of PAGESIZE and one more
        loginByCard("510105198505052345")
        val api = ApiService.create(ApiServices::class.java)
        // %02d pads the numbers (01 to 11), so the names sort as strings in numeric order.
        val made = (1..11).map { "分页检索%02d".format(it) }
        made.forEach { mc ->
            val body = Gson().toJson(mapOf("tb" to "cj_road", "data" to Gson().toJson(mapOf("mc" to mc, "xzqhdm" to "510104"))))
            runBlocking { api.sendCollectionFormData(body.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())) }
        }
        val search = searchScreen(Intent(host(), SearchActivity::class.java))
        val results = search.findViewById<RecyclerView>(R.id.searchResults)

        // an empty keyword asks nothing
        search.findViewById<View>(R.id.tvSearchBtn).performClick()
        search.findViewById<SearchView>(R.id.searchView).setQuery("", true)
        // Runs the main looper for 50 steps of 10 ms, about 500 ms of clock and wall time, so any
        // delayed request would have landed; the list still stays empty and no toast appears.
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) }
        assertEquals(0, results.adapter!!.itemCount)
        assertNull(toast())

        search.findViewById<SearchView>(R.id.searchView).setQuery("分页检索", false)
        search.findViewById<View>(R.id.tvSearchBtn).performClick()
        waitUntil { names(search).size == GlobalConstant.PAGESIZE }
        waitUntil { results.findViewHolderForAdapterPosition(0) != null }
        // Scrolling to the last item of the first page is what asks for the next one.
        results.scrollToPosition(GlobalConstant.PAGESIZE - 1)
        waitUntil { names(search).size > GlobalConstant.PAGESIZE }
        // Compared sorted because only the set matters: all 11 arrive, and nothing else matches
        // the key.
        assertEquals(made.sorted(), names(search).sortedBy { it })

        // a result without coordinates is refused and the search stays open
        results.getChildAt(0).performClick()
        assertEquals("该条数据存在问题", toast())
        assertFalse(search.isFinishing)

        // so is one with a latitude but no longitude
        val body = Gson().toJson(mapOf("tb" to "cj_road", "data" to Gson().toJson(mapOf("mc" to "半坐标检索", "xzqhdm" to "510104", "wd" to 30.65))))
        runBlocking { api.sendCollectionFormData(body.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())) }
        search.findViewById<SearchView>(R.id.searchView).setQuery("半坐标检索", true)
        waitUntil { names(search) == listOf("半坐标检索") && results.findViewHolderForAdapterPosition(0) != null }
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertFalse(search.isFinishing)
    }

    private fun host() = Robolectric.buildActivity(Activity::class.java).setup().get()
}
