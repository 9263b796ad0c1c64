package com.galsafen.collectiontools_pgis

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.module.form.submitCollectionForm
import com.galsafen.collectiontools_pgis.module.modify.DataType
import com.galsafen.collectiontools_pgis.module.modify.ModifyActivity
import com.galsafen.collectiontools_pgis.module.splash.UserInfo
import com.galsafen.collectiontools_pgis.utils.MapUtils
import com.galsafen.libnet.retrofit.ApiService
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import server.StandInServer
import java.time.Duration

/**
 * Robolectric tests against the server stand-in (one per JVM; the address setting points the app at it).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Runs before any test of a class, so the server is reachable from the first call.
            StandInServer.shared()
        }

        const val COLLECTOR_CARD = "510104199001011230"
    }

    /**
     * Each test ends when the app's calls are back, so no late reply lands in the next test's set-up (a list's
     * reply there reached the screens of the finished test and failed).
     */
    @After
    fun awaitCalls() {
        // Reads ApiService's private retrofit field by name; renaming that field breaks every
        // test's teardown.
        val retrofit = ApiService::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.get(ApiService) as Retrofit
        val dispatcher = (retrofit.callFactory() as OkHttpClient).dispatcher
        // Only running calls are counted; the wait fails after 10 s.
        waitUntil { dispatcher.runningCallsCount() == 0 }
        // Delivers replies already posted to the main thread before the next set-up.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper (and its clock) until [done] holds; network replies arrive on other threads. */
    fun waitUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
        // The timeout is in wall-clock time; each round also advances the looper clock by 10 ms.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // Checked after each idle, so a condition already true still runs one 10 ms step.
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            // A real sleep leaves time for network threads to post their replies.
            Thread.sleep(10)
        }
    }

    /** Logs [card] in through the ID-card route, as the splash screen does. */
    fun loginByCard(card: String = COLLECTOR_CARD): UserInfo {
        val vm = com.galsafen.collectiontools_pgis.module.splash.SplashActivityModel()
        vm.doLogin(card)
        waitUntil { vm.login.value != null }
        return UserManager.instance.getUserInfo()!!
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> = when {
        // A hidden view hides all its children's text.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        else -> emptyList()
    }

    /** Opens ModifyActivity on the seed POI record (锦江宾馆), centred on it, as a layer's record list does. */
    fun openPoiRecord(): ActivityController<ModifyActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The record stores WGS84 (gis_y latitude, gis_x longitude); the map centre is converted
        // to GCJ-02.
        val at = MapUtils.WGS84toGCJ02Point(30.652711, 104.071423)
        ModifyActivity.startModify(host, "layer_poi", "POI图层", "", "t-poi", "1001", "cj_poi", true,
            """{"id":"1001","mc":"锦江宾馆","gis_x":104.071423,"gis_y":30.652711}""",
            x = at.longitude, y = at.latitude, dataType = DataType.IMPORT_HAS_POINT)
        return Robolectric.buildActivity(ModifyActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    /** A record of table [tb] with the fields [data] (JSON), saved by the logged-in user through the app's own sys_SaveData call; returns its id. */
    fun saveRecord(tb: String, data: String): String = runBlocking {
        // data goes as a JSON string inside the body, e.g.
        // {"tb":"cj_road","data":"{\"mc\":\"x\"}"}.
        submitCollectionForm(Gson().toJson(mapOf("tb" to tb, "data" to data)).toRequestBody("application/json".toMediaType())).data.toString()
    }

    /** The markers on the AMap stand-in's map. */
    fun markers(map: AMap): List<Marker> =
        @Suppress("UNCHECKED_CAST")
        (AMap::class.java.getDeclaredField("markers").apply { isAccessible = true }.get(map) as List<Marker>).toList()
}
