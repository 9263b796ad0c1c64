/*
 * Holds the user, card and certificate identifiers read by TfInfoGetter, plus the device ID.
 */
package com.galsafen.securitylib.auth

data class TfInfo(
    var userName : String,
    var userCardId : String,
    var tfSn : String,
    var certSn : String,
    var IMEI : String
)
