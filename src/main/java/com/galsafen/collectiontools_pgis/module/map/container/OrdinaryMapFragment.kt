/*
 * Draws search results and nearby points as markers on an ArcGIS MapView, and moves the view in
 * response to location updates and LiveDataBus events. onActivityCreated gets an Activity-scoped
 * view model, creates two graphics overlays, registers the observers and installs a touch handler.
 * Most observers clear, redraw or recenter the map. Taps on graphics come back through
 * onMarkerSelect, which opens a callout for search markers. The canSearchAroundTask flag is turned
 * off when a specific point is chosen and back on when POI marks are cleared, and it decides
 * whether an idle map posts a SEARCHAROUND request.
 */
package com.galsafen.collectiontools_pgis.module.map.container

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.aries.ui.widget.progress.UIProgressDialog
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.mapping.view.LayerViewStatus
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.form.cache.HistoryEntity
import com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapViewModel
import com.galsafen.collectiontools_pgis.module.map.MapType
import com.galsafen.collectiontools_pgis.module.map.PointType
import com.galsafen.collectiontools_pgis.module.map.Point as MapPoint
import com.galsafen.collectiontools_pgis.module.search.SearchResultEntity
import com.galsafen.collectiontools_pgis.utils.MapHandler
import com.galsafen.gismap.BaseMapViewFragment
import com.galsafen.gismap.utils.MapUtil
import com.galsafen.libcommon.bus.LiveDataBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @description：普通地图fragment
 *
 */
class OrdinaryMapFragment : BaseMapViewFragment(), MapTouchHandler.OnMarkerSelected {
    /**
     * Holds only the most recent recenter coroutine from addLocationMark, because each call
     * replaces it, so onDestroy cancels only that one.
     */
    private var locationJob: Job?=null
    /**
     * searchLayer holds the selected search marker and the nearby markers. It is lateinit, so
     * initLayer must run before any observer or the touch handler touches it.
     */
    private lateinit var searchLayer: GraphicsOverlay
    /**
     * Holds at most one graphic at a time: the point drawn for MODIFYPOINT.
     */
    private lateinit var taskLayer: GraphicsOverlay
    private var selectSearchPoint: SearchResultEntity? = null
    /**
     * Set false by GALLERYSCROLL and SELECTPOI and true by CLEARPOIPOINT. While false,
     * onIdleExceedingThreshold posts no nearby search.
     */
    private var canSearchAroundTask = true
    //第一次进入地图
    private var smoothMove = true

