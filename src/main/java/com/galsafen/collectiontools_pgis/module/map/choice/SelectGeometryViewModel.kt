/*
 * Holds location state for the geometry-selection map and draws a marker for a position.
 * startLocation feeds a single LiveData from a location client, and that client is destroyed on
 * restart or when the ViewModel is cleared. lastLocation and mapCenterPoint are plain fields for
 * callers to read and set.
 */
package com.galsafen.collectiontools_pgis.module.map.choice

import android.graphics.drawable.BitmapDrawable

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.amap.api.location.AMapLocationClient

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.esri.arcgisruntime.geometry.SpatialReferences
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.map.Point
import com.galsafen.collectiontools_pgis.utils.LocationProvider
import com.galsafen.library.base.BaseViewModel

class SelectGeometryViewModel : BaseViewModel() {
    /**
     * The same LiveData is returned by every startLocation call, so existing observers keep
     * receiving updates after a restart.
     */
    private var mLocation: MutableLiveData<Point> = MutableLiveData()
    var lastLocation:Point?=null
    var mapCenterPoint:Point?=null
    private var locationClient: AMapLocationClient? = null
    /**
     * The previous client is destroyed before a new one is created, so only one client posts into
     * mLocation at a time.
     */
    fun startLocation() : LiveData<Point> {
        // a new start or onCleared destroys the client
        locationClient?.onDestroy()
        locationClient = LocationProvider.startLocation(mLocation)
        return mLocation
    }

    override fun onCleared() {
        super.onCleared()
        locationClient?.onDestroy()
    }

    fun drawLocationMarker(location: Point, graphicsOverlay: GraphicsOverlay) {
        val bitmapDrawable: BitmapDrawable =
            ContextCompat.getDrawable(ActivityUtils.getTopActivity(), R.drawable.ic_my_location) as BitmapDrawable
        // get() blocks until the symbol is created, so this runs synchronously on the calling
        // thread.
        val campsiteSymbol = PictureMarkerSymbol.createAsync(bitmapDrawable).get()
        campsiteSymbol.loadAsync()
        // Integer division in pixels before converting to dp. For example, a bitmap height of 51
        // gives (51-11)/2 = 20 px.
        campsiteSymbol.offsetY = ConvertUtils.px2dp(((bitmapDrawable.bitmap.height-11) / 2).toFloat()).toFloat()
        // create a graphic with the point geometry and symbol
        val pointGraphic =
            Graphic(
                com.esri.arcgisruntime.geometry.Point(location.jd,location.wd, SpatialReferences.getWgs84()),
                HashMap(), campsiteSymbol
            )

        // The overlay is cleared first so it only ever holds the newest marker.
        graphicsOverlay.graphics.clear()
        graphicsOverlay.graphics.add(pointGraphic)
    }
}
