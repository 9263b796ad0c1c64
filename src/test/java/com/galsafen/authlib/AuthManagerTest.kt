package com.galsafen.authlib

import android.content.Context
import android.os.Looper
import android.provider.Settings
import com.galsafen.collectiontools_pgis.AppTestBase
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sec.vpn.ICertService_TfInfo
import java.time.Duration

class AuthManagerTest : AppTestBase() {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = AuthManager(app, "YOUR_APP_CODE")
    private var result: String? = null
    private val listener = object : AuthResultListener {
        override fun beforeAuth() {}
        override fun onSuccess(token: String) { result = token }
        override fun onError(errorMsg: String) { result = "error: $errorMsg" }
    }

    private fun auth(refresh: Boolean = false): String {
        // Cleared first so a previous result cannot end the wait.
        result = null
        manager.getAppAuth(refresh, listener)
        waitUntil { result != null }
        return result!!
    }

    /** The VPN service hands the TF card's holder to VPNInitial (below API 29; a device). */
    private fun vpnCard(card: String) = VPNInitial(app).callback(ICertService_TfInfo().apply { userID = card })

    @Test
    fun tokenForTheVpnCard() {
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "MEID01")
        // no card yet: getAppAuth waits until VPNInitial stores it
        manager.getAppAuth(listener)
        vpnCard(COLLECTOR_CARD)
        waitUntil { result != null }
        val token = result!!
        // Without refresh the stored token comes back unchanged; refresh must issue a new one and
        // store it.
        assertEquals(token, auth())
        val fresh = auth(refresh = true)
        assertNotEquals(token, fresh)
        // The token is kept as AuthToken JSON under SP_AUTH_TOKEN.
        val saved = app.getSharedPreferences(SPConstant.SP_NAME, Context.MODE_PRIVATE).getString(SPConstant.SP_AUTH_TOKEN, "")
        assertEquals(fresh, Gson().fromJson(saved, AuthToken::class.java).token)
    }

    @Test
    fun failures() {
        // no card within 10 s
        manager.getAppAuth(listener)
        // Advances the looper clock by 10 s at once, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals("error: 获取三卡信息失败", result)
        // a card but no device id
        vpnCard(COLLECTOR_CARD)
        // No device id has been set in this test yet.
        assertEquals("error: 获取IMEI出错", auth())
        // the manager keeps listening: a new card the token service does not know is tried three times
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "MEID01")
        // Cleared so the wait below sees only this card's outcome.
        result = null
        vpnCard("510100190001010000")
        waitUntil { result != null }
        assertEquals("error: 获取token失败", result)
    }

    @Test
    fun noCardAfterAnEarlierAuth() {
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "MEID01")
        vpnCard(COLLECTOR_CARD)
        auth()
        // the card and the token are gone (the device was reset): the next auth waits 10 s and says so
        app.getSharedPreferences(SPConstant.SP_NAME, Context.MODE_PRIVATE).edit().clear().commit()
        result = null
        manager.getAppAuth(listener)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals("error: 获取三卡信息失败", result)
    }
}
