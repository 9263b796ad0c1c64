package com.galsafen.collectiontools_pgis.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.galsafen.libimageloader.ImageLoader
import com.github.ielse.imagewatcher.ImageWatcher
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Loads the large image for ImageWatcher: http(s) URLs through the app's OkHttp client, anything
 * else (a path, file:// or content://) decoded from the device. Results arrive on the main thread.
 */
class GlideSimpleLoader : ImageWatcher.Loader {

    override fun load(context: Context, uri: Uri, lc: ImageWatcher.LoadCallback) {
        lc.onLoadStarted(null)
        val main = Handler(Looper.getMainLooper())
        val deliver = { bitmap: Bitmap? ->
            main.post {
                if (bitmap != null) lc.onResourceReady(BitmapDrawable(context.resources, bitmap))
                else lc.onLoadFailed(null)
            }
        }
        if (uri.scheme == "http" || uri.scheme == "https") {
            ImageLoader.getLoader().okHttpClient.newCall(Request.Builder().url(uri.toString()).build())
                .enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        deliver(null)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        deliver(response.use { r ->
                            if (r.isSuccessful) r.body?.byteStream()?.let(BitmapFactory::decodeStream) else null
                        })
                    }
                })
            return
        }
        Thread {
            deliver(runCatching {
                if (uri.scheme == null) BitmapFactory.decodeFile(uri.path)
                else context.contentResolver.openInputStream(uri)?.use(BitmapFactory::decodeStream)
            }.getOrNull())
        }.start()
    }
}
