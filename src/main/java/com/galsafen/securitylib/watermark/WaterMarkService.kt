/*
 * Places a watermark over an activity's content view in two stages. First it shows a local text
 * watermark built from the page description, the user name and the current time. After the first
 * layout pass it posts a form request, and on success it replaces that watermark with an image
 * rendered by the server. One shared instance owns a lazily built HTTP client and a map of pending
 * calls keyed by activity class name, so destroy can cancel the request for that activity.
 * setInterceptor must be called before the first request, because the client is built with that
 * interceptor on first use.
 */
package com.galsafen.securitylib.watermark

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Base64
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.core.view.get

import com.google.gson.Gson
import com.galsafen.marklibrary.WaterMarker
import com.galsafen.securitylib.SecurityConfig
import com.galsafen.securitylib.auth.AuthConst
import com.galsafen.securitylib.auth.TfInfo
import com.galsafen.securitylib.watermark.annotation.PageDescribe

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The constructor is private, so instances come only from the companion's get.
 */
class WaterMarkService private constructor() {
    private var client : OkHttpClient? = null
    /**
     * Reading this before setInterceptor has assigned it throws
     * UninitializedPropertyAccessException, which happens the first time getOkHttpClient builds
     * the client.
     */
    private lateinit var interceptor : Interceptor
    /**
     * Keyed by class name, so a second live instance of the same activity class overwrites the
     * earlier entry, and destroy then cancels only the newest call.
     */
    private val requestMap = mutableMapOf<String, Call>()
    private val WATER_MARK_SERVICE = AuthConst.address("http://203.0.113.29:56880/create")
    /**
     * Returns this so the call can be chained after get().
     */
    fun setInterceptor(interceptor : Interceptor): WaterMarkService{
        this.interceptor = interceptor
        return this
    }
    /**
     * The client is built once and reused, so calling setInterceptor after the first request does
     * not change the client.
     */
    private fun getOkHttpClient(): OkHttpClient{
        if (client == null){
            val logService = HttpLoggingInterceptor()
            // Request bodies carry the app key and personal data, so they are not logged
            logService.level = HttpLoggingInterceptor.Level.BASIC
            client = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(logService)
                .callTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build()
        }
        return client!!
    }

