/*
 * Draws rows of text rotated about the canvas origin as a transparent background drawable, cycling
 * through the text list along each row; callers set colour, size, rotation and text before it
 * draws.
 */
package com.galsafen.marklibrary

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class MarkerView(private val paint: Paint = Paint()) : Drawable() {



  var textColor:Int = Color.parseColor("#D1CFCF")
  var waterText:List<String> = emptyList()
  var textSize:Float = 12f
  var rotate:Float = -45f



  /**
   * Rows sit one tenth of the bounds diagonal apart: 300x400 bounds give a diagonal of 500 and
   * rows at y 50, 100 up to 500 in the rotated frame.
   */
  override fun draw(canvas: Canvas) {
    val width: Int = bounds.right
    val height: Int = bounds.bottom
    val diagonal: Int = Math.sqrt((width * width + height * height).toDouble()).toInt()

    paint.color = textColor
    paint.textSize = textSize
    paint.isAntiAlias = true

    canvas.drawColor(Color.TRANSPARENT)
    canvas.save()
    canvas.rotate(rotate)
    var count = 0
    var positionY:Int = diagonal / 10
    while (positionY <= diagonal) {
      // Every other row starts shifted to stagger the text
      var positionX = (width * -2 + count++ % 2 * 100).toFloat()
      var index = 0
      while (positionX < width) {
        if (index >= waterText.size) {
          index = 0
        }
        val textWidth: Float = paint.measureText(waterText[index])
        canvas.drawText(waterText[index], positionX, positionY.toFloat(), paint)
        // Advancing by twice the measured width leaves a gap as wide as the text.
        positionX += textWidth * 2
        index++
      }
      positionY += diagonal / 10
    }
    canvas.restore()
  }

  override fun setAlpha(alpha: Int) {

  }

  override fun setColorFilter(colorFilter: ColorFilter?) {

  }

  override fun getOpacity(): Int {
    return PixelFormat.TRANSPARENT
  }


}
