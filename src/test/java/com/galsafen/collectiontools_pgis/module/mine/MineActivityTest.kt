/*
 * Tests the profile screen reached from the main screen's welcome text. The screen shows the
 * logged-in user's details. Logging out clears the remembered-login keys, starts LoginActivity and
 * finishes both screens. withText searches a view tree depth-first for a TextView with exactly the
 * given text. A leaf that does not match throws, and runCatching in the group branch turns those
 * throws into skips. firstNotNullOf throws NoSuchElementException when no child of a group yields
 * a match.
 */
package com.galsafen.collectiontools_pgis.module.mine

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.login.LoginActivity
import com.galsafen.collectiontools_pgis.module.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MineActivityTest : AppTestBase() {

    private fun View.withText(text: String): View = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOf { runCatching { getChildAt(it).withText(text) }.getOrNull() }
        else -> throw NoSuchElementException(text)
    }

    @Test
    fun showsTheUserAndLogoutClearsTheSavedLogin() {
        loginByCard()
        val sp = SPUtils.getInstance()
        // Remembered-login values are seeded so that logout has something to remove.
        sp.put(GlobalConstant.REMEMBERLOGIN, true)
        sp.put(GlobalConstant.LOGINNAME, "cjy01")
        sp.put(GlobalConstant.PSW, "cj123456")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The welcome text is built from the logged-in user's name, and clicking it starts the
        // profile screen.
        main.window.decorView.withText("欢迎回来，张伟").performClick()
        val mine = Robolectric.buildActivity(MineActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The sheet must show the user's name, account, city, phone and the app version.
        assertTrue(texts(mine).containsAll(listOf("我的", "张伟", "cjy01", "成都市", "13800000001", "V1.2.2")))

        mine.findViewById<View>(R.id.rtvLoginOut).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        // Logout first asks for confirmation, and clicking 确定 in the latest dialog carries it out.
        confirm.window!!.decorView.withText("确定").performClick()
        waitUntil { true }
        // All three keys must be gone, not just reset to other values.
        assertFalse(sp.contains(GlobalConstant.REMEMBERLOGIN) || sp.contains(GlobalConstant.LOGINNAME) || sp.contains(GlobalConstant.PSW))
        assertEquals(LoginActivity::class.java.name, shadowOf(mine).nextStartedActivity.component?.className)
        // Both activities must be finishing, so logout closes the main screen as well as the
        // profile screen.
        assertTrue(main.isFinishing && mine.isFinishing)
    }
}
