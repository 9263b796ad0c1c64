package com.galsafen.collectiontools_pgis.module.collect.plotting

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View

/**
 * A transparent overlay that turns each tap into a vertex and draws the vertices joined as a line.
 * completeSelectedArea hands the vertices to the listener.
 */
@SuppressLint("ViewConstructor")
class FreeArea(context: Context, private val screenLocationImp: ScreenLocationImp) : View(context) {

    private val points = mutableListOf<PointF>()
    private val density = resources.displayMetrics.density

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#1485EE")
        style = Paint.Style.STROKE
        strokeWidth = 3 * density
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#CF0F0F")
        style = Paint.Style.FILL
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            points.add(PointF(event.x, event.y))
            invalidate()
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in 1 until points.size) {
            canvas.drawLine(points[i - 1].x, points[i - 1].y, points[i].x, points[i].y, linePaint)
        }
        points.forEach { canvas.drawCircle(it.x, it.y, 5 * density, pointPaint) }
    }

    /**
     * Hands the tapped vertices to the listener once at least minPoints were tapped; with fewer,
     * the drawing stays open.
     */
    fun completeSelectedArea(minPoints: Int) {
        if (points.size < minPoints) {
            return
        }
        screenLocationImp.getScreenLocation(DrawEntity(points.toList()))
    }
}
