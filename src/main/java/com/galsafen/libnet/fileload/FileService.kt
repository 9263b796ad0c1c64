/*
 * Retrofit endpoints for uploading a body to a full URL with custom headers, and for downloading a
 * file from a URL.
 */
package com.galsafen.libnet.fileload

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileService {

    @POST
    fun uploadFile(@Url uploadUrl:String?,@Body body: RequestBody?,@HeaderMap header:Map<String,@JvmSuppressWildcards Any>?): Call<ResponseBody>

    /**
     * Streaming returns the body without buffering it whole, so large downloads are read as they
     * arrive.
     */
    @Streaming
    @GET
    fun downloadFile(@Url url: String): Call<ResponseBody>
}
