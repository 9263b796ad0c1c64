/*
 * Base activity for the app's screens, on top of the library's BaseUiControlActivity. Before
 * handing off to the library's onCreate it sets status bar light mode, a transparent navigation
 * bar and, on every version except Android 8.0, a portrait lock.
 */
package com.galsafen.collectiontools_pgis.base

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle

import androidx.databinding.ViewDataBinding

import com.blankj.utilcode.util.BarUtils
import com.galsafen.library.base.BaseUiControlActivity
import com.galsafen.library.base.BaseViewModel

abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseUiControlActivity<VM,DB> {
    /**
     * Only forwards the layout id, the list flag and the list view id to the library base.
     */
    constructor(layoutId:Int, isList:Boolean = false,listId:Int = 0):super(layoutId,isList,listId)
    /**
     * These window settings come before super.onCreate, so they are already in place when the
     * library base runs its own setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //状态栏黑色
        BarUtils.setStatusBarLightMode(this,true)
        //底部导航栏颜色,去除透明的黑影
        BarUtils.setNavBarColor(this,Color.TRANSPARENT)
        //Android 8.0 上不锁定竖屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // Skipped only when SDK_INT is exactly 26 (Build.VERSION_CODES.O).
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
    }
}
