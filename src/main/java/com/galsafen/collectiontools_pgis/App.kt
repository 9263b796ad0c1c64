/*
 * Starts the app's shared services once per process: utilcode and logging first, then two separate
 * HTTP stacks pointing at the same base URL, crash capture and the ArcGIS license on a background
 * thread, and a plain client for the image loader. ApiService builds its client through the
 * HttpConfig callbacks, which add the token and logging interceptors. RxHttp is initialised first
 * and then given its request settings in initHttp.
 */
package com.galsafen.collectiontools_pgis

import android.app.Application

import androidx.arch.core.executor.ArchTaskExecutor

import com.blankj.utilcode.util.CrashUtils
import com.blankj.utilcode.util.Utils
import com.esri.arcgisruntime.ArcGISRuntimeEnvironment
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.net.interceptor.TokenInterceptor
import com.galsafen.collectiontools_pgis.service.MessageApi
import com.galsafen.collectiontools_pgis.utils.CustomHttpLoggingInterceptor
import com.galsafen.collectiontools_pgis.utils.Logger
import com.galsafen.libimageloader.ImageLoader
import com.galsafen.libnet.retrofit.ApiService
import com.galsafen.libnet.retrofit.HttpConfig

import okhttp3.OkHttpClient

import okhttp3.logging.HttpLoggingInterceptor

import per.goweii.rxhttp.kt.core.RxHttp
import per.goweii.rxhttp.kt.request.setting.DefaultRequestSetting

import retrofit2.Retrofit

/**
 * Must be the Application class named in the manifest for onCreate to run at process start.
 */
class App :Application() {
    override fun onCreate() {
        super.onCreate()
        // utilcode is started by its content provider on a device; a host without providers needs it here,
        // before CrashUtils.init uses it from an IO thread
        Utils.init(this)

        Logger.init(this)//日志打印
        //网络请求
        ApiService.init(GlobalConstant.baseUrl,object: HttpConfig {
            // The Retrofit builder is passed back unchanged, so ApiService keeps its own Retrofit
            // defaults.
            override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
                return builder
            }

            // Application interceptors run in the order added, so the logging interceptor sees
            // each request after TokenInterceptor has handled it.
            override fun setOkHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
                return builder
                    .addInterceptor(TokenInterceptor())
                    .addInterceptor(CustomHttpLoggingInterceptor())
            }
        })
        // Nothing waits for this task, so crash capture and the license may only be in place after
        // onCreate has returned.
        ArchTaskExecutor.getIOThreadExecutor().execute {
            //初始化Crash框架
            CrashUtils.init()
            //arcgis 授权码
            ArcGISRuntimeEnvironment.setLicense("YOUR_ARCGIS_LICENSE_KEY")
        }

        //图片加载器
        ImageLoader.getLoader().okHttpClient = OkHttpClient.Builder().build()

        // RxHttp.init has to come before initHttp, which sets RxHttp's request settings.
        RxHttp.init(this)
        initHttp()
    }

    /**
     * Settings for every RxHttp request: the same base URL as ApiService, 200 as the success code
     * and a 60000 ms (60 s) timeout.
     */
    private fun initHttp() {
        RxHttp.initRequest(object : DefaultRequestSetting() {
            override val baseUrl: String
                get() = GlobalConstant.baseUrl
            override val successCode: Int
                get() = 200
            override val timeout: Long
                get() = 60000L
            override fun isDebug() = Pair(false, HttpLoggingInterceptor.Level.BODY)
            // Requests made through MessageApi.ApiServices go to MessageApi.baseUrl instead of the
            // global base URL.
            override val serviceBaseUrl: Map<Class<*>, String>
                get() = mapOf<Class<*>, String>(Pair(MessageApi.ApiServices::class.java, MessageApi.baseUrl))

            override fun setOkHttpClient(builder: OkHttpClient.Builder) {
                // Added before the default setup runs, so the logging interceptor goes into the
                // builder ahead of whatever the default adds.
                builder.addInterceptor(CustomHttpLoggingInterceptor())
                super.setOkHttpClient(builder)
            }
        })
    }
}
