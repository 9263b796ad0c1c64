/*
 * Declares two form-encoded POST calls whose full address defaults to GlobalConstant.baseUrl plus
 * a "cdgis/" route, so they do not use the base URL path.
 */
package com.galsafen.collectiontools_pgis.net.service

import com.galsafen.collectiontools_pgis.base.BaseResult
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.splash.JLloginEntity

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * getSystemConfig returns Any, which leaves the reply's shape to the configured converter.
 */
interface JLService {
    
    /**
     * Only account and password are required. issys defaults to 1, dlzdlx to "CJAPP", and url to
     * the login route.
     */
    @POST
    @FormUrlEncoded
    suspend fun login(@Field("account") name: String,
                      @Field("password") psw: String,
                      @Field("issys") issys: Int = 1,
                      @Field("dlzdlx") dllx: String = "CJAPP",
                      @Url url: String = GlobalConstant.baseUrl + "cdgis/userLogin"
    ): BaseResult<List<JLloginEntity>>
    
    /**
     * The sys field defaults to 1, like issys in login.
     */
    @FormUrlEncoded
    @POST
    suspend fun getSystemConfig(@Field("fromtype") name: String, @Field("sys") issys: Int = 1,
                                @Url url: String = GlobalConstant.baseUrl + "cdgis/getSystemConfig"): Any
    
}
