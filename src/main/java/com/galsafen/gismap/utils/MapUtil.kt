package com.galsafen.gismap.utils

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol
import com.galsafen.gismap.R

object MapUtil {
    /** Adds a search-result marker at [point] carrying [attributes]. */
    fun drawMarker(point: Point, attributes: Map<String, Any>, context: Context, overlay: GraphicsOverlay) {
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_search_marker) as BitmapDrawable
        val symbol = PictureMarkerSymbol.createAsync(drawable).get()
        overlay.graphics.add(Graphic(point, attributes, symbol))
    }
}
