/*
 * Touch listener for a MapView. Finger down and finger up each post a sticky LiveDataBus event
 * under NEEDLESCLEIN and NEEDLESCLEOUT respectively. A confirmed single tap identifies graphics in
 * the given overlay at the tap point and hands the first hit to onSelect. Two-finger rotation is
 * turned off, while every other gesture keeps the DefaultMapViewOnTouchListener behaviour.
 */
package com.galsafen.collectiontools_pgis.module.verify.subtype.map

import android.annotation.SuppressLint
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

/**
 * 系统会将触摸视为以下之一，并相应地调用特定事件。 此侦听器实现特定于属性的默认行为。 您可以自定义这些事件中的任何一个以响应触摸。
 * onDown onDown(android.view.MotionEvent)	触摸屏幕时调用，通常在触发任何事件之前，包括 IConstants.LONG_PRESS 和 IConstants.SINGLE_TAP。
 * onSingleTapConfirmed 单击时识别图层中的图形并回调 onSelect
 * onDoubleTapEvent onDoubleTapEvent(android.view.MotionEvent)	当检测到两次快速的轻触时调用
 * onLongPress onLongPress(android.view.MotionEvent)	长按屏幕时调用
 * onScroll onScroll(android.view.MotionEvent, android.view.MotionEvent, float, float)	在执行拖动或可能会导致地图发生移动 android.view.MotionEvent.ACTION_MOVE。
 * onRotate	用户执行双指旋转时调用
 * onScale	用户执行多指缩放操作时调用
 * onUp	每当您将一个或几个手指从屏幕上移开时调用。
 */

@SuppressLint("ClickableViewAccessibility")
class VerifyMapTouchHandler(
    var context: Context, var layer: GraphicsOverlay, var mapView: MapView, var onSelect: (Graphic) -> Unit
) : DefaultMapViewOnTouchListener(context, mapView) {
    override fun onDown(e: MotionEvent): Boolean {
        // The event is posted before delegating, whatever the base handler then returns.
        LiveDataBus.instance.with<String>(GlobalConstant.NEEDLESCLEIN).postStickData(GlobalConstant.NEEDLESCLEIN)
        return super.onDown(e)
    }

    override fun onUp(e: MotionEvent): Boolean {
        LiveDataBus.instance.with<String>(GlobalConstant.NEEDLESCLEOUT).postStickData(GlobalConstant.NEEDLESCLEOUT)
        return super.onUp(e)
    }

    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
        // With no event there is no tap point, so identification is skipped.
        if (e == null) {
            return super.onSingleTapConfirmed(e)
        }
        val screenPoint = Point(e.x.toInt(), e.y.toInt())
        // Searches only the given overlay within a 10.0 tolerance of the tap, for all graphics
        // rather than popups only, and returns at most 2 results.
        val identifyGraphic: ListenableFuture<IdentifyGraphicsOverlayResult> = mMapView.identifyGraphicsOverlayAsync(layer, screenPoint, 10.0, false, 2)
        // The listener runs once the identify operation completes, so get() here reads an already
        // finished result.
        identifyGraphic.addDoneListener {
            val graphicOverlayResult = identifyGraphic.get()
            val graphics = graphicOverlayResult.graphics
            // No hit means no callback. When graphics overlap, only the first returned one is
            // selected.
            if (graphics.isNotEmpty()) {
                onSelect(graphics[0])
            }
        }
        // Returns at once without waiting for identification, so onSelect fires later.
        return super.onSingleTapConfirmed(e)
    }

    /**
     * Returning false without calling the base handler means a two-finger twist does not turn the
     * map.
     */
    override fun onRotate(event: MotionEvent, rotationAngle: Double): Boolean {
        return false
    }
}
