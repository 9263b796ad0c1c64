package com.galsafen.securitylib.auth

/**
 * msg is the token value when code is 200; with another code it is the error text.
 */
data class TokenResponse(
    var code:Int,
    var msg:String
)
