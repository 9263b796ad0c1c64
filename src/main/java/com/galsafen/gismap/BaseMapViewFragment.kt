package com.galsafen.gismap

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.io.RequestConfiguration
import com.esri.arcgisruntime.layers.WebTiledLayer
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.mapping.Basemap
import com.esri.arcgisruntime.mapping.view.BackgroundGrid
import com.esri.arcgisruntime.mapping.view.DrawStatus
import com.esri.arcgisruntime.mapping.view.LayerViewStatus
import com.esri.arcgisruntime.mapping.view.MapView
import com.esri.arcgisruntime.mapping.view.SketchEditor
import com.galsafen.gismap.utils.AMapTiledLayerClass
import com.galsafen.gismap.utils.LayerType
import com.galsafen.gismap.utils.TianDiTuMethodsClass
import com.galsafen.gismap.utils.Util
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicLong

open class BaseMapViewFragment : Fragment() {
    private lateinit var vectorTiledLayer: WebTiledLayer
    private lateinit var vectorTiledLayer1: WebTiledLayer
    private var imageTiledLayer: WebTiledLayer? = null
    private var imageTiledLayer1: WebTiledLayer? = null
    lateinit var mapView: MapView
        protected set
    protected lateinit var map: ArcGISMap
    protected lateinit var baseMap: Basemap
    protected lateinit var screenCenter: android.graphics.Point
    private var idleTime: AtomicLong = AtomicLong(System.currentTimeMillis())
    private var mSketchEditor: SketchEditor = SketchEditor()

