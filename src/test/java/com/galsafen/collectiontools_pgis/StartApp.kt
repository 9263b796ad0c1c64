package com.galsafen.collectiontools_pgis

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.galsafen.collectiontools_pgis.module.main.MainActivity
import hsic.com.skfcertclient.SKFProvider_Java
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): launches the manifest's launcher against the server stand-in with the collector's card
 * in, follows the login to the main menu, prints each screen's text and saves it as target/<n>-<screen>.png.
 * Not named *Test, so `mvn test` leaves it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTestBase() {

    @Test
    fun run() {
        SKFProvider_Java.insertCard("TF01", "CERT01", "张伟", COLLECTOR_CARD, "MEID01")
        val app = RuntimeEnvironment.getApplication()
        // Fails here when the manifest declares no launcher activity.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var screen = 1
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            // 300 ms of wall-clock time while waitUntil keeps stepping the looper, so posted work
            // runs before the capture.
            val settled = System.currentTimeMillis() + 300
            waitUntil { System.currentTimeMillis() > settled }
            show(screen++, activity)
            if (activity is MainActivity) break
            // Every screen but MainActivity must start the next one within 15 s; peek leaves the
            // intent queued for the next line.
            waitUntil(15000) { shadowOf(activity).peekNextStartedActivity() != null }
            intent = shadowOf(activity).nextStartedActivity
        }
        SKFProvider_Java.removeCard()
    }

    private fun show(n: Int, activity: Activity) {
        val view = activity.window.decorView
        println("== ${activity.javaClass.simpleName}: ${texts(activity).joinToString(" | ")}")
        // Uses the laid-out size; a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // For example target/2-MainActivity.png when MainActivity is the second screen; target
        // must already exist.
        val file = File("target/$n-${activity.javaClass.simpleName}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   saved ${file.path}")
    }
}
