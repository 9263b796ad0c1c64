/*
 * Holds the security library's settings: the app key, a map from "host:port" to service-bus key,
 * whether requests are rerouted, exact URLs that bypass rerouting, and Activity classes that skip
 * the watermark. The private constructor means instances come only from Builder, whose setters
 * return the builder so calls chain. setHostsMap, setIgnoreList and setIgnoreWaterMarkActivity add
 * to what earlier calls stored instead of replacing it, so repeated calls accumulate.
 * AuthInterceptor and WaterMarkCallBack read the result through the getters.
 */
package com.galsafen.securitylib

import android.app.Activity

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet

class SecurityConfig private constructor(
    private val appKey: String = "",
    private val hostsMap: HashMap<String, String> = HashMap(),
    private val isIntercept: Boolean = true,
    private val ignoreList: List<String> = ArrayList(),
    private val ignoreMarkActivity: Set<Class<out Activity>> = LinkedHashSet()
) {

    fun getAppKey() = appKey

    /**
     * Exposed as a read-only Map type, though the backing object is the HashMap passed in by
     * Builder.build.
     */
    fun getHostsMap(): Map<String, String> = hostsMap

    fun isIntercept() = isIntercept

    fun getIgnoreList() = ignoreList

    fun getIgnoreMarkActivity() = ignoreMarkActivity

    class Builder {
        private var appKey: String = ""
        private val hostsMap = HashMap<String, String>()
        private var isIntercept: Boolean = true
        private val ignoreList = mutableListOf<String>()
        private val ignoreWaterMarkActivity = mutableSetOf<Class<out Activity>>()

        /**
         * 注册的appKey
         */
        fun setAppKey(appKey: String) = apply {
            this.appKey = appKey
        }

        /**
         * 需要拦截的 host:port 与总线 key 的对应关系, http:// 前缀会被去掉
         */
        fun setHostsMap(hostsMap: HashMap<String, String> = HashMap()) = apply {
            hostsMap.forEach { (hostPort, busKey) ->
                if (hostPort.startsWith("http://")) {
                    this.hostsMap[hostPort.replace("http://", "")] = busKey
                } else {
                    this.hostsMap[hostPort] = busKey
                }
            }
        }

        /**
         * 是否拦截url并转发到服务总线
         */
        fun isIntercept(isIntercept: Boolean) = apply {
            this.isIntercept = isIntercept
        }

        /**
         * isIntercept 为true时候, 请求的 host:port 加上路径和查询串
         * 与 ignoreList 中某一项完全相同的话, 不做代理, 直接发出原始http请求
         * http:// 前缀会被去掉
         */
        fun setIgnoreList(ignore: MutableList<String>) = apply {
            val ignoreList = mutableListOf<String>()
            ignore.forEach {
                ignoreList.add(it.replace("http://", ""))
            }
            // Appends, so entries from earlier calls stay and duplicates are kept.
            this.ignoreList.addAll(ignoreList)
        }

        fun setIgnoreWaterMarkActivity(ignore: MutableSet<Class<out Activity>>) = apply {
            this.ignoreWaterMarkActivity.addAll(ignore)
        }

        /**
         * The builder's own collections are handed to the config rather than fresh ones.
         */
        fun build(): SecurityConfig {
            return SecurityConfig(
                appKey,
                hostsMap,
                isIntercept,
                ignoreList,
                ignoreWaterMarkActivity
            )
        }
    }
}
