/*
 * Starts the security environment. It reports the start, obtains TfInfo through TfInfoGetter, then
 * on a background thread fetches the bus token, builds an AuthInterceptor and registers a
 * WaterMarkCallBack on the Application. Success or failure is posted back through the handler, so
 * only beforeGetToken runs on the caller's thread.
 */
package com.galsafen.securitylib.auth

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.galsafen.securitylib.SecurityConfig
import com.galsafen.securitylib.watermark.WaterMarkCallBack

import java.util.concurrent.Executors

object GalsaFenSecurityUtils {
    /**
     * Tied to the main looper, so the observer's success and failure callbacks run on the main
     * thread.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * A single worker thread, so token fetches from several calls run one after another.
     */
    private var executor = Executors.newSingleThreadExecutor()

    /**
     * TfInfoObserver: getInfoSuccess getInfoFail
     */
    @Throws(IllegalAccessException::class)
    fun getTfInfo(context: Context, observer: TfInfoObserver) {
        // A new getter is created for each call; no state is kept between calls.
        val tfParamsGetter = TfInfoGetter()
        tfParamsGetter.getTfInfo(context, observer)
    }

    /**
     * securityConfig: 安全配置信息
     * authObserver::  beforeGetToken()|getTokenSuccess(tfInfo,interceptor: Interceptor)|getTokenFail(errMsg: String)
     */
    fun initSecurityEnvironment(
        context: Context,
        config: SecurityConfig,
        authObserver: AuthObserver
    ) {
        // Called before any work, on the caller's thread.
        authObserver.beforeGetToken()
        try {
            getTfInfo(context, object : TfInfoObserver {
                override fun getInfoSuccess(info: TfInfo) {
                    executor.execute {
                        try {
                            val token =
                                SecurityTokenGetter.getSecurityToken(
                                    context,
                                    info,
                                    config.getAppKey()
                                )
                            // The interceptor keeps the application context, not the context that
                            // was passed in.
                            val appContext = context.applicationContext
                            val interceptor =
                                AuthInterceptor(appContext, config, token, info)

                            //注册水印回调
                            (context.applicationContext as Application).registerActivityLifecycleCallbacks(
                                WaterMarkCallBack(
                                    config, info, interceptor
                                )
                            )

                            // Success is posted only after the watermark callback has been
                            // registered.
                            handler.post {
                                authObserver.getTokenSuccess(info, interceptor)
                            }
                        } catch (e: Exception) {
                            // An exception from the token fetch, or from the Application cast,
                            // becomes getTokenFail, using the exception message or a fixed
                            // fallback text.
                            handler.post {
                                authObserver.getTokenFail(e.message ?: "获取总线参数失败")
                            }
                        }

                    }
                }

                override fun getInfoFail(errMsg: String) {
                    handler.post {
                        authObserver.getTokenFail(errMsg)
                    }
                }
            })
        } catch (e: Exception) {
            // Exceptions thrown synchronously by getTfInfo are reported with a fixed message
            // instead of the exception's own.
            handler.post {
                authObserver.getTokenFail("检查公安警务通组件是否正常")
            }
        }

    }
}
