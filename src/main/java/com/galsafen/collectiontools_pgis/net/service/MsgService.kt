/*
 * Declares POST calls that always take the full target URL from the caller. Only receiverMsg is a
 * suspend function.
 */
package com.galsafen.collectiontools_pgis.net.service

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface MsgService {
    @POST
    fun sendMsg(@Url url: String, @Body body: RequestBody):Any

    @POST
    suspend fun receiverMsg(@Url url: String, @Body body: RequestBody):Any
    @POST
    @FormUrlEncoded
    fun getAppInfo(@Url url: String,@Field("uid")uid:String,@Field("pwd")pwd:String):String
    
}
