/*
 * Shows an AMap map in a fragment and draws on it what other screens post over LiveDataBus: an
 * edited point, the stored line or polygon, a chosen search result, around-search markers and a
 * collect range. onViewCreated creates the MapView and gets the activity-scoped view model, whose
 * class comes from the "viewModelClass" argument. It then parses the "regon" geometry from the
 * "jsonObject" argument to centre the camera, reads the task type from "extraParam", and only then
 * registers the observers. Most incoming coordinates are WGS84 and are converted to GCJ-02 before
 * drawing; MODIFYPOINT points are drawn as given. The marker, polyline and polygon lists keep what
 * was drawn, so a later event can remove it.
 */
package com.galsafen.collectiontools_pgis.module.map

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.my.Cjfw
import com.galsafen.collectiontools_pgis.module.search.SearchResultEntity
import com.galsafen.collectiontools_pgis.utils.MapUtils
import com.galsafen.libcommon.bus.LiveDataBus
import org.json.JSONObject

/**
 * 底图首页
 */
open class BaseFunctionMapFragment : Fragment() {

    /**
     * This is a companion function, so it takes the map, owner and view model as parameters
     * instead of using fragment fields.
     */
    companion object {
        /** The around-search markers on [aMap], for the record map and the collect map alike. */
        fun observeAroundMarkers(owner: LifecycleOwner, aMap: AMap, viewModel: BaseFunctionMapViewModel) {
            // One list per call, captured by both observers below: the clear observer removes
            // exactly what the add observer drew.
            val aroundMarkers = mutableListOf<Marker>()
            //清除周边搜索兴趣点
            LiveDataBus.instance.with<Boolean>(GlobalConstant.CLEARSEARCHLAYER)
                .observe(owner, Observer {
                    // Only a true value clears; false is ignored.
                    if (it) {
                        aroundMarkers.forEach { marker -> marker.remove() }
                        aroundMarkers.clear()
                    }
                })
            //添加周边点标注集合 (jd/wd in WGS84), with the selected layer type's icon
            LiveDataBus.instance.with<List<JsonObject>>(GlobalConstant.ADDSEARCHMARKERS)
                .observe(owner, Observer {
                    // The icon is chosen from the static selectLayerType when each batch arrives,
                    // so markers already on the map keep their old icon.
                    val icon = when (BaseFunctionMapViewModel.selectLayerType) {
                        BaseFunctionMapViewModel.LayerType.STANDER -> viewModel.standardMarker
                        BaseFunctionMapViewModel.LayerType.POI -> viewModel.rdoMarker
                        else -> viewModel.collectMarker
                    }
                    it.forEach { json ->
                        val latLng = MapUtils.WGS84toGCJ02Point(json.get("wd").asDouble, json.get("jd").asDouble)
                        // Batches pile up: nothing is removed here, only on a true
                        // CLEARSEARCHLAYER.
                        aroundMarkers.add(aMap.addMarker(MarkerOptions().position(latLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(icon.bitmap))))
                    }
                })
        }
    }

