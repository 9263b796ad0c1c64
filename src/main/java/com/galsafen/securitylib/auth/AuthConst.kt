package com.galsafen.securitylib.auth

object AuthConst {
    /**
     * 安全认证服务总线地址
     */
    var SECURITY_BUS = "http://esb.example/service/api/"

    /**
     * 安全认证服务总线拿token地址
     */
    var SECURITY_BUS_TOKEN = "http://esb.example/token/"

    /**
     * SharedPreferences 中保存 token 的 key
     */
    var SP_TOKEN = "SP_TOKEN"

    /**
     * 总线服务统一返回失效的值
     */
    var TOKEN_INVALID_CODE = 97
}
