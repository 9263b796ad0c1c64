/*
 * Registered as Application.ActivityLifecycleCallbacks, it hands its interceptor to the
 * WaterMarkService singleton once, when it is constructed. After that it forwards each resume and
 * each destroy to that service. The other lifecycle events are ignored.
 */
package com.galsafen.securitylib.watermark

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.galsafen.securitylib.SecurityConfig
import com.galsafen.securitylib.auth.TfInfo

import okhttp3.Interceptor

/**
 * Per-activity watermark hook: each resumed activity gets the watermark (once, see
 * WaterMarkService.showAddWaterMark), and its pending watermark request is cancelled on destroy.
 */
class WaterMarkCallBack(
    private val config: SecurityConfig,
    private val tfInfo: TfInfo,
    interceptor: Interceptor
) : Application.ActivityLifecycleCallbacks {

    init {
        // Runs at construction, which comes before registration, so the service holds the
        // interceptor before the first onActivityResumed.
        WaterMarkService.get().setInterceptor(interceptor)
    }

    override fun onActivityResumed(activity: Activity) {
        WaterMarkService.get().getWaterMarkImage(activity, tfInfo, config)
    }

    override fun onActivityDestroyed(activity: Activity) {
        WaterMarkService.get().destroy(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
