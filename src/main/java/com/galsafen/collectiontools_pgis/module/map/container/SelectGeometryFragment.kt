/*
 * Shows, draws or edits a line or polygon on the map from a JSON list of coordinate pairs, and
 * turns a finished sketch back into that JSON form. The factory packs the geometry kind, the
 * handling mode and the coordinate list into the arguments. onActivityCreated reads them, parses
 * the coordinates into points, and then starts an empty sketch, draws a fixed graphic, or starts
 * the sketch from the existing points. The host then calls undo, redo and save. save ends the
 * sketch, draws it, reprojects its vertices to WGS84 and rebuilds latLonStr.
 */
package com.galsafen.collectiontools_pgis.module.map.container

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.LogUtils
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.GeometryType
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.PointCollection
import com.esri.arcgisruntime.geometry.Polygon
import com.esri.arcgisruntime.geometry.Polyline
import com.esri.arcgisruntime.geometry.SpatialReferences
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.mapping.view.SketchCreationMode
import com.esri.arcgisruntime.mapping.view.SketchEditor
import com.esri.arcgisruntime.symbology.SimpleFillSymbol
import com.esri.arcgisruntime.symbology.SimpleLineSymbol
import com.galsafen.collectiontools_pgis.module.map.choice.SelectGeometryViewModel
import com.galsafen.gismap.BaseMapViewFragment

import org.json.JSONArray

/**
 * 选择工具类－面/线
 */
class SelectGeometryFragment : BaseMapViewFragment() {

