/*
 * Sends real requests through AuthInterceptor over OkHttp to the app's base URL and checks that
 * the city-centre reply still parses. The first test registers the host in BUS_KEY_MAP and saves a
 * card, a device id and a token under the preference keys shown. The saved token must then differ
 * after the call, so the interceptor is expected to replace it. The second test starts no activity
 * and needs the same reply without any of that setup.
 */
package com.galsafen.collectiontools_pgis.net.interceptor

import android.content.Context
import com.galsafen.authlib.AuthToken
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.login.LoginActivity
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Robolectric

class AuthInterceptorTest : AppTestBase() {

    @After
    fun clearBusKeys() = GlobalConstant.BUS_KEY_MAP.clear()

    @Test
    fun busProxyRefreshesAnExpiredToken() {
        // Setting up the login activity supplies a Context for the preferences and leaves a screen
        // on top, unlike the second test.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Keys the map by the base URL's host, the same host the request below goes to.
        GlobalConstant.BUS_KEY_MAP[GlobalConstant.baseUrl.toHttpUrl().host] = "YOUR_APP_CODE"
        // the card, device id and a token the bus no longer accepts, as authlib keeps them
        val sp = activity.getSharedPreferences("AUTH_SP", Context.MODE_PRIVATE)
        // The refresh time is set to now, so any refresh has to come from the server's reply
        // rather than from the token's age.
        val stale = AuthToken().apply { token = "stale"; setRefreshTime(System.currentTimeMillis()) }
        // commit writes synchronously, so the interceptor reads these values on its first request.
        sp.edit().putString("SP_CARD_ID", COLLECTOR_CARD).putString("SP_IMEI", "MEID01")
            .putString("SP_AUTH_TOKEN", Gson().toJson(stale)).commit()

        val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor()).build()
        val url = GlobalConstant.baseUrl + "YOUR_INTERNET_TOKEN/cdgis/data/get/city_center?adcode=510100"
        val reply = client.newCall(Request.Builder().url(url).build()).execute().body!!.string()
        // For adcode 510100 the reply's data.name must be 成都市.
        assertEquals("成都市", JsonParser.parseString(reply).asJsonObject["data"].asJsonObject["name"].asString)
        // A saved token other than "stale" shows the interceptor replaced it.
        assertNotEquals("stale", Gson().fromJson(sp.getString("SP_AUTH_TOKEN", ""), AuthToken::class.java).token)
    }

    @Test
    fun requestWithoutAnActivityOnTopGoesThrough() {
        // no screen is open, as when a request runs in the background
        val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor()).build()
        val url = GlobalConstant.baseUrl + "YOUR_INTERNET_TOKEN/cdgis/data/get/city_center?adcode=510100"
        val reply = client.newCall(Request.Builder().url(url).build()).execute().body!!.string()
        assertEquals("成都市", JsonParser.parseString(reply).asJsonObject["data"].asJsonObject["name"].asString)
    }
}
