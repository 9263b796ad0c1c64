/*
 * Shows the records of one task both as a list and as markers on a tiled map, and opens the edit
 * screen for a record picked on the map. startVerifyOnMap packs the arguments into the intent, and
 * initView reads them back and hands the same values to the list fragment. Each new value of that
 * fragment's view model listData is drawn by addMarker into pioLayer. The touch handler reads
 * markers from the same overlay, and showCallOut then starts ModifyActivity. initMap must run
 * before any markers arrive, because it creates pioLayer.
 */
package com.galsafen.collectiontools_pgis.module.verify.subtype.map

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.aries.ui.view.title.TitleBarView
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReferences
import com.esri.arcgisruntime.io.RequestConfiguration
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.mapping.Basemap
import com.esri.arcgisruntime.mapping.view.BackgroundGrid
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.mapping.view.MapView
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BaseActivity
import com.galsafen.collectiontools_pgis.databinding.ActivitySubtypeVerifyOnMapBinding
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.modify.DataType
import com.galsafen.collectiontools_pgis.module.modify.ModifyActivity
import com.galsafen.collectiontools_pgis.module.verify.DataOnMapType
import com.galsafen.collectiontools_pgis.utils.MapHandler
import com.galsafen.collectiontools_pgis.utils.Util
import com.galsafen.gismap.utils.LayerType
import com.galsafen.gismap.utils.TianDiTuMethodsClass
import com.galsafen.library.base.BaseViewModel

class SubtypeVerifyOnMapActivity : BaseActivity<BaseViewModel, ActivitySubtypeVerifyOnMapBinding>(R.layout.activity_subtype_verify_on_map) {
    private lateinit var fragment: SubtypeVerifyOnMapFragment
    /**
     * One overlay holds every marker; addMarker writes to it and the touch handler reads from it.
     */
    private lateinit var pioLayer: GraphicsOverlay//点图层
    /**
     * Attribute key under which each marker stores its record as a JSON string, read back in the
     * touch handler.
     */
    private val POINTENTITY = "POINTENTITY"
    private var taskId: String = ""
    private var tctb: String = ""
    private lateinit var type: DataOnMapType
    private var layerId: String? = ""
    private var layerName: String? = ""
    private var layerIcon: String? = ""
    /**
     * Defaults to 1 here and in the intent; showCallOut passes kind == 0 to the edit screen as a
     * flag.
     */
    private var kind: Int = 1