    private lateinit var viewModel: BaseFunctionMapViewModel
    private lateinit var searchProgressView: UIProgressDialog

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //依赖Activity范围的viewModel
        val modelClazz = arguments!!.getSerializable("viewModelClass") as Class<BaseFunctionMapViewModel>
        viewModel = ViewModelProviders.of(activity!!).get(modelClazz)
        //此处多余代码 仅供参考
        searchProgressView =
            UIProgressDialog.WeBoBuilder(context!!)
                .setMessage("检索中。。。")
                .setCancelable(false)
                .create()
        // Must come before registerLiveData and MapTouchHandler, which both use searchLayer.
        initLayer()
        addLocationMark(viewModel.lastLocation)
        registerLiveData()
        mapView.setOnTouchListener(
            MapTouchHandler(
                context!!,
                mapView,
                searchLayer,
                this
            )
        )
        // Runs on every viewpoint change and copies the center into GlobalConstant and the view
        // model, with x as longitude and y as latitude. Nothing is updated while mMapCenter is
        // null.
        mapView.addViewpointChangedListener {
            //屏幕中心点
            val centerPoint = mMapCenter
            centerPoint?.let {
                GlobalConstant.MAPCENTERLAT = centerPoint.y
                GlobalConstant.MAPCENTERLON = centerPoint.x
                viewModel.mapCenterPoint =
                    MapPoint(centerPoint.x, centerPoint.y)
            }
        }
    }

    /**
     * Reads the "x" and "y" arguments, which default to 0.0. If either is 0.0, the base point is
     * used: for example x=116.4 with y missing falls back.
     */
    override fun getInitializePoint(): Point {
        val lon = arguments!!.getDouble("x",0.0)
        val lat =arguments!!.getDouble("y",0.0)
        if(lon==0.0||lat==0.0){
            return super.getInitializePoint()
        }
        return  Point(lon,lat)
    }

    private fun initLayer() {
        searchLayer = GraphicsOverlay()
        taskLayer = GraphicsOverlay()
        // The overlays are added in this order, so taskLayer is drawn above searchLayer.
        mapView.graphicsOverlays.add(searchLayer)
        mapView.graphicsOverlays.add(taskLayer)
    }

    /**
     * 注册liveData
     * */
    private fun registerLiveData() {
        //定位中
        viewModel.mLocation.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            addLocationMark(it)
            // Each fix is stored so that MOVETOCENTER can recenter on it later.
            viewModel.lastLocation = it
        })
        /**
         * 切换图层
         * */
        viewModel.mapType.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if (it == MapType.MAP3D) {
                // The 3D type removes every overlay, including searchLayer and taskLayer. Other
                // types add them back and pass only whether the type is satellite.
                mapView.graphicsOverlays.clear()
            } else {
                // Only searchLayer is checked, because a 3D switch removes both overlays together
                // and both are added back together.
                if (!mapView.graphicsOverlays.contains(searchLayer)) mapView.graphicsOverlays.addAll(listOf(searchLayer, taskLayer))
                switch_(it == MapType.MAPSATELLITE)
            }
        })

        /**
         * 移动到中心
         * */
        LiveDataBus.instance.with<String>(GlobalConstant.MOVETOCENTER)
            .observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                // Before the first fix arrives, a toast replaces the recenter.
                if (viewModel.lastLocation == null) {
                    ToastUtils.showShort(getString(R.string.tipsLocation))
                } else {
                    addLocationMark(viewModel.lastLocation)
                    mapView.setViewpointCenterAsync(
                        Point(
                            viewModel.lastLocation!!.jd,
                            viewModel.lastLocation!!.wd
                        )
                    )
                }
            })
        /**
         * 历史记录滑动到中心点
         * */
        LiveDataBus.instance.with<HistoryEntity>(GlobalConstant.GALLERYSCROLL)
            .observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                clearAllMarkers()
                val point =
                    Point(it.lon, it.lat)
                // Centering on a history item should not start an idle nearby search, so the flag
                // is turned off.
                canSearchAroundTask = false
                CoroutineScope(Dispatchers.Main).launch {
                    mapView.setViewpointCenterAsync(point)
                }
            })

        /**
         * 移动到指定点
         * */
        LiveDataBus.instance.with<Point>(GlobalConstant.GOCENTER)
            .observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                LogUtils.eTag(GlobalConstant.GOCENTER, it.x.toString() + "--------" + it.y)
                mapView.setViewpointCenterAsync(it)
            })

        /**
         * 选中搜索结果兴趣点
         * */
        LiveDataBus.instance.with<SearchResultEntity>(GlobalConstant.SELECTPOI)
            .observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                clearAllMarkers()
                canSearchAroundTask = false
                if (!TextUtils.isEmpty(it.lon) && !TextUtils.isEmpty(it.lat)) {
                    val point = Point(
                        it.lon!!.toDouble(),
                        it.lat!!.toDouble()
                    )
                    // The entity is stored as JSON under the Search type name, and onMarkerSelect
                    // parses it back to build the callout.
                    val attributes =
                        hashMapOf<String, Any>(PointType.Search.typeName to Gson().toJson(it))
                    //标记搜索样式
                    MapUtil.drawMarker(point, attributes, context!!, searchLayer)
                    mapView.setViewpointCenterAsync(point)
                    selectSearchPoint = it
                }
            })

        /**
         * 清除POI标注
         * */
        LiveDataBus.instance.with<Boolean>(GlobalConstant.CLEARPOIPOINT)
            .observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                clearGraphics()
                canSearchAroundTask = true
            })

        /**
         * 修改点位
         * */
        LiveDataBus.instance.with<MapPoint>(GlobalConstant.MODIFYPOINT)
            .observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                val pinStarBlueDrawable =
                    ContextCompat.getDrawable(
                        activity!!,
                        R.drawable.ic_histroy_poi_marker
                    ) as BitmapDrawable
                val point =
                    Point(it.jd,it.wd)
                // get() blocks until the symbol exists. offsetY raises the pin by about half its
                // height so its tip sits on the point: a 86 px bitmap gives (86-6)/2 = 40 px,
                // converted to dp. The division is integer division.
                val campsiteSymbol =
                    PictureMarkerSymbol.createAsync(pinStarBlueDrawable)
                        .get()
                campsiteSymbol.loadAsync()
                campsiteSymbol.offsetY= ConvertUtils.px2dp(((pinStarBlueDrawable.bitmap.height-6)/2).toFloat()).toFloat()

                val attributes =
                    hashMapOf<String, Any>()
                val graphic =
                    Graphic(point, attributes, campsiteSymbol)
                // Clearing first keeps a single modified point on taskLayer.
                taskLayer.graphics.clear()
                taskLayer.graphics.add(graphic)
                mapView.setViewpointCenterAsync(point)
            })

        /**
         * 清除周边搜索兴趣点
         * */
        LiveDataBus.instance.with<Boolean>(GlobalConstant.CLEARSEARCHLAYER)
            .observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                if (it) {
                    searchLayer.graphics.clear()
                }
            })

        /**
         * 添加周边点标注集合
         * */
        LiveDataBus.instance.with<List<JsonObject>>(GlobalConstant.ADDSEARCHMARKERS)
            .observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                val gson = Gson()
                // One symbol, picked by getIcon, is shared by every graphic in the batch. With a
                // 61 px icon the offset is (61-11)/2 = 25 px, converted to dp.
                val icon=getIcon()
                val campsiteSymbol =
                    PictureMarkerSymbol.createAsync(icon)
                        .get()
                campsiteSymbol.loadAsync()
                campsiteSymbol.offsetY= ConvertUtils.px2dp(((icon.bitmap.height-11)/2).toFloat()).toFloat()
                it.forEach { json ->
                    var lon = 0.0
                    var lat = 0.0
                    // If jd or wd is missing or not numeric, an exception leaves 0.0 in place, and
                    // the check below then skips the entry. Entries with either coordinate exactly
                    // 0.0 are skipped as well.
                    try {
                        lon = json.get("jd").asDouble
                        lat = json.get("wd").asDouble
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (lon != 0.0 && lat != 0.0) {
                        // The raw JSON is stored under the Around type name, which separates these
                        // graphics from search markers in onMarkerSelect.
                        val attributes =
                            hashMapOf<String, Any>(
                                PointType.Around.typeName
                                        to gson.toJson(json)
                            )
                        val point = Point(lon, lat)
                        val graphic =
                            Graphic(point, attributes, campsiteSymbol)
                        searchLayer.graphics.add(graphic)
                    }
                }
            })
    }

    private fun getIcon():BitmapDrawable{
        // Selected by the static selectLayerType: STANDER uses standardMarker, POI uses rdoMarker,
        // and any other value uses collectMarker.
        return when(BaseFunctionMapViewModel.selectLayerType){
            BaseFunctionMapViewModel.LayerType.STANDER -> viewModel.standardMarker
            BaseFunctionMapViewModel.LayerType.POI -> viewModel.rdoMarker
            else -> viewModel.collectMarker
        }
    }
    /**
     * 清除标注
     * */
    private fun clearAllMarkers() {
        // Any exception thrown while clearing is swallowed, so a failure leaves the layers as they
        // were without notice.
        try {
            if (searchLayer.graphics != null && searchLayer.graphics.size != 0) {
                searchLayer.graphics.clear()
            }
            if (taskLayer.graphics != null && taskLayer.graphics.size != 0) {
                taskLayer.graphics.clear()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 添加点位定位标注
     * */
    private fun addLocationMark(location: MapPoint?) {
        if(location==null){
            return
        }
        // Only an ACTIVE layer view recenters. Locations that arrive earlier leave smoothMove
        // true, so a later one can still do the first move.
        if(mapActive==LayerViewStatus.ACTIVE){
            locationJob = CoroutineScope(Dispatchers.Main).launch {
                if (smoothMove) {
                    mapView.setViewpointCenterAsync(Point(location.jd, location.wd))
                    smoothMove = false
                }
            }
        }

    }

    override fun onIdleExceedingThreshold() {
        // Skipped when a specific point is selected or when the center is unknown or exactly
        // (0,0). A center with just one zero coordinate still passes.
        if (canSearchAroundTask && mMapCenter != null&& (mMapCenter!!.x!=0.0 || mMapCenter!!.y!=0.0)) {
            // Runs in the view model's scope and switches to Main, because the callout and
            // graphics belong to the map view.
            viewModel.launch {
                withContext(Dispatchers.Main){
                    //判断底下是否有弹框
                    if (mapView.callout.isShowing) {
                        return@withContext
                    }
                    try {
                        if (searchLayer.graphics != null && searchLayer.graphics.size != 0) {
                            searchLayer.graphics.clear()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    //开始周边搜索
                    LiveDataBus.instance.with<String>(GlobalConstant.SEARCHAROUND)
                        .postStickData(GlobalConstant.SEARCHAROUND)
                }
            }
        }
    }


    override fun onMarkerSelect(graphic: Graphic) {
        // Only graphics with a Search attribute open a callout. If the JSON cannot be parsed, a
        // toast is shown instead.
        if (graphic.attributes[PointType.Search.typeName] != null) {
            try {
                val str: String =
                    graphic.attributes[PointType.Search.typeName].toString()
                val entity: SearchResultEntity =
                    Gson().fromJson(str, SearchResultEntity::class.java)
                MapHandler.showSelectCallout(context!!, mapView, entity)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showShort("数据异常")
            }
        } else {
            val aroundObject = graphic.attributes[PointType.Around.typeName]
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        locationJob?.cancel()
    }

    /**
     * Used by CLEARPOIPOINT. It clears both layers, drops the selected search point and dismisses
     * any open callout.
     */
    private fun clearGraphics() {
        clearAllMarkers()
        selectSearchPoint = null
        mapView.callout.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

}
