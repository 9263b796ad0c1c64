/*
 * Token setup callbacks; beforeGetToken defaults to doing nothing.
 */
package com.galsafen.securitylib.auth

import okhttp3.Interceptor

interface AuthObserver {
    fun beforeGetToken(){}
    fun getTokenSuccess(tfInfo: TfInfo,interceptor: Interceptor)
    fun getTokenFail(errMsg: String)
}