    lateinit var viewModel: SelectGeometryViewModel
    lateinit var mSketchEditor: SketchEditor
    var locationOverlay: GraphicsOverlay = GraphicsOverlay()
    var handleOverlay: GraphicsOverlay = GraphicsOverlay()
    var mLineSymbol = SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.argb(255, 255, 136, 0), 4f)
    var mFillSymbol = SimpleFillSymbol(SimpleFillSymbol.Style.CROSS, Color.argb(64, 255, 169, 169), mLineSymbol)
    /**
     * LINE and SHOW are only defaults; onActivityCreated replaces both from the arguments.
     */
    private var geometry: Geometry = Geometry.LINE
    private var type: HandleType = HandleType.SHOW
    /**
     * Holds the first string passed in, and after each valid save the rebuilt list; only this
     * fragment writes it.
     */
    var latLonStr: String  = ""
        private set
    /**
     * Shared by parsing, rendering and saving; save clears and refills it.
     */
    private var points: ArrayList<Point> = arrayListOf()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity()).get(SelectGeometryViewModel::class.java)
        // Both overlays are added before the branches below, so the shape and the location marker
        // have somewhere to draw.
        mapView.graphicsOverlays.add(locationOverlay)
        mapView.graphicsOverlays.add(handleOverlay)
        arguments!!.apply {
            this@SelectGeometryFragment.geometry = getSerializable("geometry") as Geometry
            this@SelectGeometryFragment.type = getSerializable("handType") as HandleType
            // Only the first list element is used; a null or empty list throws here.
            val latLonStr = getStringArrayList("latLonStr")!![0]
            this@SelectGeometryFragment.latLonStr = latLonStr

            // An empty string leaves points empty, so SHOW and EDIT then build a shape with no
            // vertices.
            if (!TextUtils.isEmpty(latLonStr)) {
                this@SelectGeometryFragment.points = parseLatLonStr(latLonStr)
            }
        }


        // A new editor is attached to the map view; undo, redo and save all act on this instance.
        mSketchEditor = SketchEditor()
        mapView.sketchEditor = mSketchEditor

        val mode = if (geometry == Geometry.LINE) {
            SketchCreationMode.POLYLINE
        } else {
            SketchCreationMode.POLYGON
        }

        // ADD starts a blank sketch, SHOW only adds a static graphic without sketching, and EDIT
        // loads the parsed points into the editor.
        if (type == HandleType.ADD) {
            mSketchEditor.start(mode)
        } else if (type == HandleType.SHOW) {
            val multiPat = if (geometry == Geometry.LINE) {
                Polyline(PointCollection(points, SpatialReferences.getWgs84()))
            } else {
                Polygon(PointCollection(points, SpatialReferences.getWgs84()))
            }
            handleOverlay.graphics.add(Graphic(multiPat).apply {
                symbol = if (this@SelectGeometryFragment.geometry == Geometry.LINE) {
                    mLineSymbol
                } else {
                    mFillSymbol
                }
            })
        } else if (type == HandleType.EDIT) {
            renderPoints()
        }

        // Observing with viewLifecycleOwner ties location updates to the view's lifetime.
        viewModel.startLocation().observe(viewLifecycleOwner, Observer {
            viewModel.drawLocationMarker(it, locationOverlay)
        })
    }

    /**
     * Each item must be an array whose first two numbers are x and y. For example,
     * [[116.3,39.9,0]] yields one Point(116.3, 39.9), and extra values are ignored.
     */
    private fun parseLatLonStr(latLonStr: String): ArrayList<Point> {
        val positionArray = JSONArray(latLonStr)
        val points = arrayListOf<Point>()

        for (i in 0 until positionArray.length()) {
            val item = positionArray[i]
            // An item that is not an array throws a ClassCastException.
            item as JSONArray
            val x = item.getDouble(0)
            val y = item.getDouble(1)
            points.add(Point(x, y))
        }
        return points
    }

    private fun renderPoints() {
        val multiPat = if (geometry == Geometry.LINE) {
            Polyline(PointCollection(points, SpatialReferences.getWgs84()))
        } else {
            Polygon(PointCollection(points, SpatialReferences.getWgs84()))
        }
        // Starting from a geometry lets the user move or add vertices of the existing shape.
        mSketchEditor.start(multiPat)
    }

    fun undo() {
        if (mSketchEditor.canUndo()) {
            mSketchEditor.undo()
        }
    }

    fun redo() {
        if (mSketchEditor.canRedo()) {
            mSketchEditor.redo()
        }
    }

    fun save() {
        // An invalid sketch is ended and discarded, leaving points and latLonStr unchanged.
        if (!mSketchEditor.isSketchValid) {
            mSketchEditor.stop()
            return
        }
        // The geometry is taken before stop(), which ends the sketch.
        val sketchGeometry = mSketchEditor.geometry
        mSketchEditor.stop()
        sketchGeometry?.let { sketch ->
            // 绘制图形
            val graphic = Graphic(sketch).also {
                if (it.geometry.geometryType == GeometryType.POLYGON) {
                    it.symbol = mFillSymbol
                } else if (it.geometry.geometryType == GeometryType.POLYLINE) {
                    it.symbol = mLineSymbol
                }
            }
            handleOverlay.graphics.add(graphic)
            // The vertices of all parts are flattened into one list, so part boundaries are lost.
            points.clear()
            // 获取全部的点
            if (sketch is Polygon) {
                sketch.parts.forEach { part ->
                    part.points.forEach { vertex ->
                        val point = transformPoint(vertex)
                        points.add(point)
                    }
                }
            } else if (sketch is Polyline) {
                sketch.parts.forEach { part ->
                    part.points.forEach { vertex ->
                        val point = transformPoint(vertex)
                        points.add(point)
                    }
                }
            }

            // For example, one saved vertex at (116.3, 39.9) becomes [[116.3,39.9,0]].
            latLonStr = point2String()
        }
    }

    private fun point2String(): String {
        val pointsStr = JSONArray()
        points.forEach {
            val pointJson = JSONArray()
            pointJson.put(it.x)
            pointJson.put(it.y)
            // The third value is always 0; parseLatLonStr reads only the first two.
            pointJson.put(0)
            pointsStr.put(pointJson)
        }
        return pointsStr.toString()
    }

    private fun transformPoint(point: Point): Point {
        LogUtils.e("wkid", point.spatialReference.wkid)
        // Reprojects each vertex from its own spatial reference to WGS84, so stored values are
        // longitude and latitude; the log only records the source wkid.
        return GeometryEngine.project(point, SpatialReferences.getWgs84()) as Point
    }

    companion object {
        /**
         * latLonStr may be passed as null here, but onActivityCreated needs a non-null list with
         * at least one element.
         */
        fun getInstance(
            geometry: Geometry, handType: HandleType, latLonStr: ArrayList<String>?
        ): SelectGeometryFragment {
            return SelectGeometryFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("geometry", geometry)
                    putSerializable("handType", handType)
                    putStringArrayList("latLonStr", latLonStr)
                }
            }
        }
    }
}
