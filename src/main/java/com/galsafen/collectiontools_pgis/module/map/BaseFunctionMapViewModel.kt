/*
 * Drives a map screen by holding the current location, map type and map center, and by querying
 * points around the center for the selected layer. The selected layer is kept in companion fields
 * that every instance shares, so setNewSelectLayer decides which request searchAround sends. Both
 * kinds of result reach addMarker, which posts a clear and then the markers on LiveDataBus.
 */
package com.galsafen.collectiontools_pgis.module.map

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.amap.api.location.AMapLocationClient
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.my.BaseListEntity
import com.galsafen.collectiontools_pgis.net.service.ApiServices
import com.galsafen.collectiontools_pgis.utils.LocationProvider
import com.galsafen.libcommon.bus.LiveDataBus
import com.galsafen.libnet.retrofit.ApiService
import com.galsafen.library.base.BaseViewModel

open class BaseFunctionMapViewModel : BaseViewModel() {

    /**
     * 当前地图位置信息LiveData
     */
    var mLocation: MutableLiveData<Point> = MutableLiveData()
    /**
     * Stays null until the delayed block in startLocation first runs.
     */
    private var locationClient: AMapLocationClient? = null

    /**
     * 上一次的位置信息
     */
    var lastLocation: Point? = null

    /**
     * 指定地图类型LiveData
     */
    var mapType: MutableLiveData<MapType> = MutableLiveData()

    /**
     * 当前缩放的地图中心点
     */
    var mapCenterPoint: Point? = null

    /**
     * 当前选择的图层
     */
    companion object {
        /**
         * Companion fields belong to the class, so every BaseFunctionMapViewModel and subclass
         * sees the same values.
         */
        var layerId: String? = null

        var layerName: String? = null

        var layerIconUrl: String? = null

        var isPoiLayer = false

        /**
         * Starts as NORMAL, so searchAround takes the layer branch and returns early until a layer
         * id is set.
         */
        var selectLayerType = LayerType.NORMAL

        var selectLayerId: String? = null

        /**
         * Only selectLayerId and selectLayerType change here; layerId, layerName, layerIconUrl and
         * isPoiLayer keep their values.
         */
        fun setNewSelectLayer(layerId: String, layerType: LayerType) {
            selectLayerId = layerId
            selectLayerType = layerType
            LiveDataBus.instance.with<String>(GlobalConstant.CLOSEDRAWER).postStickData(layerId)
        }
    }


    /**
     * Assigned only in createMarkIcon; reading these markers earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var standardMarker: BitmapDrawable

    lateinit var rdoMarker: BitmapDrawable

    lateinit var collectMarker: BitmapDrawable


    /**
     * 更改地图类型
     */
    fun changeMapType(type: MapType) {
        // postValue allows calls from any thread; if several posts arrive quickly, observers may
        // get only the last one.
        mapType.postValue(type)
    }

    /**
     * Each as cast throws ClassCastException unless the resource loads as a BitmapDrawable.
     */
    fun createMarkIcon(context: Context) {
        standardMarker =
            ContextCompat.getDrawable(context, R.drawable.ic_standard_marker) as BitmapDrawable
        rdoMarker = ContextCompat.getDrawable(context, R.drawable.ic_rdo_marker) as BitmapDrawable
        collectMarker =
            ContextCompat.getDrawable(context, R.drawable.ic_collect_marker) as BitmapDrawable
    }


    /**
     * 开始定位
     */
    fun startLocation() {
        // Location starts after a 2000 ms delay through delayLaunch, and updates are posted into
        // mLocation; a new start or onCleared destroys the client.
        delayLaunch(2000) {
            // The old client is destroyed before it is replaced, so repeated starts leave only one
            // client feeding mLocation.
            locationClient?.onDestroy()
            locationClient = LocationProvider.startLocation(mLocation)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The safe call covers a view model that is cleared before the delayed start assigns a
        // client.
        locationClient?.onDestroy()
    }

    /**
     * 查询地图中心点周边的点位信息
     */
    fun searchAround() {

        // Without a center point neither request can be built, so the search only logs and stops.
        if (mapCenterPoint == null) {
            LogUtils.eTag("BaseFunctionMapViewModel", "未获取到地图中心的点位信息")
            return
        }

        // Only STANDER uses the standard-address query; POI and NORMAL both use the per-layer
        // query.
        if (selectLayerType == LayerType.STANDER) {
            launchNetOnlyResult(
                {
                    ApiService.create(ApiServices::class.java).run {
                        this.getAroundStandardInfos(mapCenterPoint!!.jd, mapCenterPoint!!.wd)
                    }
                },
                {
                    val data = arrayListOf<JsonObject>()
                    // An entry is dropped if x or y equals 0.0. For example, x 116.4 with y 0.0 is
                    // skipped, while x 116.4 with y 39.9 becomes jd 116.4 and wd 39.9 with type 1.
                    it?.array?.forEach { address ->
                        if (address.x != 0.0 && address.y != 0.0) {
                            val point = JsonObject()
                            val dzmc=address.customs?.DZMC ?:""
                            point.addProperty("dz", dzmc)
                            val dzbm = address.customs?.DZBM ?:""
                            point.addProperty("id", dzbm)
                            point.addProperty("jd", address.x)
                            point.addProperty("wd", address.y)
                            point.addProperty("type", 1)
                            data.add(point)
                        }

                    }
                    addMarker(data)
                },
                {
                    it.printStackTrace()
                },
                isShowLoading = false
            )
        } else {
            // A null or empty layer id means no layer is chosen, so no request is sent.
            if (TextUtils.isEmpty(selectLayerId)) {
                return
            }
            launchNetOnlyResult(
                {
                    ApiService.create(ApiServices::class.java).run {
                        this.getAroundInfosByLayer(
                            selectLayerId!!,
                            mapCenterPoint!!.jd,
                            mapCenterPoint!!.wd
                        )
                    }
                },
                {
                    // These items are tagged type 0 in place, and the same list is passed on.
                    it?.array?.forEach { item ->
                        item.addProperty("type", 0)
                    }
                    addMarker(it?.array)
                },
                {
                    it.printStackTrace()
                },
                isShowLoading = false
            )
        }

    }

    private fun addMarker(data: List<JsonObject>?) {
        // Null or empty results return before any clear is posted, so earlier search markers are
        // not removed. This also happens when every standard entry was dropped.
        if (data.isNullOrEmpty()) {
            return
        }
        // The clear is posted before the new markers so the previous search results are removed
        // first; both reach the observers already registered.
        LiveDataBus.instance.with<Boolean>(GlobalConstant.CLEARSEARCHLAYER).postStickData(true)
        LiveDataBus.instance.with<List<JsonObject>>(GlobalConstant.ADDSEARCHMARKERS).postStickData(data)
    }


    enum class LayerType {
        STANDER,//标准地址库
        POI,//poi类型图层
        NORMAL//普通图层
    }

}
