/*
 * Sends an update body through the same sendCollectionFormData call as the submit path, and is
 * callable only from a coroutine.
 */
package com.galsafen.collectiontools_pgis.module.form

import com.galsafen.collectiontools_pgis.net.service.ApiServices
import com.galsafen.libnet.retrofit.ApiService
import okhttp3.RequestBody

suspend fun updateCollectionData(body: RequestBody) =
    ApiService.create(ApiServices::class.java).sendCollectionFormData(body)
