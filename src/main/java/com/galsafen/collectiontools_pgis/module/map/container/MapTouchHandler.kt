/*
 * Touch listener for an ArcGIS MapView that posts sticky press and release events on the
 * LiveDataBus and turns off rotation gestures. It also reports tapped graphics from one overlay to
 * a callback. A tap is identified asynchronously against the overlay given to the constructor. The
 * callback therefore runs later from the future's done listener, while the tap itself returns the
 * default handling at once.
 */
package com.galsafen.collectiontools_pgis.module.map.container

import android.content.Context
import android.graphics.Point
import android.view.MotionEvent

import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult
import com.esri.arcgisruntime.mapping.view.MapView
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.libcommon.bus.LiveDataBus

import kotlin.math.roundToInt

class MapTouchHandler(context: Context, mapView: MapView, poiLayer: GraphicsOverlay,selectListener: OnMarkerSelected) :
        DefaultMapViewOnTouchListener(context,mapView) {

    private var layer = poiLayer
    private var mSelectListener = selectListener

    override fun onDown(e: MotionEvent?): Boolean {
        // Every touch-down posts a sticky event to the observers already registered.
        LiveDataBus.instance.with<String>(GlobalConstant.NEEDLESCLEIN).postStickData(GlobalConstant.NEEDLESCLEIN)
        return super.onDown(e)
    }

    override fun onUp(e: MotionEvent?): Boolean {
        // Posts the release counterpart of onDown's value.
        LiveDataBus.instance.with<String>(GlobalConstant.NEEDLESCLEOUT).postStickData(GlobalConstant.NEEDLESCLEOUT)
        return super.onUp(e)
    }
    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
        val screenPoint = android.graphics.Point(e!!.x.roundToInt(),e.y.roundToInt())
        val mapPoint = mMapView.screenToLocation(screenPoint)
        // Truncated rather than rounded like screenPoint, so x=10.7 gives 10 here but 11 above;
        // identify uses this one.
        val point = android.graphics.Point(e.x.toInt(), e.y.toInt())

        // identify graphics on the graphics overlay
        val identifyGraphic: ListenableFuture<IdentifyGraphicsOverlayResult> = mMapView.identifyGraphicsOverlayAsync(layer, point, 10.0, false,2)

        // The search uses a 10.0 tolerance, excludes pop-up-only results and returns at most 2
        // graphics. get() rethrows any failure of the identify.
        identifyGraphic.addDoneListener( (Runnable {
            val graphicsOverlayResult = identifyGraphic.get()
            val  graphics = graphicsOverlayResult.graphics
            // Only the first graphic reaches the listener; an empty result makes no call.
            for (graphic in graphics){
                mSelectListener.onMarkerSelect(graphic)
                break
            }
        }))
        return super.onSingleTapConfirmed(e)
    }


    override fun onRotate(event: MotionEvent?, rotationAngle: Double): Boolean {
        // Not calling super means the default rotation handling never runs for this gesture.
        return false
    }

    /**
     * Implemented by the owner of the handler to receive the first graphic found under a single
     * tap.
     */
    interface OnMarkerSelected{
        fun onMarkerSelect(graphic: Graphic)
    }


}
