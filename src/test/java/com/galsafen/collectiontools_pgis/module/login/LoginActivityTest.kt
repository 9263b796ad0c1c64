/*
 * Drives LoginActivity through its real views: login() fills the account and password, sets the
 * remember box, clicks login and returns the activity. A successful login must store the user in
 * UserManager, keep the remembered credentials in SPUtils, set MessageApi.baseUrl to the test
 * server and start MainActivity. A refused login must show the server's message as a toast and
 * leave the screen open.
 */
package com.galsafen.collectiontools_pgis.module.login

import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.main.MainActivity
import com.galsafen.collectiontools_pgis.service.MessageApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServer

class LoginActivityTest : AppTestBase() {

    /** The text of the latest ToastUtils toast (a custom view). */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun login(account: String, password: String, remember: Boolean = false): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.etAccount).setText(account)
        activity.findViewById<EditText>(R.id.etPassword).setText(password)
        activity.findViewById<CheckBox>(R.id.cbRemember).isChecked = remember
        activity.findViewById<android.view.View>(R.id.btnLogin).performClick()
        return activity
    }

    @Test
    fun accountLoginRemembersAndOpensMainMenu() {
        // Cleared first, so the final assertion shows that login sets it.
        MessageApi.baseUrl = ""
        val activity = login("cjy01", "cj123456", remember = true)
        waitUntil { shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertEquals("张伟", UserManager.instance.getUserInfo()?.name)
        val sp = SPUtils.getInstance()
        assertEquals("cjy01", sp.getString(GlobalConstant.LOGINNAME))
        assertEquals("cj123456", sp.getString(GlobalConstant.PSW))
        // The base URL is the server's url with its trailing slash removed.
        assertEquals(StandInServer.shared().url().trimEnd('/'), MessageApi.baseUrl)

        // a remembered login is filled in again
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals("cjy01", again.findViewById<EditText>(R.id.etAccount).text.toString())
        // Removing the remembered keys lets later tests start with empty fields.
        listOf(GlobalConstant.REMEMBERLOGIN, GlobalConstant.LOGINNAME, GlobalConstant.PSW).forEach(sp::remove)
    }

    @Test
    fun refusedLoginShowsTheServersMessageAndStays() {
        val wrong = login("cjy01", "nope")
        waitUntil { toast() == "用户名或密码错误" }
        val empty = login("", "cj123456")
        // The server's own missing-parameter text is shown for an empty account, so the app passes
        // server messages through as they are.
        waitUntil { toast() == "缺少参数 account" }
        listOf(wrong, empty).forEach {
            assertFalse(it.isFinishing)
            assertEquals(null, shadowOf(it).nextStartedActivity)
        }
    }
}
