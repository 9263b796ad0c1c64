package com.galsafen.libnet.retrofit

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Lets the app add its own interceptors and Retrofit settings.
 */
interface HttpConfig {
    fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder
    fun setOkHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder
}
