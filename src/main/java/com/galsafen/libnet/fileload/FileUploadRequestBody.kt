/*
 * Wraps a RequestBody so its bytes pass through a counting sink during upload, reporting progress
 * to an optional listener. Content type and length are delegated to the wrapped body. A failure to
 * read the length goes to onFail.
 */
package com.galsafen.libnet.fileload

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.Sink
import java.io.IOException

class FileUploadRequestBody(
    private val mRequestBody: RequestBody,
    private val mListener: UpLoadListener?//上传进率接口
) : RequestBody() {
    override fun contentType(): MediaType? {
        return mRequestBody.contentType()
    }

    override fun contentLength(): Long {
        return try {
            mRequestBody.contentLength()
        } catch (e: IOException) {
            // Returning -1 tells OkHttp the length is unknown.
            mListener?.onFail(e)
            -1
        }
    }

    override fun writeTo(sink: BufferedSink) {
        // A write into an in-memory Buffer, such as a copy taken for logging, skips counting so it
        // reports no progress.
        if (sink is Buffer) {
            mRequestBody.writeTo(sink)
            return
        }
        val bufferedSink = CountingSink(sink).buffer()
        mRequestBody.writeTo(bufferedSink)
        bufferedSink.flush()
    }

    inner class CountingSink(delegate: Sink) : ForwardingSink(delegate) {
        private var mCurrent : Long = 0
        private var mTotal : Long = -1

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            mCurrent += byteCount
            // The total is fetched once, on the first write, and then cached.
            if (mTotal == -1L) {
                mTotal = contentLength()
            }

            // For example, after 512 of 2048 bytes the percent is 0.25.
            mListener?.onProgress(mCurrent * 1.0f / contentLength(), mCurrent, mTotal)
        }
    }

    interface UpLoadListener{
        fun onProgress(percent: Float, current: Long, total: Long)
        fun onFail(e: Exception)
    }
}
