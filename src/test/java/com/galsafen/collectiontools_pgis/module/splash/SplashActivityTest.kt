/*
 * Checks the splash screen's card login. A card with the collector's identity leads to
 * MainActivity and saves the card's name as the user. No card, or an unknown card, keeps the user
 * on splash with a message and offers account login. SKFProvider_Java's insertCard and removeCard
 * set the card each test sees, and @After removes it so no card carries into the next test.
 */
package com.galsafen.collectiontools_pgis.module.splash

import android.widget.TextView
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.module.login.LoginActivity
import com.galsafen.collectiontools_pgis.module.main.MainActivity
import hsic.com.skfcertclient.SKFProvider_Java
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SplashActivityTest : AppTestBase() {

    @After
    fun removeCard() = SKFProvider_Java.removeCard()

    @Test
    fun cardLoginOpensMainMenu() {
        SKFProvider_Java.insertCard("TF01", "CERT01", "张伟", COLLECTOR_CARD, "MEID01")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { shadowOf(splash).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertEquals("张伟", UserManager.instance.getUserInfo()?.name)
    }

    @Test
    fun noCardOrUnknownCardTellsTheUserAndOffersAccountLogin() {
        val noCard = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // With no card inserted, the failure shows only as a toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == "尝试获取SKFCert服务失败" }

        // A card whose id is not the collector's fails differently: the tips text changes and
        // nothing is started.
        SKFProvider_Java.insertCard("TF02", "CERT02", "王五", "510101190001010000", "MEID02")
        val unknown = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val tips = unknown.findViewById<TextView>(R.id.tvTips)
        waitUntil { tips.text == "安全卡登录失败，请使用账号登录" }
        assertEquals(null, shadowOf(unknown).nextStartedActivity)

        // The account login button is tried on the no-card screen, which stays alive after the
        // second screen is built.
        noCard.findViewById<TextView>(R.id.btnAccountLogin).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(noCard).nextStartedActivity.component?.className)
    }
}
