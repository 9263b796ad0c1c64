/*
 * Sends a form body through ApiServices.sendCollectionFormData and returns its result; it must be
 * called from a coroutine.
 */
package com.galsafen.collectiontools_pgis.module.form

import com.galsafen.collectiontools_pgis.net.service.ApiServices
import com.galsafen.libnet.retrofit.ApiService
import okhttp3.RequestBody

suspend fun submitCollectionForm(body: RequestBody) =
    ApiService.create(ApiServices::class.java).sendCollectionFormData(body)
