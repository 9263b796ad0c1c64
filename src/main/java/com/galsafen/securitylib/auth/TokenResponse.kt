package com.galsafen.securitylib.auth

/**
 * Only msg is used, as the token value; code is parsed but not read.
 */
data class TokenResponse(
    var code:Int,
    var msg:String
)
