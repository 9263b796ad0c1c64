package com.galsafen.securitylib.auth

object AuthConst {
    /**
     * Address setting: the system property "pgis.server" (e.g. http://127.0.0.1:8902/) stands for every
     * fixed host the code names. The fixed [url] gets its scheme, host and port from it; without it the url
     * is used as it is.
     */
    fun address(url: String): String =
        System.getProperty("pgis.server")?.let { it.trimEnd('/') + url.replaceFirst(Regex("^[a-z]+://[^/]*"), "") } ?: url

    /**
     * 安全认证服务总线地址
     */
    var SECURITY_BUS = address("http://esb.example/service/api/")

    /**
     * 安全认证服务总线拿token地址
     */
    var SECURITY_BUS_TOKEN = address("https://esb.example/token/")

    /**
     * SharedPreferences 中保存 token 的 key
     */
    var SP_TOKEN = "SP_TOKEN"

    /**
     * 总线服务统一返回失效的值
     */
    var TOKEN_INVALID_CODE = 97
}
