package com.galsafen.collectiontools_pgis.module.splash

import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.module.main.MainActivity
import hsic.com.skfcertclient.SKFProvider_Java
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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
}
