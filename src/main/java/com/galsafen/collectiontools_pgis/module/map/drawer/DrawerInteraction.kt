package com.galsafen.collectiontools_pgis.module.map.drawer

import androidx.fragment.app.Fragment
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.map.MapType
import com.galsafen.libcommon.bus.LiveDataBus

object DrawerInteraction {
    @JvmStatic
    fun selectMayType(fragment: Fragment, rb: Int) {
        // Indices 0, 1 and 2 pick vector, satellite and 3D; any other value falls back to vector.
        // The fragment argument is not read.
        val mapType = if (rb == 0) MapType.MAPVECTOR
        else if (rb == 1) MapType.MAPSATELLITE
        else if (rb == 2) MapType.MAP3D
        else MapType.MAPVECTOR
        // Posted sticky; the channel is not sticky, so only the screens already observing it
        // receive the chosen map type.
        LiveDataBus.instance.with<MapType>(GlobalConstant.CHANGEMAPTYPE).postStickData(mapType)
    }
}