    protected var mapState: DrawStatus = DrawStatus.IN_PROGRESS
    protected var mapActive: LayerViewStatus = LayerViewStatus.LOADING
    protected lateinit var initialPoint: Point
    protected var mMapCenter: Point? = null
    private var preMapCenter: Point? = Point(0.0, 0.0)
    private var timer: Timer = Timer()
    private lateinit var timerTask: TimerTask

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * {@link #onCreate(Bundle)} and {@link #onViewCreated(View, Bundle)}.
     *
     * <p>If you return a View from here, you will later be called in
     * {@link #onDestroyView} when the view is being released.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI, or null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_common_map, container, false)
        if (this::mapView.isInitialized) mapView.dispose()
        mapView = rootView.findViewById<MapView>(R.id.mapView)
        return rootView
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        timerTask = object : TimerTask() {
            override fun run() {
                // Runs on the Timer thread, not the UI thread. It fires only once the layer view
                // is ACTIVE, a center is known, and the viewpoint has been still for at least 1000
                // ms. With an 800 ms period, a pause is detected between 1000 and 1800 ms after
                // the last viewpoint change.
                if (mapActive == LayerViewStatus.ACTIVE && (System.currentTimeMillis() - idleTime.get() >= 1000) && mMapCenter != null) {
                    // Skips the callback when the center equals the last reported one, so a map
                    // that stays still triggers onIdleExceedingThreshold once rather than on every
                    // tick.
                    if (preMapCenter?.x == mMapCenter?.x && preMapCenter?.y == mMapCenter?.y) return
                    // Stores a fresh Point copied from the current center. This makes the next
                    // comparison use the values as they were when reported.
                    preMapCenter = Point((mMapCenter as Point).x, (mMapCenter as Point).y)
                    onIdleExceedingThreshold()
                }
            }
        }

        val mainBackgroundGrid = BackgroundGrid()
        mainBackgroundGrid.color = Color.WHITE
        mainBackgroundGrid.gridLineColor = Color.WHITE
        mainBackgroundGrid.gridLineWidth = 0f
        mapView.backgroundGrid = mainBackgroundGrid
        screenCenter = Util.getScreenCenter(context!!)
        val levelOfDetail = 17
        initialPoint = getInitializePoint()
        // The point's y is passed as latitude and x as longitude, so getInitializePoint overrides
        // must return x = longitude, y = latitude.
        map = ArcGISMap(Basemap.Type.TOPOGRAPHIC, initialPoint.y, initialPoint.x, levelOfDetail)
        // Limits zoom-in so the map scale never goes below 1:1700.
        map.maxScale = 1700.0
        vectorTiledLayer = TianDiTuMethodsClass.CreateTianDiTuTiledLayer(LayerType.TIANDITU_VECTOR_2000)
        vectorTiledLayer1 = TianDiTuMethodsClass.CreateTianDiTuTiledLayer(LayerType.TIANDITU_VECTOR_ANNOTATION_CHINESE_2000)

        // Replaces the layers assigned just above. The basemap is built from these layers, and
        // both vector fields hold the same layer type.
        vectorTiledLayer = AMapTiledLayerClass.CreateAMapTiledLayer(AMapTiledLayerClass.LayerType.AMAP_VECTOR)
        vectorTiledLayer1 = AMapTiledLayerClass.CreateAMapTiledLayer(AMapTiledLayerClass.LayerType.AMAP_VECTOR)
        val requestConfiguration: RequestConfiguration = RequestConfiguration()
        val headers: MutableMap<String, String> = requestConfiguration.headers
        // One RequestConfiguration, including this referer header, is shared by both vector
        // layers, so a header change applies to both.
        headers["referer"] = "http://www.arcgis.com"
        vectorTiledLayer.requestConfiguration = requestConfiguration
        vectorTiledLayer1.requestConfiguration = requestConfiguration
        vectorTiledLayer.loadAsync()
        vectorTiledLayer1.loadAsync()

        // The first vector layer becomes the bottom base layer and the second is stacked above it.
        // Image layers added later by switch_ sit above both.
        baseMap = Basemap(vectorTiledLayer)
        baseMap.baseLayers.add(vectorTiledLayer1)
        map.basemap = baseMap
        mapView.map = map
        mSketchEditor.opacity = 0.5f
        mapView.sketchEditor = mSketchEditor
        mapView.setOnDragListener { _, event ->
            Log.e("onDrag",event?.x.toString())
            false
        }
        mapView.addViewpointChangedListener {
            // Stores the map location under the screen center for the idle check. Each viewpoint
            // change also resets the idle clock, so the idle check restarts its 1000 ms wait.
            mMapCenter = mapView.screenToLocation(screenCenter)
            idleTime.set(System.currentTimeMillis())
        }
        mapView.addDrawStatusChangedListener {
            mapState = it.drawStatus
        }
        mapView.addLayerViewStateChangedListener {
            // Keeps only the first status in the reported set. With several statuses the rest are
            // ignored, so mapActive may show ACTIVE while other flags are also set.
            mapActive = it.layerViewStatus.iterator().next()
        }
        // Call the timer function and execute it every 800 milliseconds.
        timer.cancel()
        timer = Timer()
        // Starts at once and repeats every 800 ms until onDestroy cancels it. A fresh Timer is
        // created here each time the view is created, after the earlier one is cancelled, and
        // timerTask is also replaced.
        timer.schedule(timerTask, Date(), 800)
    }

    open fun getInitializePoint(): Point {
        return Point(126.572307, 43.850432)
    }

    /**
     * Hook for subclasses. It is called from the Timer thread, so any UI work must be posted to
     * the main thread.
     */
    open fun onIdleExceedingThreshold() {

    }

    override fun onPause() {
        super.onPause()
        mapView.pause()
    }

    override fun onResume() {
        super.onResume()
        mapView.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the idle-check thread before the map view is disposed, so no more callbacks reach
        // onIdleExceedingThreshold.
        timer.cancel()
        mapView.dispose()
        imageTiledLayer1 = null
        imageTiledLayer = null
    }

    /**
     * 切换影像图层和矢量图层
     */
    fun switch_(isImage: Boolean) {
        if (isImage) {
            // Image layers are created and added at most once, on the first switch to imagery.
            // After that, switching only toggles visibility. onDestroy clears both fields, so any
            // later call creates them again.
            if (imageTiledLayer == null || imageTiledLayer1 == null) {
                imageTiledLayer = TianDiTuMethodsClass.CreateTianDiTuTiledLayer(LayerType.TIANDITU_IMAGE_2000)
                imageTiledLayer1 = TianDiTuMethodsClass.CreateTianDiTuTiledLayer(LayerType.TIANDITU_IMAGE_ANNOTATION_CHINESE_2000)
                // Replaces the layers assigned just above. Only these two layers are loaded and
                // added, and both are of the same type.
                imageTiledLayer = AMapTiledLayerClass.CreateAMapTiledLayer(AMapTiledLayerClass.LayerType.AMAP_IMAGE)
                imageTiledLayer1 = AMapTiledLayerClass.CreateAMapTiledLayer(AMapTiledLayerClass.LayerType.AMAP_IMAGE)
                imageTiledLayer?.loadAsync()
                imageTiledLayer1?.loadAsync()
                baseMap.baseLayers.add(imageTiledLayer)
                baseMap.baseLayers.add(imageTiledLayer1)
                // Assigns the same map again after the basemap layers have changed.
                mapView.map = map
            }
            imageTiledLayer?.isVisible = true
            imageTiledLayer1?.isVisible = true
            vectorTiledLayer.isVisible = false
            vectorTiledLayer1.isVisible = false
        } else {
            imageTiledLayer?.isVisible = false
            imageTiledLayer1?.isVisible = false
            vectorTiledLayer.isVisible = true
            vectorTiledLayer1.isVisible = true
        }
    }
}