    companion object {
        /**
         * Every argument travels as an intent extra under the parameter's own name, which initView
         * uses to read it back.
         */
        fun startVerifyOnMap(
            activity: Activity,
            taskId: String,
            tctb: String,
            titleName: String,
            type: DataOnMapType,
            layerName: String? = "",
            layerId: String? = "",
            layerIcon: String? = "",
            kind: Int = 1
        ) {
            val intent = Intent(activity, SubtypeVerifyOnMapActivity::class.java).apply {
                putExtra("taskId", taskId)
                putExtra("tctb", tctb)
                putExtra("titleName", titleName)
                putExtra("type", type)
                putExtra("layerName", layerName)
                putExtra("layerId", layerId)
                putExtra("layerIcon", layerIcon)
                putExtra("kind", kind)
            }
            activity.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Missing taskId or tctb extras throw here; the layer extras below may come back null and
        // are handled in showCallOut.
        taskId = intent.getStringExtra("taskId")!!
        tctb = intent.getStringExtra("tctb")!!
        // The cast fails if no type extra was sent, so every caller must pass one.
        type = intent.getSerializableExtra("type") as DataOnMapType
        layerId = intent.getStringExtra("layerId")
        layerName = intent.getStringExtra("layerName")
        layerIcon = intent.getStringExtra("layerIcon")
        kind = intent.getIntExtra("kind", 1)
        val poiMarker =
            ContextCompat.getDrawable(this, R.drawable.ic_histroy_poi_marker) as BitmapDrawable//底点
        (findViewById<View>(R.id.titleBar) as TitleBarView)
            .setTitleMainText(
                if (TextUtils.isEmpty(intent.getStringExtra("titleName"))) "未知任务" else intent.getStringExtra(
                    "titleName"
                )
            )
            .setLeftTextDrawable(R.drawable.ic_back)
            .setOnLeftTextClickListener { super.onBackPressed() }
        // Runs before the observer is registered, so pioLayer is already set when addMarker first
        // runs.
        initMap()
        fragment = SubtypeVerifyOnMapFragment.newInstance(
            taskId,
            tctb,
            type,
            layerName,
            layerId,
            layerIcon,
            kind
        )
        // commitNow attaches the fragment at once, so ViewModelProviders.of can be called on it in
        // the next step.
        supportFragmentManager.beginTransaction()
            .replace(R.id.listContainer, fragment)
            .commitNow()

        fragment.let {
            val viewModel =
                ViewModelProviders.of(it).get(SubtypeVerifyOnMapViewModel::class.java)
            // Whether old markers are cleared is decided by comparing the view model's current
            // page with DEFAULTPAGE when the delayed block runs.
            viewModel.listData.observe(this, Observer { data ->
                mViewModel.delayLaunch(1000) {
                    addMarker(data, poiMarker, viewModel.page == GlobalConstant.DEFAULTPAGE)
                }
            })
        }
    }

    /**
     * Loading the first page replaces all markers, while later pages add to the ones already
     * shown. Records without usable coordinates are skipped.
     */
    fun addMarker(
        data: List<JsonObject>,
        poiMarker: BitmapDrawable,
        isFistPage: Boolean
    ) {
        if (isFistPage) {
            pioLayer.graphics.clear()
        }
        // Only the first record that passes the coordinate checks recenters the map; later records
        // leave the view where it is.
        var moveMapCenter = true

        data.forEach { pointEntity ->
            lateinit var pointGraphic: Graphic//定义一个点
            var jd: Double
            var wd: Double
            // A missing or non-numeric jd or wd throws, and that record is skipped after its stack
            // trace is printed.
            try {
                jd = pointEntity.get("jd").asDouble
                wd = pointEntity.get("wd").asDouble
                // A zero longitude or latitude counts as having no position, so the record gets no
                // marker.
                if (jd == 0.0) {
                    return@forEach
                }
                if (wd == 0.0) {
                    return@forEach
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return@forEach
            }
            // jd is taken as x (longitude) and wd as y (latitude) in WGS84. For example, jd 104.06
            // and wd 30.66 give a point at x 104.06, y 30.66.
            var point = Point(jd, wd, SpatialReferences.getWgs84())

            if (moveMapCenter) {
                findViewById<MapView>(R.id.mapView).setViewpointCenterAsync(point)
                moveMapCenter = false
            }
            val campsiteSymbol: PictureMarkerSymbol =
                PictureMarkerSymbol.createAsync(poiMarker).get()
            campsiteSymbol.loadAsync()
            val attributes: MutableMap<String, Any> = HashMap()
            // The whole record is stored as JSON so that a tap can rebuild it without looking it
            // up in the list.
            attributes[POINTENTITY] = Gson().toJson(pointEntity)
            pointGraphic = Graphic(point, attributes, campsiteSymbol)
            pioLayer.graphics.add(pointGraphic)
        }

    }

    private fun initMap() {
        val mainBackgroundGrid = BackgroundGrid().apply {
            color = Color.WHITE
            gridLineColor = Color.WHITE
            gridLineWidth = 0f
        }
        val mainMapView = findViewById<MapView>(R.id.mapView)
        mainMapView.backgroundGrid = mainBackgroundGrid

        // The topographic basemap and the starting latitude, longitude and level are only a start.
        // The basemap is replaced below, and the first marker recenters the view.
        val map = ArcGISMap(Basemap.Type.TOPOGRAPHIC, 30.659262, 104.063496, 17)
        var baseMapLayerJishutuCor =
            TianDiTuMethodsClass.CreateTianDiTuTiledLayer(
                LayerType.TIANDITU_VECTOR_2000)

        var baseMapLayerAnoCor =
            TianDiTuMethodsClass.CreateTianDiTuTiledLayer(
                LayerType.TIANDITU_VECTOR_ANNOTATION_CHINESE_2000
            )
        // Both tiled layers share this one configuration object, so the header set here goes with
        // every request of both layers.
        val rc = RequestConfiguration()
        val headers = rc.headers
        headers["referer"] = "http://www.arcgis.com"
        baseMapLayerJishutuCor.requestConfiguration = rc
        baseMapLayerAnoCor.requestConfiguration = rc
        baseMapLayerJishutuCor.loadAsync()
        baseMapLayerAnoCor.loadAsync()

        val baseMap = Basemap(baseMapLayerJishutuCor)

        // The annotation layer is added after the vector layer, so it draws on top of it.
        baseMap.baseLayers.add(baseMapLayerAnoCor)

        map.basemap = baseMap
        mainMapView.map = map

        pioLayer = GraphicsOverlay()
        mainMapView.graphicsOverlays.add(pioLayer)

        // The callback gets the tapped graphic; its POINTENTITY attribute is parsed back into a
        // JsonObject for the callout.
        mainMapView.onTouchListener = VerifyMapTouchHandler(
            this,
            pioLayer,
            mainMapView
        ) { graphic ->
            val entity =
                graphic.attributes[POINTENTITY] as String
            val pointData = Gson().fromJson(entity, JsonObject::class.java)

            showCallOut(pointData, mainMapView)
        }

    }

    /**
     * Confirming the callout closes it and opens the edit screen for that record. The record's id
     * and map center go with it, and so do the layer extras, with null or empty ones passed as "".
     */
    private fun showCallOut(entity: JsonObject, mapView: MapView) {
        MapHandler.showVerifyCallout(
            this,
            mapView,
            entity,
            type
        ) { callOut, record ->
            callOut.dismiss()
            val id = record.get("id").asString
            val pointCenter = Util.transformInitializationMapCenter(record)
            ModifyActivity.startModify(
                this,
                if (TextUtils.isEmpty(layerId)) "" else layerId!!,
                if (TextUtils.isEmpty(layerName)) "" else layerName!!,
                layerIcon,
                taskId,
                id,
                tctb,
                kind == 0,
                Gson().toJson(record),
                x = pointCenter.jd,
                y = pointCenter.wd,
                dataType = when (type) {
                    // A VERIFY map edits records as imported points with a position; every other
                    // DataOnMapType opens them as exception points.
                    DataOnMapType.VERIFY -> DataType.IMPORT_HAS_POINT
                    else -> DataType.IMPORT_EXCEPTION_POINT
                }
            )
        }
    }

}
