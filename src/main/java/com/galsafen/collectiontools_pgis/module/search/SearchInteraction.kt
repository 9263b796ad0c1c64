/*
 * Closes the search screen, using the activity transition above SDK 21 and a plain finish
 * otherwise. It then posts a sticky true under SEARCHBACKWITHNULL so subscribers learn the search
 * was left.
 */
package com.galsafen.collectiontools_pgis.module.search

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.DeviceUtils
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.libcommon.bus.LiveDataBus

/**
 * 搜索界面交互控制器
 */
object SearchInteraction {
    @JvmStatic
    fun closeSearch(activity: AppCompatActivity) {
        if (DeviceUtils.getSDKVersionCode() > 21) {
            activity.finishAfterTransition()
        } else {
            activity.finish()
        }
        LiveDataBus.instance.with<Boolean>(GlobalConstant.SEARCHBACKWITHNULL).postStickData(true)
    }
}
