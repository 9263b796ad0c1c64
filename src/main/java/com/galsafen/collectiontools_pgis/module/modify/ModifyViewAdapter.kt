/*
 * Computes a list height in pixels: the app screen height minus the status bar height and a fixed
 * 50 dp converted by dp2px.
 */
package com.galsafen.collectiontools_pgis.module.modify

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import kotlin.jvm.JvmStatic

object ModifyViewAdapter {


    @JvmStatic
    fun getListHeight(): Int {
        return ScreenUtils.getAppScreenHeight() - BarUtils.getStatusBarHeight() - ConvertUtils.dp2px(50f)
    }

}
