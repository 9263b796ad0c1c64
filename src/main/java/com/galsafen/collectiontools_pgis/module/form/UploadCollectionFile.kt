/*
 * A suspending call that posts a file body through ApiServices.uploadFile and returns its result.
 */
package com.galsafen.collectiontools_pgis.module.form

import com.galsafen.collectiontools_pgis.net.service.ApiServices
import com.galsafen.libnet.retrofit.ApiService
import okhttp3.RequestBody

suspend fun uploadCollectionFile(body: RequestBody) =
    ApiService.create(ApiServices::class.java).uploadFile(body)
