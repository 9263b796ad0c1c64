/*
 * Shows a 3D scene inside a Fragment. onCreateView inflates the layout and stores its SceneView in
 * mapView. onViewCreated then builds a new ArcGISScene, points the camera at the fixed
 * coordinates, and adds a tiled elevation source, a fixed list of scene-layer services and a tiled
 * imagery base layer. The resume, pause and destroy callbacks forward to that same SceneView, so
 * each of them relies on onCreateView having assigned mapView first.
 */
package com.galsafen.gismap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.esri.arcgisruntime.layers.ArcGISSceneLayer
import com.esri.arcgisruntime.layers.ArcGISTiledLayer
import com.esri.arcgisruntime.mapping.ArcGISScene
import com.esri.arcgisruntime.mapping.ArcGISTiledElevationSource
import com.esri.arcgisruntime.mapping.view.Camera
import com.esri.arcgisruntime.mapping.view.SceneView

/**
 * Base class for Fragments that displays a [SceneView].
 */
open class BaseSceneMapViewFragment : Fragment() {

    /**
     * Start position in decimal degrees. Camera takes latitude before longitude, so swapping these
     * would move the view.
     */
    private val longitude = 104.063496
    private val latitude = 30.659262
    /**
     * Pitch for the start camera; 0.0 makes the camera look straight down.
     */
    private var pitch = 0.0
    protected lateinit var mapView: SceneView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // inflate MapView from layout
        val rootView = inflater.inflate(R.layout.fragment_scene_map, container, false)
        // the view of an earlier onCreateView (back from the back stack) is released first
        if (this::mapView.isInitialized) mapView.dispose()
        // The cast throws ClassCastException if the view with id mapView in fragment_scene_map is
        // not a SceneView.
        mapView = rootView.findViewById(R.id.mapView) as SceneView
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The Camera arguments are latitude, longitude, altitude 26000.0, heading 50.0, pitch and
        // roll 100.0. The scene is assigned to mapView before elevation and layers are added to
        // it.
        super.onViewCreated(view, savedInstanceState)
        // 隐藏地图署名
        mapView.isAttributionTextVisible = false
        // create a scene
        val scene = ArcGISScene()
        // set the scene to the map view
        mapView.scene = scene
        // 设置相机参数
        mapView.setViewpointCamera(Camera(latitude, longitude, 26000.0, 50.0, pitch, 100.0))
        // 设置高程
        setElevationSource(scene)
        // 添加路网影像图层
        addTrailsLayer(scene)
    }

    /**
     * 设置高程
     *
     * @param scene 地球对象
     */
    private fun setElevationSource(scene: ArcGISScene) {
        // add ElevationSource to Scene
        val elevationSource = ArcGISTiledElevationSource("http://203.0.113.10:8080/jjbg")
        // Terrain heights for the scene's base surface come from this tiled elevation service.
        scene.baseSurface.elevationSources.add(elevationSource)
        // 加载三维服务
        scene.operationalLayers.apply {
            // Each ArcGISSceneLayer becomes an operational layer over the basemap, added in this
            // listed order.
            add(ArcGISSceneLayer("http://203.0.113.10:8080/dae"))
            add(ArcGISSceneLayer("http://203.0.113.10:8080/leshan_3Dtile"))
            add(ArcGISSceneLayer("http://203.0.113.10:8080/jzm/jzm"))
            add(ArcGISSceneLayer("http://203.0.113.20:8082/dcjt_pgis:PGIS_510100A/510100A/qbj-bm/1"))
            add(ArcGISSceneLayer("http://203.0.113.20:8082/dcjt_pgis:PGIS_510100A/510100A/qbj-bm/a"))
            add(ArcGISSceneLayer("http://203.0.113.20:8082/dcjt_pgis:PGIS_510100A/510100A/qbj-bm/b"))
            add(ArcGISSceneLayer("http://203.0.113.20:8082/dcjt_pgis:PGIS_510100A/510100A/qbj-bm/c"))
            add(ArcGISSceneLayer("http://203.0.113.20:8082/dcjt_pgis:PGIS_510100A/510100A/qbj-bm/d"))
            add(ArcGISSceneLayer("http://203.0.113.20:8082/dcjt_pgis:PGIS_510100A/510100A/qbj-bm/lc"))
            add(ArcGISSceneLayer("http://203.0.113.30:8080/data/leshanBM5"))
            add(ArcGISSceneLayer("http://203.0.113.20:8082/dcjt_pgis:PGIS_510400A/510400A/yanbianhongge"))
            add(ArcGISSceneLayer("http://203.0.113.20:8082/dcjt_pgis:PGIS_513200A/513200A/GeErDengSi"))
        }
    }

    /**
     * 向地图中添加路网影像标注
     *
     * @param scene 地球对象
     */
    private fun addTrailsLayer(scene: ArcGISScene) {
        val arcGISTiledLayerYX =
            ArcGISTiledLayer("http://203.0.113.40/arcgis/rest/services/Worldyx_APP/MapServer")
        // Imagery tiles go into the basemap's base layers, beneath the operational scene layers.
        scene.basemap.baseLayers.add(arcGISTiledLayerYX)
    }

    override fun onResume() {
        super.onResume()
        // resume MapView
        mapView.resume()
    }

    override fun onPause() {
        super.onPause()
        // pause MapView
        mapView.pause()
    }

    /**
     * Releases the SceneView from the latest onCreateView. Any older one was already disposed when
     * the view was recreated, so each SceneView is disposed once.
     */
    override fun onDestroy() {
        super.onDestroy()
        // dispose MapView
        mapView.dispose()
    }
}
