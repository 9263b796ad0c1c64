/*
 * Gathers app-wide helpers in one object: launching the Matisse image picker, turning image files
 * into Base64 text (raw, or downscaled and JPEG-compressed), picking a map center from a record's
 * coordinates, dp-to-px conversion, a lazily made id and a role check on the current user. The
 * methods share no state except uuid, which getIMEI fills on first use. getImage decodes a sampled
 * bitmap and then hands it to the private compressImageToBase64.
 */
package com.galsafen.collectiontools_pgis.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import com.google.gson.JsonObject
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.extra.GifSizeFilter
import com.galsafen.collectiontools_pgis.module.map.Point
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import org.json.JSONArray

object Util {

    /**
     * Stays empty until getIMEI first runs; after that the same value is returned while this
     * object lives.
     */
    var uuid = ""

    /**
     * Opens the picker for images only; the selection comes back to the activity under
     * requestCode. Camera capture saves through the FileProvider authority given below, which must
     * match the one declared in the manifest.
     */
    fun openImageGallery(activity: Activity, requestCode: Int, maxSelectAble: Int = 1) {
        Matisse.from(activity)
            .choose(MimeType.ofImage(), false) // 选择 mime 的类型
            .theme(R.style.picker) // 主题
            .countable(true)
            .capture(true)
            .captureStrategy(
                CaptureStrategy(
                    true,
                    "com.galsafen.collectiontools_pgis.fileprovider",
                    "PGIS"
                )
            )
            .maxSelectable(maxSelectAble) // 图片选择的最多数量
            .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
            .gridExpectedSize(activity.resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 屏幕旋转的方向
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine()) // 引擎
            .showSingleMediaType(true)
            .originalEnable(true)
            .maxOriginalSize(10)
            .autoHideToolbarOnSingleTap(true)
            .forResult(requestCode)
    }

    fun imageToBase64(path: String): String? {
        if (TextUtils.isEmpty(path)) {
            return null
        }
        var input: InputStream? = null
        var data: ByteArray? = null
        var result: String? = null
        try {
            input = FileInputStream(path)
            // The buffer is sized from available() and filled by a single read. Any failure leaves
            // result null, so callers get null both for an empty path and for an unreadable file.
            val len = input.available()
            data = ByteArray(len)
            input.read(data)
            result = Base64.encodeToString(data, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                if (input != null) {
                    input.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    fun getImage(srcPath: String): String {
        val newOpts = BitmapFactory.Options()
        newOpts.inJustDecodeBounds = true
        // This first pass only fills outWidth and outHeight; with inJustDecodeBounds set, the
        // returned bitmap is null.
        var bitmap = BitmapFactory.decodeFile(srcPath, newOpts)

        newOpts.inJustDecodeBounds = false
        val w = newOpts.outWidth
        val h = newOpts.outHeight
        val hh = 1280f
        val ww = 720f

        var be = 1
        // Sample factor comes from the longer side against a 720x1280 box; e.g. a 4000x3000
        // landscape gives 4000/720 = 5; a square image is sized like a landscape one.
        if (w >= h && w > ww) {
            be = (newOpts.outWidth / ww).toInt()
        } else if (w < h && h > hh) {
            be = (newOpts.outHeight / hh).toInt()
        }
        if (be <= 0) be = 1
        // The decoder uses the factor as a power of two rounded down, so be = 5 decodes at a
        // quarter of each side.
        newOpts.inSampleSize = be

        // A file that is no image or can't be read gives an empty string.
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts) ?: return ""
        return compressImageToBase64(bitmap)
    }

    private fun compressImageToBase64(image: Bitmap): String {
        val baos = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos)//质量压缩方法，把压缩后的数据存放到baos
        var options = 100
        // Integer KiB division means the loop stops once the JPEG is under 101 KiB; for example,
        // 150000 bytes gives 146 and retries. The first pass repeats quality 100, and each later
        // pass drops it by 10.
        while (baos.toByteArray().size / 1024 > 100) {
            baos.reset()
            image.compress(Bitmap.CompressFormat.JPEG, options, baos)
            options -= 10
        }
        val bytes = baos.toByteArray()
        val cs = Base64.encode(bytes, Base64.NO_WRAP)
        return String(cs)
    }

    /**
     * 根据 gis_x/gis_y 或 regon 的第一个点转换成中心点
     */
    fun transformInitializationMapCenter(entity: JsonObject): Point {
        // Fallback center, used when neither gis_x/gis_y nor regon can be read.
        var jd = 104.063496
        var wd = 30.659262
        try {
            jd = entity.get("gis_x").asDouble
            wd = entity.get("gis_y").asDouble
            // Argument order is latitude then longitude; a null result keeps the unconverted
            // values.
            val point = MapUtils.WGS84toGCJ02Point(wd, jd)
            if (point != null) {
                jd = point.longitude
                wd = point.latitude
            }
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                // Reached when gis_x or gis_y is missing or not a number. substring drops the
                // first and last character of the element's JSON text, then parses the rest as a
                // JSON array whose first entry is read as [longitude, latitude].
                val temp = entity.get("regon").toString()
                val regon = JSONArray(temp.substring(1, temp.length - 1))
                val firstXy = regon.getJSONArray(0)
                jd = firstXy.getDouble(0)
                wd = firstXy.getDouble(1)
                val point = MapUtils.WGS84toGCJ02Point(wd, jd)
                if (point != null) {
                    jd = point.longitude
                    wd = point.latitude
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
        return Point(jd, wd)
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    fun dp2px(context: Context, dpValue: Float): Int {
        val applicationContext = context.applicationContext
        val scale = applicationContext!!.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun getIMEI(): String {
        // The id is a random UUID, not a hardware id; it is made once and cached in uuid.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString()
        }
        return uuid
    }

    /**
     * 判断采集员 是通过角色判断
     * @return true  是  false  不是
     */
    fun isCollectorsByRole(): Boolean {
        // Returns true only when getUserInfo returns a user whose role equals this fixed id; a
        // null user gives false.
        return UserManager.instance.getUserInfo()?.role == "5a04a670330511ec9b2f0bade750540c"
    }
}
