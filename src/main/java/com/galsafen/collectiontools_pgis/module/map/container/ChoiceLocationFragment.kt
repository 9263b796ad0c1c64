/*
 * Map fragment that gets its ViewModel class from the fragment arguments and starts location
 * updates on it. It keeps device location and map centre in sync between the map view and that
 * activity-scoped ViewModel. Setup order matters: the overlay must exist before the initial marker
 * is drawn into it. Location updates recentre the map only once, at the first location that
 * arrives while the map layer is active. Bus events recentre on demand, and every viewpoint change
 * writes the WGS84 centre back to the ViewModel.
 */
package com.galsafen.collectiontools_pgis.module.map.container

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReferences
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.mapping.view.LayerViewStatus
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.map.choice.ChoiceLocationViewModel
import com.galsafen.gismap.BaseMapViewFragment
import com.galsafen.libcommon.bus.LiveDataBus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChoiceLocationFragment : BaseMapViewFragment() {
    private lateinit var viewModel: ChoiceLocationViewModel
    private lateinit var poiLayer: GraphicsOverlay
    /**
     * Stays true until one location centring has run; after that, addLocationMark launches
     * coroutines that do nothing.
     */
    private var smoothMove = true
    /**
     * Holds only the most recently launched job, which is the one onDestroy cancels.
     */
    private var locationJob:Job?=null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Any ChoiceLocationViewModel subclass can be passed as "viewModelClass". Missing
        // arguments or a detached activity make the !! throw, and the activity-scoped provider
        // shares one instance with the activity's other fragments.
        val clazz = arguments!!.getSerializable("viewModelClass") as Class<ChoiceLocationViewModel>
        viewModel = ViewModelProviders.of(activity!!).get(clazz)
        //启动定位功能
        viewModel.startLocation()
        initLayer()
        // drawMarker draws into poiLayer, so initLayer must run before this line.
        viewModel.drawMarker(com.galsafen.collectiontools_pgis.module.map.Point(this.initialPoint.x,this.initialPoint.y),poiLayer)
        // lastLocation can be null here, and addLocationMark then does nothing.
        addLocationMark(viewModel.lastLocation)
        registerLiveData()
        // Fires on every pan or zoom; when mMapCenter is null, mapCenterPoint keeps its previous
        // value.
        mapView.addViewpointChangedListener{
            // the centre is in the map's Web Mercator metres; jd/wd are WGS84 degrees
            val center = this.mMapCenter?.let { GeometryEngine.project(it, SpatialReferences.getWgs84()) as Point }
            center?.run {
                viewModel.mapCenterPoint = com.galsafen.collectiontools_pgis.module.map.Point(center.x,center.y)
            }
        }
    }

    /**
     * 获控图中心地坐标
     */
    override fun getInitializePoint(): Point {
        val x = arguments!!.getDouble("x", 0.0)
        val y = arguments!!.getDouble("y", 0.0)
        // An exact 0.0 in either coordinate falls back to the base point; a missing key also reads
        // as 0.0. For example, x=116.4 and y=0.0 return super's point.
        if(x.equals(0.0) || y.equals(0.0)){
            return super.getInitializePoint()
        }
        return Point(x,y)
    }

    private fun initLayer() {
        poiLayer = GraphicsOverlay()
        mapView.graphicsOverlays.add(poiLayer)
    }


    /**
     * Both observers are tied to viewLifecycleOwner, so they stop when the fragment's view is
     * destroyed.
     */
    private fun registerLiveData() {
        viewModel.mLocation.observe(viewLifecycleOwner, Observer {
            addLocationMark(it)
            viewModel.lastLocation = it
        })

        LiveDataBus.instance.with<String>(GlobalConstant.MOVETOCENTER).observe(viewLifecycleOwner, Observer {
            if (viewModel.lastLocation == null) {
                ToastUtils.showShort(getString(R.string.tipsLocation))
                return@Observer
            }
            addLocationMark(viewModel.lastLocation)
            // Centres directly instead of relying on addLocationMark, whose centring only works
            // once; jd is used as x and wd as y.
            mapView.setViewpointCenterAsync(Point(viewModel.lastLocation!!.jd, viewModel.lastLocation!!.wd, SpatialReferences.getWgs84()))
        })
        // The posted Point is used unchanged, so its own spatial reference decides where the map
        // centres.
        LiveDataBus.instance.with<Point>(GlobalConstant.GOCENTER).observe(viewLifecycleOwner, Observer {

            LogUtils.eTag(GlobalConstant.GOCENTER,"${it.x.toString()}--------${it.y.toString()}")
            mapView.setViewpointCenterAsync(it)
        })
    }

    private fun addLocationMark(location: com.galsafen.collectiontools_pgis.module.map.Point?) {
        if (location != null) {
            // An inactive map returns before smoothMove changes, so a later location can still do
            // the first centring.
            if (mapActive != LayerViewStatus.ACTIVE) {
                return
            }
            // Launched on the main dispatcher because the map view is touched from the coroutine.
            locationJob = CoroutineScope(Dispatchers.Main).launch {
                if (smoothMove) {
                    mapView.setViewpointCenterAsync(Point(location.jd, location.wd, SpatialReferences.getWgs84()))
                    smoothMove = false
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        locationJob?.cancel()
    }
}
