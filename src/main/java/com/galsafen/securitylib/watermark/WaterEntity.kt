/*
 * Plain holder for the watermark server's JSON reply: a status code, a message and a data string.
 */
package com.galsafen.securitylib.watermark

data class WaterEntity(
    var errno : Int,
    var errmsg : String,
    var data : String
)
