/*
 * Adds a full-screen watermark layer over an activity's content view through one shared instance
 * from get(). show either draws the configured text plus a page description with MarkerView or
 * tiles a given bitmap in a grid of ImageViews, after dropping this activity's temporary layer;
 * showTempWaterMarker draws caller-given text instead. View changes are posted to the main looper.
 */
package com.galsafen.marklibrary

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.get
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.ceil

class WaterMarker private constructor() {

  /**
   * Posted work runs on the main thread in posting order, so in show the marker is added before
   * its tiles.
   */
  private val handler:Handler = Handler(Looper.getMainLooper())

  private val TEMP_TAG = "TEMP_TAG"

  var textColor:Int = Color.parseColor("#D1CFCF")
  /**
   * The second entry is formatted once, when the instance is created, not each time show runs.
   */
  var waterText:MutableList<String> =
    mutableListOf("水印服务出错了",SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()))
  var textSize:Float = 12f
  var rotate:Float = -45f

  fun show(activity: Activity, isSuccess: Boolean, bitmap: Bitmap?, desc: String) {
    val rootView: ViewGroup = (activity.findViewById<View>(android.R.id.content)) as ViewGroup
    removeTempWaterMark(activity, rootView)

    if (!isSuccess) {
      val bgDrawable = MarkerView()
      bgDrawable.textColor = textColor
      bgDrawable.textSize = dp2px(activity, textSize)
      // The shared text and this page's desc; the shared list itself stays as it is.
      bgDrawable.waterText = waterText + desc
      bgDrawable.rotate = rotate

      val marker = FrameLayout(activity)
      marker.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
      marker.background = bgDrawable
      // Tagged with the activity rather than the temporary tag, so removeTempWaterMark does not
      // remove this layer.
      marker.tag = activity
      handler.post{rootView.addView(marker)}
    } else {
      val bgDrawable = BitmapDrawable(activity.resources,bitmap)
      val bitmapWith = bgDrawable.intrinsicWidth
      val bitmapHeight = bgDrawable.intrinsicHeight
      val rootWith = rootView.width
      val rootHeight = rootView.height
      // Tile counts round up to cover the root: a 1080-wide root and a 500-wide bitmap give
      // ceil(2.16) = 3, so the layout is 1500 wide.
      val hNum = ceil(rootWith * 1F / bitmapWith).toInt()
      val vNum = ceil(rootHeight * 1F / bitmapHeight).toInt()

      val marker = RelativeLayout(activity)
      marker.layoutParams = RelativeLayout.LayoutParams(bitmapWith * hNum, bitmapHeight * vNum)
      marker.tag = activity
      handler.post{rootView.addView(marker)}

      // Tile the bitmap across the marker layout
      handler.post {
        for (i in 0..vNum) {
          for (j in 0..hNum) {
            val imageView = ImageView(activity)

            imageView.setImageDrawable(bgDrawable)

            val imageLayoutParam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            // Each tile is placed by its top and left margins, at row i and column j times the
            // bitmap size.
            imageLayoutParam.setMargins(bitmapWith * j, bitmapHeight * i, 0, 0)

            marker.addView(imageView, imageLayoutParam)
          }
        }
      }
    }
  }

  fun showTempWaterMarker(activity: Activity, text:List<String>) {
    val rootView: ViewGroup = activity.findViewById<View>(android.R.id.content) as ViewGroup


    val bgDrawable = MarkerView()
    bgDrawable.textColor = textColor
    bgDrawable.textSize = dp2px(activity, textSize)
    bgDrawable.waterText = text
    bgDrawable.rotate = rotate

    val marker = FrameLayout(activity)
    marker.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    marker.background = bgDrawable
    // The activity's class name is part of the tag, so removeTempWaterMark matches layers added
    // for this activity class.
    marker.tag = TEMP_TAG + activity.javaClass.simpleName
    handler.post { rootView.addView(marker) }
  }

  private fun removeTempWaterMark(activity: Activity, rootView: ViewGroup) {
    val childCount: Int = rootView.childCount
    for (i in 0 until childCount) {
      val child: View = rootView[i]
      val tag: Any? = child.tag
      if (tag is String && TextUtils.equals(
          tag,
          TEMP_TAG + activity.javaClass.simpleName
        )
      ) {
        // Removal is posted, so the children the loop indexes stay in place while it runs.
        handler.post { rootView.removeView(child) }
      }
    }
  }

  private fun dp2px(context: Context, dpValue: Float): Float {
    val scale: Float = context.resources.displayMetrics.density
    // For 12 dp at density 2.75 this gives 33 + 0.5 = 33.5 px.
    return dpValue * scale + 0.5f
  }


  companion object{
    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    @Synchronized
    fun get(): WaterMarker {
      if (instance == null){
        instance = WaterMarker()
      }
      return instance!!
    }

    private var instance:WaterMarker? = null
  }

}
