/*
 * Checks that SelectGeometryViewModel stops taking location fixes once its ViewModelStore is
 * cleared. fix() pushes a GPS location through Robolectric's shadow LocationManager and then runs
 * the main looper. The test first grants both location permissions and records AMap's privacy
 * consent, which the AMap client requires before it locates. Fixes land in the shared global
 * GlobalConstant.PHONELOCATION, which the test resets to null before each phase.
 */
package com.galsafen.collectiontools_pgis.utils

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.amap.api.location.AMapLocationClient
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.map.choice.SelectGeometryViewModel
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class LocationProviderTest : AppTestBase() {

    /** The device reports a GPS fix; the main looper then runs for half a second. */
    private fun fix() {
        val lm = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.6586; longitude = 104.0648; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // The short sleep gives any listener thread time to receive the fix before the looper
        // runs.
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @Test
    fun aClosedScreenTakesNoMoreFixes() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AMapLocationClient.updatePrivacyShow(app, true, true)
        AMapLocationClient.updatePrivacyAgree(app, true)
        // the line / area screen's view model asks for the location, then the screen closes
        val screen = ViewModelStore()
        ViewModelProvider(screen, ViewModelProvider.NewInstanceFactory())[SelectGeometryViewModel::class.java].startLocation()
        GlobalConstant.PHONELOCATION = null
        // Polls with a fresh fix on every check until one reaches PHONELOCATION, which proves
        // updates flow while the screen lives.
        waitUntil { fix(); GlobalConstant.PHONELOCATION != null }
        // Clearing the store calls onCleared on the view model, as when the screen finishes.
        screen.clear()
        GlobalConstant.PHONELOCATION = null
        // Thirty more fixes, about 15 s of looper time, must leave PHONELOCATION null.
        repeat(30) { fix() }
        assertNull(GlobalConstant.PHONELOCATION)
    }
}
