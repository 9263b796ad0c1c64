package com.galsafen.collectiontools_pgis.service

import android.app.Service
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StandInServer

class ConnectServiceTest : AppTestBase() {

    @Test
    fun socketMessageToTheUserBecomesANotification() {
        val user = loginByCard()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // MainActivity starts ConnectService. Robolectric only records the intent, so the service
        // is built from it.
        val started = shadowOf(main.get()).allStartedServices.single { it.component?.className == ConnectService::class.java.name }
        val service = Robolectric.buildService(ConnectService::class.java, started).create().startCommand(0, 1)
        // the service emits login 15 s after it connects; only then can the server address the user
        val message = mapOf("id" to "s1", "title" to "核对提醒", "info" to "请核对道路数据")
        // Allow 30 s to cover the 15 s login delay. Keep sending until the server reports at least
        // one delivery.
        waitUntil(30000) { StandInServer.shared().socketMessage(user.id!!, message) > 0 }
        waitUntil { notificationTitles() == listOf("核对提醒") }
        // a sticky service restarted by the system gets a null intent
        assertEquals(Service.START_STICKY, service.get().onStartCommand(null, 0, 2))
        main.destroy()
        // Destroying the main screen must stop the connection service.
        assertEquals(ConnectService::class.java.name, shadowOf(main.get()).nextStoppedService?.component?.className)
        service.destroy()
    }
}