    fun getWaterMarkImage(
        activity: Activity,
        tfInfo: TfInfo,
        config: SecurityConfig,
    ) {
        // The content view is the container that showAddWaterMark scans for an existing watermark
        // and whose layout triggers the network request.
        val rootView = activity.findViewById(android.R.id.content) as ViewGroup
        val showAddWaterMark = showAddWaterMark(activity, config)
        if (!showAddWaterMark){
            return
        }
        val desc = getActivityDesc(activity)
        // The three lines are the page description, the user name and a yyyy-MM-dd HH:mm:ss
        // timestamp in the device's default time zone.
        val newTxt = arrayOf(desc, tfInfo.userName, SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()))
        WaterMarker.get().showTempWaterMarker(activity,mutableListOf(*newTxt))
        // Fetch the server watermark once the first layout pass is done
        rootView.run {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    // Global layout fires on every layout pass, so the listener removes itself
                    // first and the request is sent only once.
                    rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    getNetWaterMark(config, tfInfo, desc, activity)
                }

            })
        }
    }

    private fun getNetWaterMark(
        config : SecurityConfig,
        tfInfo : TfInfo,
        desc: String,
        activity: Activity){
        val contentType = "application/x-www-form-urlencoded".toMediaTypeOrNull()
        val content = "appkey=${config.getAppKey()}&idcard=${tfInfo.userCardId}&name=${tfInfo.userName}&page=$desc"
        val request = Request.Builder()
            .url(WATER_MARK_SERVICE)
            .post(RequestBody.create(contentType, content))
            .build()
        val waterMarkCall = getOkHttpClient().newCall(request)
        val name = activity.javaClass.name
        // The call is stored before enqueue so destroy can find and cancel it while it is still in
        // flight.
        requestMap[name] = waterMarkCall
        waterMarkCall.enqueue(object : Callback{
            override fun onFailure(call: Call, e: IOException) {
                // A call cancelled by destroy reports failure here; returning early avoids drawing
                // on an activity that is being torn down.
                if (call.isCanceled()){
                    return
                }
                WaterMarker.get().show(activity, false, null,desc)
            }

            override fun onResponse(call: Call, response: Response) {
                if (call.isCanceled()){
                    return
                }
                try {
                    // With a null body, Gson returns null, reading errno then throws, and the
                    // catch below shows the fallback watermark.
                    val string = response.body?.string()
                    val resultBean = Gson().fromJson(string,WaterEntity::class.java)
                    // An errno of 0 is treated as success, with data holding the encoded image.
                    if (resultBean.errno == 0){
                        createWaterMarkBitmap(activity, resultBean.data, desc)
                    }else{
                        WaterMarker.get().show(activity, false, null,desc)
                            }
                }catch (e: Exception){
                    e.printStackTrace()
                    WaterMarker.get().show(activity, false, null,desc)
                }
            }

        })
    }

    private fun createWaterMarkBitmap(
        activity: Activity,
        data: String,
        desc: String) {
        try{
            var base64 = data
            // Strips a data-URI prefix if one is present; a bare base64 string passes through
            // unchanged.
            base64 = base64.replace("data:image/png;base64,","")
            // Input that is not valid base64 makes decode throw, which falls through to the
            // fallback call below.
            val bitmapArray = Base64.decode(base64, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
            WaterMarker.get().show(activity,true, bitmap,desc)
        }catch (e: Exception){
            e.printStackTrace()
            WaterMarker.get().show(activity, false, null,desc)
        }
    }

    /**
     * Returns false when the activity class is in the ignore list or when the content view already
     * holds a watermark for it.
     */
    private fun showAddWaterMark(activity: Activity,config: SecurityConfig): Boolean{
        if (config.getIgnoreMarkActivity().contains(activity::class.java)){
            return false
        }
        val rootView = activity.findViewById(android.R.id.content) as ViewGroup
        // A child tagged with an instance of this activity's class means a watermark is already there
        for (i in 0 until rootView.childCount){
            val tag = rootView[i].tag
            if (tag != null && tag.javaClass == activity::class.java){
                return false
            }
        }
        return true
    }

    /**
     * Uses the PageDescribe desc when the annotation is present and its desc is non-null, and the
     * app name otherwise. Below API 24 it uses getAnnotation, which can also find an annotation
     * inherited from a superclass.
     */
    private fun getActivityDesc(activity: Activity):String{
        val targetClazz = activity.javaClass
        return (if (Build.VERSION.SDK_INT >= 24){
            targetClazz.getDeclaredAnnotation(PageDescribe::class.java)
        }else{
            targetClazz.getAnnotation(PageDescribe::class.java)
        })?.run {
            desc ?: getAppName(activity)
        } ?: getAppName(activity)
    }

    /**
     * A call counts as executed once it has been enqueued, so only a started call that is not
     * already cancelled gets cancelled. The map entry is removed in every case.
     */
    fun destroy(activity: Activity) {
        val activityName = activity.javaClass.name
        val call = requestMap[activityName]
        if (call != null){
            if (call.isExecuted() && !call.isCanceled()){
                call.cancel()
            }
        }
        requestMap.remove(activityName)
    }

    @Synchronized
    fun getAppName(context: Context): String {
        try {
            val packageManager = context.packageManager
            val packageInfo =
                packageManager.getPackageInfo(context.packageName, 0)
            val labelRes = packageInfo.applicationInfo.labelRes
            return context.resources.getString(labelRes)
        } catch (e: Exception) {
            e.printStackTrace()
            return "未命名"
        }
    }

    /**
     * This is a lazily created singleton. get is synchronized on the companion, so concurrent
     * first calls still create one instance.
     */
    companion object {
        private var instance: WaterMarkService? = null
        private fun setInstance(manager: WaterMarkService) {
            instance = manager
        }

        private fun getInstance(): WaterMarkService?{
            if (instance == null) {
                setInstance(WaterMarkService())
            }
            return instance
        }

        @Synchronized
        fun get(): WaterMarkService{
            return getInstance()!!
        }
    }

}
