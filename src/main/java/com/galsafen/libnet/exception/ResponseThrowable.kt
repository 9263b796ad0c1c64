/*
 * Exception holding a numeric error code and text, taken from an ERROR entry or given directly,
 * with an optional chained cause.
 */
package com.galsafen.libnet.exception

class ResponseThrowable : Exception {
    var code: Int = 0
    var errMsg: String = ""

    constructor(error: ERROR, e: Throwable? = null) : super(e) {
        this.code = error.key
        this.errMsg = error.value
    }

    constructor(code: Int,  msg: String, e: Throwable? = null) : super(e) {
        this.code = code
        this.errMsg = msg
    }
}