    protected lateinit var mapView: MapView
    protected lateinit var aMap: AMap
    /**
     * Markers from the latest MODIFYPOINT event; emptied at the start of each event.
     */
    private var mMarkers = mutableListOf<Marker>()
    private var mPolyline = mutableListOf<Polyline>()
    private var mPolygon = mutableListOf<Polygon>()
    /**
     * Coordinate text taken from the arguments in onViewCreated with its outer brackets stripped;
     * addMarkerOnMap parses it again on every MODIFYPOINT.
     */
    private var regon = ""
    /**
     * Chooses what addMarkerOnMap draws; stays "点" when extraParam has no readable "type".
     */
    private var mTaskType = "点"
    private lateinit var viewModel: BaseFunctionMapViewModel
    /**
     * At most one search-result marker, replaced or removed by SELECTPOI and CLEARPOIPOINT.
     */
    private var poiMarker: Marker? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_base_function_map, container, false)
        mapView = rootView.findViewById(com.galsafen.library.R.id.mapView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // MapView needs onCreate before its map is used; onResume, onPause and onDestroyView below
        // forward the rest of its lifecycle.
        mapView.onCreate(savedInstanceState)
        // The map is read only after mapView.onCreate.
        aMap = mapView.map
        //依赖Activity范围的viewModel
        @Suppress("UNCHECKED_CAST")
        viewModel = ViewModelProvider(requireActivity())
            .get(requireArguments().getSerializable("viewModelClass") as Class<BaseFunctionMapViewModel>)
        // The map centre is kept in WGS84, as the records are stored (around search, edit form).
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition) {}
            // Fires once a camera move ends, not during it, so the centre is written once per
            // gesture.
            override fun onCameraChangeFinish(position: CameraPosition) {
                val wgs = MapUtils.gcj02_To_Gps84(position.target.latitude, position.target.longitude)
                viewModel.mapCenterPoint = Point(wgs[1], wgs[0])
            }
        })

        // This default applies only when arguments are null; otherwise getDouble replaces it, with
        // 0.0 for a missing "x" or "y", and the first regon vertex then overrides both if parsing
        // succeeds.
        var lat = 30.659262
        var lng = 104.063496
        arguments?.let {
            try {
                lat = it.getDouble("y", 0.0)
                lng = it.getDouble("x", 0.0)
                val jsonObject = it.getString("jsonObject")
                var regonText = Gson().fromJson(jsonObject, JsonObject::class.java)
                    .get("regon").toString()
                if (regonText.contains("[[[") && regonText.contains("]]]")) {
                    regonText = regonText.replace("[[[", "[[");
                    regonText = regonText.replace("]]]", "]]");
                }
                // regon is stored before any vertex is parsed, so a failure further down still
                // leaves it for addMarkerOnMap.
                regon = regonText.substring(1, regonText.length - 1)
                var str = ""
                if (regon.startsWith("[[")) {
                    str = regon.substring(2, regon.length - 2)
                } else if (regon.startsWith("[")) {
                    str = regon.substring(1, regon.length - 1)
                }
                // split always returns at least one element, so an empty str reaches arrayXY[1]
                // and throws; the catch then leaves the x/y centre in place.
                val arrayList = str.split("],[")
                if (arrayList.isNotEmpty()) {
                    val firstPair = arrayList[0]
                    val arrayXY = firstPair.split(",")
                    // Pairs are x,y, so index 1 is passed as latitude and index 0 as longitude.
                    MapUtils.WGS84toGCJ02Point(arrayXY[1].toDouble(), arrayXY[0].toDouble())?.let {
                        lat = it.latitude
                        lng = it.longitude
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A separate try, so a bad jsonObject does not stop the task type from being read, and
            // the reverse.
            try {
                val extraParamStr = it.getString("extraParam")
                val extraParamObject = JSONObject(extraParamStr)
                // A missing "type" key throws inside the try, leaving mTaskType at "点".
                mTaskType = extraParamObject["type"].toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Zoom 18, tilt 30 degrees, bearing 0; SELECTPOI uses the same framing.
        val mCameraUpdate = CameraUpdateFactory
            .newCameraPosition(CameraPosition(LatLng(lat, lng), 18f, 30f, 0f))
        aMap.moveCamera(mCameraUpdate)
        // Registered last because the observers use aMap, viewModel, regon and mTaskType, which
        // are all set above.
        registerLiveData()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map is destroyed with the view, and the observers tied to viewLifecycleOwner stop at
        // the same point.
        mapView.onDestroy()
    }

    private fun registerLiveData() {
        //底图修改坐标
        LiveDataBus.instance.with<Point>(GlobalConstant.MODIFYPOINT)
            .observe(
                viewLifecycleOwner,
                object : Observer<Point> {
                    override fun onChanged(item: Point) {
                        // Every MODIFYPOINT event draws the regon line or polygon again before
                        // adding the marker, in place of those the previous event drew.
                        mMarkers.onEach { it.remove() }.clear()
                        mPolyline.onEach { it.remove() }.clear()
                        mPolygon.onEach { it.remove() }.clear()
                        // The line or polygon comes from the argument regon and mTaskType, not
                        // from the event.
                        addMarkerOnMap(mTaskType)
                        val pinStarBlueDrawable =
                            ContextCompat.getDrawable(activity!!, R.drawable.ic_histroy_poi_marker) as BitmapDrawable
                        // wd is used as latitude and jd as longitude, with no datum conversion.
                        val latLng = LatLng(item.wd, item.jd)
                        val addMarker =
                            aMap.addMarker(MarkerOptions().position(latLng)
                                .title(item.json?.optString("title") ?: "")
                                .icon(BitmapDescriptorFactory.fromBitmap(pinStarBlueDrawable.bitmap))
                                .snippet(item.json?.optString("snippet") ?: ""))
                        mMarkers.add(addMarker)
                    }
                })
        //底图切换
        LiveDataBus.instance.with<MapType>(GlobalConstant.CHANGEMAPTYPE)
            .observe(
                viewLifecycleOwner,
                object : Observer<MapType> {
                    override fun onChanged(item: MapType) {
                        // Any name other than "MAPSATELLITE" selects the normal map.
                        aMap.mapType = if (item.name.equals("MAPSATELLITE"))  AMap.MAP_TYPE_SATELLITE  else  AMap.MAP_TYPE_NORMAL
                    }
                })
        //选中搜索结果兴趣点: its marker and callout, the map centred on it
        LiveDataBus.instance.with<SearchResultEntity>(GlobalConstant.SELECTPOI)
            .observe(viewLifecycleOwner, Observer {
                // Replaces the previous result so only one search marker is shown.
                poiMarker?.remove()
                val icon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_search_marker) as BitmapDrawable
                val latLng = MapUtils.WGS84toGCJ02Point(it.lat!!.toDouble(), it.lon!!.toDouble())
                poiMarker = aMap.addMarker(MarkerOptions().position(latLng).title(it.name ?: "")
                    .snippet(it.address ?: "").icon(BitmapDescriptorFactory.fromBitmap(icon.bitmap)))
                // The callout with name and address opens right away, without a tap.
                poiMarker!!.showInfoWindow()
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, 18f, 30f, 0f)))
            })
        //清除POI标注
        LiveDataBus.instance.with<Boolean>(GlobalConstant.CLEARPOIPOINT)
            .observe(viewLifecycleOwner, Observer {
                // Unlike CLEARSEARCHLAYER, this clears whatever Boolean is posted.
                poiMarker?.remove()
                poiMarker = null
            })
        observeAroundMarkers(viewLifecycleOwner, aMap, viewModel)
        //采集范围修改
        LiveDataBus.instance.with<String>(GlobalConstant.MODIFYCJFW)
            .observe(
                viewLifecycleOwner,
                object : Observer<String> {
                    override fun onChanged(cjfw: String) {
                        // Blank strings are ignored; unparsable JSON is logged and nothing is
                        // drawn.
                        if (cjfw.isNotBlank()) {
                            try {
                                val fw = Gson().fromJson(cjfw, Cjfw::class.java)
                                // These polygons are not tracked in any list, so each event adds
                                // another range and nothing here removes the earlier ones.
                                addCjfwToMap(fw.getLatlngs())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
    }

    /**
     * 采集范围
     */
    private fun addCjfwToMap(data: MutableList<LatLng>) {
        aMap.addPolygon(PolygonOptions().add(*data.toTypedArray()).apply {
            strokeWidth(4f)
            // Same blue for stroke and fill; the fill alpha of 0x33 is lower than the stroke's
            // 0x88, so the fill is lighter.
            strokeColor(0x881485EE.toInt())
            fillColor(0x331485EE.toInt())
        })
    }

    /**
     * 在地图上用线 ｜ 面的形式展示老数据
     */
    private fun addMarkerOnMap(type: String) {
        // "点" draws nothing here: the MODIFYPOINT marker alone shows a point. Any other type also
        // draws nothing.
        when (type) {
            "点" -> {
            }
            "线" -> {
                var str = ""
                // Same bracket stripping as in onViewCreated, because regon may still start with
                // "[[" or "[".
                if (regon.startsWith("[[")) {
                    str = regon.substring(2, regon.length - 2)
                } else if (regon.startsWith("[")) {
                    str = regon.substring(1, regon.length - 1)
                }
                val arrayList = str.split("],[")
                if (arrayList.isNotEmpty()) {
                    val latlngs = mutableListOf<LatLng>()
                    for (latlng in arrayList) {
                        val arrayXY = latlng.split(",")
                        // Pairs that do not have exactly two parts, such as "104.1,30.6,5", are
                        // skipped instead of aborting the whole line.
                        if (arrayXY.size != 2) {
                            continue;
                        }
                        // Vertices whose conversion returns null are dropped.
                        MapUtils.WGS84toGCJ02Point(arrayXY[1].toDouble(), arrayXY[0].toDouble())
                            ?.let {
                                latlngs.add(LatLng(it.latitude, it.longitude))
                            }
                    }
                    val addPolyline = aMap.addPolyline(
                        PolylineOptions().addAll(latlngs).apply {
                            width(10f)
                            color(Color.parseColor("#3FA1B5"))
                        })
                    // Stored so the next MODIFYPOINT event can remove this line.
                    mPolyline.add(addPolyline)
                }
            }
            "面" -> {
                var str = ""
                // Parsed the same way as the "线" branch; only the shape drawn differs.
                if (regon.startsWith("[[")) {
                    str = regon.substring(2, regon.length - 2)
                } else if (regon.startsWith("[")) {
                    str = regon.substring(1, regon.length - 1)
                }
                val arrayList = str.split("],[")
                if (arrayList.isNotEmpty()) {
                    val latlngs = mutableListOf<LatLng>()
                    for (latlng in arrayList) {
                        val arrayXY = latlng.split(",")
                        if (arrayXY.size != 2) {
                            continue;
                        }
                        MapUtils.WGS84toGCJ02Point(arrayXY[1].toDouble(), arrayXY[0].toDouble())
                            ?.let {
                                latlngs.add(LatLng(it.latitude, it.longitude))
                            }
                    }
                    val addPolygon = aMap.addPolygon(
                        PolygonOptions().addAll(latlngs).apply {
                            strokeWidth(10f)
                            strokeColor(Color.parseColor("#3FA1B5"))
                            // The same colour as the stroke, with A9 as the alpha byte, so the
                            // inside stays partly see-through.
                            fillColor(Color.parseColor("#A93FA1B5"))
                        })
                    // Stored so the next MODIFYPOINT event can remove this polygon.
                    mPolygon.add(addPolygon)
                }
            }
        }
    }
}
