package com.galsafen.library.base

import android.view.ViewGroup
import com.galsafen.libnet.exception.ResponseThrowable

/**
 * Every method has a default, so an implementer overrides only what it needs; a null view keeps
 * the built-in page state view.
 */
interface UiDelegate {

    /**
     * 自定义loading布拉页面
     * @return ViewGroup?
     */
    fun getLoadingView(): ViewGroup? {
        return null
    }

    /**
     * 自定义error布拉页面
     * @return ViewGroup?
     */
    fun getErrorView(): ViewGroup? {
        return null
    }

    /**
     * 自定义noNet布拉页面
     * @return ViewGroup?
     */
    fun getNoNetView(): ViewGroup? {
        return null
    }

    /**
     * 自定义empty布拉页面
     * @return ViewGroup?
     */
    fun getEmptyView(): ViewGroup? {
        return null
    }

    /**
     * 自定义布拉页面
     * @return ViewGroup?
     */
    fun getCustomView(): ViewGroup? {
        return null
    }


    /**
     * 当网络请求发生错误时的回调
     * @param throwable ResponseThrowable
     */
    fun onError(throwable: ResponseThrowable){

    }

    /**
     * 重新加载数据(接口请求数据的)
     */
    fun retryLoadData(){

    }

    /**
     * 无网络请求提示
     */
    fun noNetTips() {

    }

}
