package com.galsafen.collectiontools_pgis.utils

import androidx.lifecycle.MutableLiveData
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.Utils
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.map.Point
import com.galsafen.libcommon.utils.LngConverter

object LocationProvider {

    private var count = 0

    /**
     * 开始获取定位
     *
     */
    fun startLocation(
        mLocation: MutableLiveData<Point>
    ): AMapLocationClient {
        return getLocationByGD(mLocation)
    }

    /**
     * 高德定位
     * @param mLocation
     */
    fun getLocationByGD(
        mLocation: MutableLiveData<Point>
    ): AMapLocationClient {
        // A new client is created on every call and returned; the caller destroys it when it
        // starts another one or its screen is done.
        var mLocationClient = AMapLocationClient(Utils.getApp())
        mLocationClient.setLocationListener(object: AMapLocationListener {
            override fun onLocationChanged(aMapLocation: AMapLocation?) {
                if (null == aMapLocation) {
                    GlobalConstant.PHONELOCATION = null
                } else if (aMapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
                    // a failed fix (error code, 0,0) is not posted; the last good one stays
                    // The SDK reports latitude first; the converter takes latitude then longitude,
                    // while Point takes longitude then latitude.
                    var lonlatWGS84 = LngConverter.toWGS84Point(aMapLocation.latitude,aMapLocation.longitude)
                    val responsePoint = Point(lonlatWGS84.longitude,lonlatWGS84.latitude)
                    // postValue is used because the listener may not run on the main thread.
                    mLocation.postValue(
                        responsePoint
                    )
                    // PHONELOCATION keeps the unconverted SDK coordinates, so it differs from the
                    // WGS84 point posted to the LiveData.
                    GlobalConstant.PHONELOCATION =
                        Point(aMapLocation.longitude, aMapLocation.latitude)
                }
            }
        })
        //直接创建client对象后，调用setLocationOption(option)接口设置参数即可启动定位
        //可选，设置定位参数
        val option = AMapLocationClientOption()
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        // Updates repeat every 5000 ms until the client is stopped.
        option.interval = 5000
        mLocationClient.setLocationOption(option)
        mLocationClient.startLocation()
        return mLocationClient
    }

}
