/*
 * Checks that OrdinaryMapFragment still draws a record's marker after the map type goes to 3D and
 * back to vector. The fragment is hosted alone in a FragmentActivity, and the test gets
 * BaseFunctionMapViewModel from that activity's ViewModelProvider. The map type changes are
 * therefore made on the instance the fragment is expected to share. The main looper is idled after
 * each change and after the sticky MODIFYPOINT post. The test then counts graphics across all of
 * the MapView's overlays.
 */
package com.galsafen.collectiontools_pgis.module.map.container

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapViewModel
import com.galsafen.collectiontools_pgis.module.map.MapType
import com.galsafen.collectiontools_pgis.module.map.Point
import com.galsafen.libcommon.bus.LiveDataBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class OrdinaryMapFragmentTest : AppTestBase() {

    @Test
    fun markersShowAfterTheMapWasSwitchedTo3dAndBack() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = OrdinaryMapFragment().apply {
            // The fragment reads its view-model class from the arguments. The test's calls reach
            // it only if the fragment resolves that class in the activity's scope.
            arguments = Bundle().apply { putSerializable("viewModelClass", BaseFunctionMapViewModel::class.java) }
        }
        // commitNow attaches the fragment at once, so its map view exists before the view model is
        // driven.
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val viewModel = ViewModelProvider(screen.get()).get(BaseFunctionMapViewModel::class.java)
        viewModel.changeMapType(MapType.MAP3D)
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.changeMapType(MapType.MAPVECTOR)
        shadowOf(Looper.getMainLooper()).idle()
        // the record's marker goes into the task layer, which must be on the map again
        LiveDataBus.instance.with<Point>(GlobalConstant.MODIFYPOINT).postStickData(Point(104.063496, 30.659262))
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one graphic across all overlays: the record's marker, with nothing left over
        // from the 3D switch.
        assertEquals(1, fragment.mapView.graphicsOverlays.sumOf { it.graphics.size })
        screen.pause().stop().destroy()
    }
}
