/*
 * Shows WaterMarker's failure watermark on two new activities and reads back each one's text
 * lines. Each activity's content view gets a child tagged with that activity, and that child's
 * MarkerView background holds the lines. The first line must be the error text and the last the
 * page's own description, three lines per page, so one page's text does not carry over to the
 * next.
 */
package com.galsafen.marklibrary

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.core.view.children
import com.galsafen.collectiontools_pgis.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class WaterMarkerTest : AppTestBase() {

    @Test
    fun eachFailedWatermarkShowsItsOwnPage() {
        val texts = listOf("页面一", "页面二").map { desc ->
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            WaterMarker.get().show(activity, false, null, desc)
            // Idling runs the posted work that adds the marker view.
            shadowOf(Looper.getMainLooper()).idle()
            val marker = activity.findViewById<ViewGroup>(android.R.id.content).children.first { it.tag === activity }
            (marker.background as MarkerView).waterText
        }
        assertEquals(listOf(listOf("水印服务出错了", "页面一"), listOf("水印服务出错了", "页面二")), texts.map { listOf(it.first(), it.last()) })
        assertEquals(listOf(3, 3), texts.map { it.size })
    }
}
