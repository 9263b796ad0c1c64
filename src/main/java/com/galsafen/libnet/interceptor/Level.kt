package com.galsafen.libnet.interceptor

/**
 * 日志打印级别
 */

enum class Level {
    /**
     * 不打印任何日志信息
     */
    NONE,
    /**
     * 打印
     * 请求的url，请求的方法
     * 响应状态码
     * 响应url
     * 響應消耗的時間
     */
    BASIC,
    /**
     * 打印请求、响应头的所有信息
     */
    HEADERS,
    /**
     * 打印http header + body
     */
    BODY
}
