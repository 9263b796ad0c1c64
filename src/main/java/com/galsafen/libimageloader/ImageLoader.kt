package com.galsafen.libimageloader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Loads network images into ImageViews with the app's OkHttp client.
 */
class ImageLoader private constructor() {
    var okHttpClient: OkHttpClient = OkHttpClient()

    fun displayImageForView(view: ImageView, url: String) = load(url) { view.setImageBitmap(it) }

    fun displayImageForCircle(view: ImageView, url: String) = load(url) {
        view.setImageDrawable(RoundedBitmapDrawableFactory.create(view.resources, it).apply { isCircular = true })
    }

    private fun load(url: String, show: (Bitmap) -> Unit) {
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            return
        }
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) {
                val bitmap = response.use { it.body?.byteStream()?.let(BitmapFactory::decodeStream) } ?: return
                Handler(Looper.getMainLooper()).post { show(bitmap) }
            }
        })
    }

    companion object {
        private val loader = ImageLoader()

        @JvmStatic
        fun getLoader() = loader
    }
}
