/*
 * Tests GalsaFenSecurityUtils.initSecurityEnvironment and the bus AuthInterceptor against the
 * server named in pgis.server, using cards inserted into SKFProvider_Java. init builds a
 * SecurityConfig whose hosts map holds the server's host:port, then waits until the AuthObserver
 * reports either a TfInfo or an error message. The tests cover a card that gets a token and a
 * watermark, a missing card, an unknown card, and a refreshed token being kept for later requests.
 * The @After removes the card so that each test starts without one.
 */
package com.galsafen.securitylib.auth

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.children
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.module.login.LoginActivity
import com.galsafen.securitylib.SecurityConfig
import com.google.gson.Gson
import hsic.com.skfcertclient.SKFProvider_Java
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class GalsaFenSecurityUtilsTest : AppTestBase() {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun removeCard() = SKFProvider_Java.removeCard()

    /** Runs initSecurityEnvironment with the app's host on the bus: the TF info, or the error. */
    private fun init(): Pair<TfInfo?, String?> {
        // The hosts map key includes the port, matching the test server's address exactly.
        val server = System.getProperty("pgis.server")!!.toHttpUrl()
        val config = SecurityConfig.Builder().setAppKey("YOUR_APP_CODE")
            .setHostsMap(hashMapOf("${server.host}:${server.port}" to "YOUR_APP_CODE")).build()
        // The observer may be called on another thread, so waitUntil polls until one callback has
        // set result.
        var result: Pair<TfInfo?, String?>? = null
        GalsaFenSecurityUtils.initSecurityEnvironment(app, config, object : AuthObserver {
            override fun getTokenSuccess(tfInfo: TfInfo, interceptor: Interceptor) { result = tfInfo to null }
            override fun getTokenFail(errMsg: String) { result = null to errMsg }
        })
        waitUntil { result != null }
        return result!!
    }

    @Test
    fun cardTokenBusAndWatermark() {
        // The values on the inserted card must come back unchanged in the TfInfo reported by init.
        SKFProvider_Java.insertCard("TF01", "CERT01", "张伟", COLLECTOR_CARD, "MEID01")
        // a cached token the bus no longer accepts: the first proxied request gets code 97 and is sent again
        val sp = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        // Saved with commit so init reads it. Its time is now, so the token's age gives no reason
        // to refresh it.
        sp.edit().putString(AuthConst.SP_TOKEN, Gson().toJson(AuthToken("stale", System.currentTimeMillis()))).commit()
        assertEquals(TfInfo("张伟", COLLECTOR_CARD, "TF01", "CERT01", "MEID01") to null, init())

        // each activity then gets the watermark service's image, fetched through the bus
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The watermark is a RelativeLayout tagged with the activity; it counts as loaded once it
        // has a child.
        waitUntil { content.children.any { it.tag === activity && it is RelativeLayout && it.childCount > 0 } }
        // After the first child, content must hold exactly one more view, and its tag must not be
        // a String.
        assertEquals(listOf(false), content.children.drop(1).map { it.tag is String }.toList())
        // A saved token other than "stale" shows the retried request refreshed it.
        assertNotEquals("stale", Gson().fromJson(sp.getString(AuthConst.SP_TOKEN, ""), AuthToken::class.java).token)
    }

    @Test
    fun failures() {
        // no card: the SKFCert service never binds
        assertEquals(null to "获取SKFCert服务失败", init())
        // a card the token service does not know: refused, retried, reported
        SKFProvider_Java.insertCard("TF09", "CERT09", "王五", "510100190001010000", "MEID09")
        // init is called a second time in the same test, after the failed call with no card, so it
        // must work when called again.
        assertEquals(null to "获取总线token失败", init())
    }

    @Test
    fun aRefreshedTokenServesTheLaterRequests() {
        val server = System.getProperty("pgis.server")!!.toHttpUrl()
        val config = SecurityConfig.Builder().setAppKey("YOUR_APP_CODE")
            .setHostsMap(hashMapOf("${server.host}:${server.port}" to "YOUR_APP_CODE")).build()
        val info = TfInfo("张伟", COLLECTOR_CARD, "TF01", "CERT01", "MEID01")
        // The interceptor starts from the token "stale" with the same card info as in the first
        // test.
        val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor(app, config, "stale", info)).build()
        val sp = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        // each request through the bus; the token kept after it
        val tokens = (1..2).map {
            client.newCall(Request.Builder().url(server.resolve("YOUR_INTERNET_TOKEN/cdgis/data/get/city_center?adcode=510100")!!).build()).execute().close()
            Gson().fromJson(sp.getString(AuthConst.SP_TOKEN, ""), AuthToken::class.java).token
        }
        // Equal tokens mean the second request did not refresh again.
        assertEquals(tokens[0], tokens[1])
    }
}
