/*
 * Checks through reflection on the private timer field that BaseMapViewFragment cancels its
 * earlier Timers whenever its view is made again. The test records the timer before the fragment
 * is added and again after the first view is made, then detaches and reattaches the fragment to
 * rebuild the view. Finally it tries to schedule a task on each recorded timer.
 */
package com.galsafen.gismap

import androidx.fragment.app.FragmentActivity
import com.galsafen.collectiontools_pgis.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import java.util.Timer
import java.util.TimerTask

class BaseMapViewFragmentTest : AppTestBase() {

    @Test
    fun aNewViewCancelsTheEarlierIdleTimers() {
        val fragment = BaseMapViewFragment()
        val field = BaseMapViewFragment::class.java.getDeclaredField("timer").apply { isAccessible = true }
        // Read before the fragment is added, so the timer created at construction is included.
        val timers = mutableListOf(field.get(fragment) as Timer)
        val fm = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        fm.beginTransaction().add(android.R.id.content, fragment).commitNow()
        timers += field.get(fragment) as Timer
        // back from the back stack: the view is made again
        fm.beginTransaction().detach(fragment).commitNow()
        fm.beginTransaction().attach(fragment).commitNow()
        // java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so a
        // failure marks a cancelled timer.
        val cancelled = timers.map { runCatching { it.schedule(object : TimerTask() { override fun run() {} }, 0) }.isFailure }
        assertEquals(listOf(true, true), cancelled)
        fm.beginTransaction().remove(fragment).commitNow()
    }
}
