package com.galsafen.collectiontools_pgis.service

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.module.login.LoginActivityViewModel
import com.galsafen.collectiontools_pgis.module.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** Titles of the notifications shown so far. */
internal fun notificationTitles(): List<String> =
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        .allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() }

/** Logs in with account and password, as the login screen does (this also sets the PMQ keys). */
internal fun AppTestBase.loginByAccount(account: String, password: String) {
    val vm = LoginActivityViewModel()
    vm.login(account, password)
    // The login result arrives asynchronously and stays null until then.
    waitUntil { vm.login.value != null }
    // The account login must have succeeded before a test relies on it.
    assertTrue(vm.login.value!!)
}

class MessageServiceTest : AppTestBase() {

    @After
    fun fakeServices() {
        // The property is global. Leaving it set would make every later test bind real services.
        System.clearProperty("robolectric.bindRealServices")
    }

    /** A task notice as the PMQ peers send it: encoded {cmd, msg} for the receiving organisations jjdw. */
    private fun notice(id: String, title: String, org: String) = MessageApi.compile(
        """{"cmd":"cjrwtz","msg":{"dept_id":"${org}000000","jjdw":["$org"],"data":{"id":"$id","title":"$title","info":"请及时采集"}}}"""
    )

    @Test
    fun taskNoticesWhileMainMenuLivesBecomeOneNotificationEach() {
        loginByAccount("admin", "admin123")
        // without the app keys (as after a card login) the service first takes them from a one-app reply
        MessageApi.pmqAid = ""
        MessageApi.pmqToken = ""
        val server = StandInServer.shared()
        // queued before the service starts, all three come in one take; the first is for another organisation
        server.pushTaskNotice("admin", notice("n1", "锦江区任务", "510104"))
        server.pushTaskNotice("admin", notice("n2", "新任务一", "510100"))
        server.pushTaskNotice("admin", notice("n3", "新任务二：采用新图层", "510100"))
        // Robolectric binds no real services by default. This makes the main screen's bind
        // actually run the message service.
        System.setProperty("robolectric.bindRealServices", "true")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Wait for at least two notifications. The exact check below also proves n1 added none.
        waitUntil { notificationTitles().size >= 2 }
        // Sort the titles, because delivery order within one take is not fixed.
        assertEquals(listOf("新任务一", "新任务二：采用新图层"), notificationTitles().sorted())
        main.destroy()
        // Let the unbind and service teardown posted by destroy run before the next test.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
