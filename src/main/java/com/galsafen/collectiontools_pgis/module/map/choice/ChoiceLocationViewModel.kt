/*
 * Holds location state for the choice screen and draws markers on a map overlay. startLocation
 * passes mLocation to LocationProvider and keeps the returned client, so a later start or
 * onCleared can destroy it. drawMarker turns a Point into a WGS84 picture-marker graphic on the
 * given overlay. lastLocation and mapCenterPoint are plain holders with no logic here.
 */
package com.galsafen.collectiontools_pgis.module.map.choice

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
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

/**
 * @des 获取当前位置
 */
class ChoiceLocationViewModel: BaseViewModel() {
    var mLocation = MutableLiveData<Point>()
    var lastLocation: Point? = null

    var mapCenterPoint: Point? = null
    private var locationClient: AMapLocationClient? = null

    @SuppressLint("MissingPermission")
    fun startLocation() {
        // a new start or onCleared destroys the client
        locationClient?.onDestroy()
        locationClient = LocationProvider.startLocation(mLocation)
    }

    override fun onCleared() {
        super.onCleared()
        locationClient?.onDestroy()
    }

    /**
     * 在图层上绘制标记点
     */
    fun drawMarker(location: Point, overlay: GraphicsOverlay) {
        // The marker drawable is loaded through the current top activity, so one must exist.
        val topActivity = ActivityUtils.getTopActivity()
        val pinStarBlueDrawable = ContextCompat.getDrawable(topActivity, R.drawable.ic_histroy_poi_marker) as BitmapDrawable
        // get() blocks the calling thread until the symbol has been created.
        val pinStarBlueSymbol = PictureMarkerSymbol.createAsync(pinStarBlueDrawable).get()
        pinStarBlueSymbol.loadAsync()

        val bitmap = pinStarBlueDrawable.bitmap
        // The offset is half of the bitmap height minus 11px, in dp; for example, a height of 59px
        // gives 24px, which is 8dp at density 3.
        pinStarBlueSymbol.offsetY = ConvertUtils.px2dp(((bitmap.height-11)/2).toFloat()).toFloat()
        val attributes: MutableMap<String, Any?> = HashMap()
        // jd becomes x and wd becomes y.
        val point = com.esri.arcgisruntime.geometry.Point(
            location.jd,
            location.wd,
            SpatialReferences.getWgs84()
        )
        val markerGraphic = Graphic(point,attributes, pinStarBlueSymbol)
        overlay.graphics.add(markerGraphic)
    }
}
