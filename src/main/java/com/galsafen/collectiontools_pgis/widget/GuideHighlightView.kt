/*
 * Draws a semi-transparent dark layer over its whole area, with a hole cut around one target view,
 * and moves to the next target on each tap. showGuide picks a step and posts the measurement. That
 * measurement fills mRect, tells onShow the spotlight bounds, rebuilds mPath through rePath and
 * redraws. onDraw then clips that path out before filling.
 */
package com.galsafen.collectiontools_pgis.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.view.View

/**
 * 全屏遮罩通过镂空实现聚光灯效果
 */
class GuideHighlightView : View {

    private val gViews = mutableListOf<GuideView>()
    /**
     * Index of the step being shown. showGuide clamps it into the list, so a tap on the last step
     * shows that step again.
     */
    private var cIndex: Int = 0

    var onShow: ((RectF, GuideView) -> Unit)? = null

    private val mRect = RectF()

    private val mPaint = Paint()
    private val bgColor: Int = 0x88000000.toInt()

    private val mPath: Path

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mPaint.color = Color.TRANSPARENT
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL

        this.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                showNext()
            }
        })

        mPath = Path()
    }

    fun setGuideViews(views: List<GuideView>) {
        gViews.clear()
        gViews.addAll(views)
        showGuide(0)
    }

    fun showGuide(index: Int) {
        if (gViews.isNullOrEmpty()) {
            return
        }
        // Clamp example: with 3 items, index 5 becomes 2 and -1 becomes 0.
        cIndex = Math.max(0, Math.min(gViews.size - 1, index))
        val gv = gViews[cIndex]
        showGuide(gv)
    }

    private fun showNext() {
        showGuide(cIndex + 1)
    }

    private fun showGuide(gv: GuideView) {
        // Posted so the target has been laid out before its size and screen position are read.
        post(object : Runnable {
            override fun run() {
                val arr = intArrayOf(0, 0)
                val target = gv.view
                target.getLocationOnScreen(arr)
                val padding = 16f

                val targetH = target.height
                val targetW = target.width
                // 16 px is added on each side: a 50x40 target at (100, 200) gives the rect 84,
                // 184, 166, 256.
                val left = arr[0] - padding
                val top = arr[1] - padding
                val right = left + targetW + 2 * padding
                val bottom = top + targetH + 2 * padding
                // onShow receives a copy of mRect, so the listener cannot change the rectangle
                // used for the hole.
                mRect.set(left, top, right, bottom)

                // show describe
                onShow?.invoke(RectF(mRect), gv)

                rePath()

                invalidate()
            }
        })

    }

    private fun rePath() {
        mPath.reset()
        val size = gViews.size
        if (cIndex < 0 || size <= cIndex) {
            return
        }
        val gv = gViews[cIndex]
        val gType = gv.type
        if (gType == GuideView.TYPE_RECT) {
            mPath.addRoundRect(mRect, 16f, 16f, Path.Direction.CCW)
        } else {
            val centerX = (mRect.left + mRect.right) / 2f
            val centerY = (mRect.top + mRect.bottom) / 2f
            // The radius comes from the rect width alone: an 82x72 rect gives r = 41, and the
            // height does not affect it.
            val r = (mRect.right - mRect.left) / 2f
            mPath.addCircle(centerX, centerY, r, Path.Direction.CCW)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = gViews.size
        if (cIndex < 0 || size <= cIndex) {
            return
        }

        canvas.save()

        // Both branches clip away the inside of mPath. drawColor then fills only outside it, and
        // save/restore clears the clip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(mPath)
        } else {
            canvas.clipPath(mPath, Region.Op.DIFFERENCE)
        }

        canvas.drawColor(bgColor)
        canvas.restore()
    }

    /**
     * Describes one guide step: the target view, its hole shape (TYPE_RECT gives a rounded rect,
     * anything else a circle), optional text, and where that text goes relative to the hole. The
     * default textPosition 0 matches no POSITION constant, so CollectGuideView hides the text.
     */
    open class GuideView(val view: View,
                    val type: Int, var describe : String? = null, var textPosition: Int = 0) {

        companion object {
            const val TYPE_CIRCLE = 0
            const val TYPE_RECT = 1

            const val POSITION_LEFT = 1
            const val POSITION_TOP = 2
            const val POSITION_RIGHT = 3
        }
    }

}
