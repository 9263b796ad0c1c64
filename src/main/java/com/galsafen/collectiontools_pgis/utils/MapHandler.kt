/*
 * Shows one bubble on an ArcGIS MapView for a search result, a relatable collected point or a
 * point under verification. Each method inflates its own layout, fills SuperTextViews with name
 * and coordinates, then builds a WGS84 point with longitude as x and latitude as y. It places the
 * view's single callout there with a grey-bordered white style, shows it and recenters the map.
 * The relate and verify variants read "mc", "jd" and "wd" from a JsonObject and hand the entity
 * back through caller callbacks when the confirm button is tapped.
 */
package com.galsafen.collectiontools_pgis.utils

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.allen.library.SuperTextView
import com.blankj.utilcode.util.ToastUtils
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReferences
import com.esri.arcgisruntime.mapping.view.Callout
import com.esri.arcgisruntime.mapping.view.MapView
import com.google.gson.JsonObject
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.search.SearchResultEntity
import com.galsafen.collectiontools_pgis.module.verify.DataOnMapType

object MapHandler {

    /**
     * showRelateCallout picks the confirm text by constant, not by the numeric type.
     */
    enum class RELATETYPE(var type: Int, var des: String) {
        COMMONRELATE(0,"关联一个点位"),
        MODIFYRELATE(1,"数据校验关联点位"),
        REVISERELATE(2,"修改点位信息")
    }



    /**
     * 显示查询结果气泡
     */
    fun showSelectCallout(context: Context, mapView: MapView, selectSearchPoint: SearchResultEntity) {
        // A MapView has a single callout, so any earlier bubble is closed here even if this call
        // later returns without showing a new one.
        val callout = mapView.callout
        if (callout.isShowing) {
            callout.dismiss()
        }
        val calloutContent: View =
            LayoutInflater.from(context).inflate(R.layout.layout_call_out_marker, null, false)
        // poiName
        val poiName = calloutContent.findViewById<SuperTextView>(R.id.poiName)
        poiName.centerString = selectSearchPoint.name
        // poiAddress
        val poiAddress = calloutContent.findViewById<SuperTextView>(R.id.poiAddress)
        poiAddress.centerString = selectSearchPoint.address
        // poiType
        val poiType = calloutContent.findViewById<SuperTextView>(R.id.poiType)
        poiType.centerString = selectSearchPoint.layerName
        // lon
        var lon = selectSearchPoint.lon
        // lat
        var lat = selectSearchPoint.lat
        // Coordinates arrive as strings; if either is null or empty the method returns and no
        // bubble is shown.
        if (TextUtils.isEmpty(lon) || TextUtils.isEmpty(lat)) {
            return
        }
        val mapPoint = Point(lon!!.toDouble(), lat!!.toDouble(), SpatialReferences.getWgs84())
        callout.location = mapPoint
        callout.content = calloutContent
        val style = Callout.Style(context)
        style.borderColor = Color.parseColor("#DCDCDC")
        style.backgroundColor = Color.WHITE
        callout.style = style
        callout.show()
        // Centering runs after show, so the bubble appears at the point as the map moves to it.
        mapView.setViewpointCenterAsync(mapPoint)
    }

