/*
 * Receives the TfInfoGetter result: either the card info or an error message.
 */
package com.galsafen.securitylib.auth

interface TfInfoObserver {
    fun getInfoSuccess(info: TfInfo)
    fun getInfoFail(errMsg: String)
}
