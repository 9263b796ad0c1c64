/*
 * Lays out a step-by-step guide overlay. A GuideHighlightView dims the screen around one target at
 * a time, and each time it reports the spotlight rectangle through onShow, this layout moves the
 * description text beside it. setGuideViews hands the same list to both views. show makes the
 * overlay visible and restarts at step one. The close button, visible only on the last step, hides
 * the whole overlay.
 */
package com.galsafen.collectiontools_pgis.widget

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.widget.GuideHighlightView.GuideView

class CollectGuideView : FrameLayout {

    /**
     * Kept in step with the highlight view's list, so showDescribe can tell when the current step
     * is the last one.
     */
    private val gViews = mutableListOf<GuideView>()
    private val highlightView: GuideHighlightView
    private val describeView: TextView
    private val closeView: TextView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_collect_guide, this, true)
        highlightView = view.findViewById(R.id.highlight)
        describeView = view.findViewById(R.id.describe)
        closeView = view.findViewById(R.id.close)
        closeView.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                this@CollectGuideView.visibility = View.GONE
            }
        })
        closeView.visibility = View.GONE
        highlightView.onShow = { rect, gv ->
            showDescribe(rect, gv)
        }
    }

    fun setGuideViews(views: List<GuideView>) {
        gViews.clear()
        gViews.addAll(views)
        highlightView.setGuideViews(views)
    }

    private fun showDescribe(rect: RectF, gv: GuideView) {
        val position = gv.textPosition
        var hide = false

        val describe = gv.describe
        if (describe == null || describe.isBlank()) {
            hide = true
        }

        val lp = describeView.layoutParams as FrameLayout.LayoutParams
        describeView.setText(gv.describe)
        // A reference comparison with the last item decides whether closing is offered.
        if (gv == gViews.last()) {
            closeView.visibility = View.VISIBLE
        } else {
            closeView.visibility = View.GONE
        }
        // rect is in screen coordinates but the margins are relative to this layout, so placement
        // lines up only when the overlay starts at the screen's top-left. LEFT ends the text 4 dp
        // left of the spotlight: width 1080 and rect.left 800 at density 3 give marginEnd 280 + 12
        // = 292.
        if (position == GuideView.POSITION_LEFT) {
            lp.gravity = Gravity.END
            lp.topMargin = rect.top.toInt() + dp2px(12)
            lp.marginEnd = width - rect.left.toInt() + dp2px(4)
            lp.marginStart = 0
            lp.bottomMargin = 0
            lp.marginStart = 0
            describeView.gravity = Gravity.END
        } else if (position == GuideView.POSITION_RIGHT) {
            lp.gravity = Gravity.START
            lp.topMargin = rect.top.toInt() + dp2px(12)
            lp.marginStart = rect.right.toInt() + dp2px(4)
            lp.marginEnd = 0
            lp.bottomMargin = 0
            describeView.gravity = Gravity.START
        } else if (position == GuideView.POSITION_TOP) {
            // TOP puts the text's bottom 4 dp above the spotlight, starting at its left edge and
            // at least as wide as it.
            lp.gravity = Gravity.BOTTOM
            lp.bottomMargin = height - rect.top.toInt() + dp2px(4)
            lp.marginEnd = 0
            lp.topMargin = 0
            lp.marginStart = 0
            describeView.minWidth = (rect.right - rect.left).toInt()
            describeView.gravity = Gravity.CENTER
            lp.marginStart = rect.left.toInt()
        } else {
            // Any other position, including the default 0, hides the text.
            hide = true
        }
        describeView.layoutParams = lp

        if (hide) {
            describeView.visibility = View.GONE
        } else {
            describeView.visibility = View.VISIBLE
        }
    }

    private fun dp2px(v: Int): Int {
        // Truncates rather than rounds, so 4 at density 2.75 gives 11.
        val mDensity = resources.displayMetrics.density
        return (v * mDensity).toInt()
    }

    fun show() {
        this.visibility = View.VISIBLE
        highlightView.showGuide(0)
    }

    fun hide() {
        this.visibility = View.GONE
    }

}