    /**
     * 显示图层点击气泡
     */
    fun showRelateCallout(
        context: Context,
        map: View,
        entity: JsonObject,
        type: RELATETYPE = RELATETYPE.COMMONRELATE,
        cancel: () -> Unit,
        ensure: (JsonObject) -> Unit
    ) {
        // Takes a plain View so callers need not cast; anything that is not a MapView is ignored
        // without feedback.
        if (map !is MapView) {
            return
        }
        val mapView = map
        val callout = mapView.callout
        if (callout.isShowing) {
            callout.dismiss()
        }
        // 选中后移动到点位中心 否则显示当前点位在气泡上
        var showOptions: Callout.ShowOptions = callout.showOptions
        showOptions.animateRecenter = true
        val calloutContent = LayoutInflater.from(context).inflate(R.layout.layout_call_out_collect_marker,
            null, false)

        // Defaults used when a field is missing or cannot be converted.
        var mc = "未填写"
        var jd = 0.0
        var wd = 0.0
        // Each field is read in its own try, so a missing "jd" leaves 0.0 while "mc" and "wd" are
        // still read.
        try {
             mc = entity.get("mc").asString
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            jd = entity.get("jd").asDouble
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            wd = entity.get("wd").asDouble
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // poiName
            val poiName = calloutContent.findViewById<SuperTextView>(R.id.poiName)
            poiName.centerString = mc
            val poiLon = calloutContent.findViewById<SuperTextView>(R.id.poiLon)
            poiLon.centerString = jd.toString()
            val poiLat = calloutContent.findViewById<SuperTextView>(R.id.poiLat)
            poiLat.centerString = wd.toString()

            calloutContent.findViewById<SuperTextView>(R.id.relateEnsure)
                .centerString = when(type) {
                    RELATETYPE.COMMONRELATE -> {
                        context.getString(R.string.relateTips)
                    }
                    RELATETYPE.MODIFYRELATE -> {
                        context.getString(R.string.relateVerifyTips)
                    }
                    else -> context.getString(R.string.modifyTips)
                }

            // Confirm closes the bubble before running ensure, while close at 202 runs cancel
            // first and then dismisses.
            calloutContent.findViewById<SuperTextView>(R.id.relateEnsure).setOnClickListener {
                callout.dismiss()
                ensure.invoke(entity)
            }
            calloutContent.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                cancel.invoke()
                callout.dismiss()
            }

            // A zero in either coordinate counts as missing: listeners are attached but the bubble
            // stays hidden.
            if (jd == 0.0 || wd == 0.0) {
                return
            }
            val mapPoint = Point(jd, wd, SpatialReferences.getWgs84())
            callout.location = mapPoint
            callout.content = calloutContent
            val style = Callout.Style(context)
            style.borderColor = Color.parseColor("#DCDCDC")
            style.backgroundColor = Color.WHITE
            callout.style = style
            callout.show()
            mapView.setViewpointCenterAsync(mapPoint)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("点位数据异常，请反馈管理员核查")
        }
    }

    /**
     * 显示校验图层点击气泡
     */
    fun showVerifyCallout(
        context: Context,
        mapView: MapView,
        entity: JsonObject,
        type: DataOnMapType,
        ensure: (Callout, JsonObject) -> Unit
    ) {

        // Unlike the other two methods, an open callout is not dismissed first; its content and
        // location are replaced only if this call reaches show.
        val callout = mapView.callout
        val calloutContent = LayoutInflater.from(context).inflate(R.layout.layout_call_out_verify_marker,
            null, false)
        var showOptions = callout.showOptions
        // Animates the bubble itself rather than recentering, which the relate variant requests.
        showOptions.animateCallout = true

        // Both types hold mc, jd and wd at the top level, as the list and the markers read them.
        try {
            // All three fields are read in one try, so a single missing or non-numeric field skips
            // the whole bubble and shows the toast, where the relate variant falls back to
            // defaults.
            val mc = entity.get("mc").asString
            val jd = entity.get("jd").asDouble
            val wd = entity.get("wd").asDouble

            // poiName
            val poiName = calloutContent.findViewById<SuperTextView>(R.id.poiName)
            poiName.centerString = mc
            val poiLon = calloutContent.findViewById<SuperTextView>(R.id.poiLon)
            poiLon.centerString = jd.toString()
            val poiLat = calloutContent.findViewById<SuperTextView>(R.id.poiLat)
            poiLat.centerString = wd.toString()

            // ensure receives the entity and must dismiss the callout itself if needed.
            calloutContent.findViewById<SuperTextView>(R.id.relateEnsure).setOnClickListener {
                ensure.invoke(callout, entity)
            }
            calloutContent.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                // Close only dismisses; the caller is not told.
                mapView.callout.dismiss()
            }

            // Same zero check as the relate variant: with jd or wd at 0.0 nothing is shown.
            if (jd == 0.0 || wd == 0.0) {
                return
            }
            val mapPoint = Point(jd, wd, SpatialReferences.getWgs84())
            callout.location = mapPoint
            callout.content = calloutContent
            var style = Callout.Style(context)
            style.borderColor = Color.parseColor("#DCDCDC")
            style.backgroundColor = Color.WHITE
            callout.style = style
            callout.show()
            mapView.setViewpointCenterAsync(mapPoint)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("点位数据异常，请反馈管理员核查")
        }
    }

}
