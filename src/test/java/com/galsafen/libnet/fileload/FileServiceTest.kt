/*
 * Posts a small JSON body through FileService.uploadFile, which Retrofit builds against the server
 * named in the pgis.server system property. The reply text must contain a "url" key.
 */
package com.galsafen.libnet.fileload

import com.galsafen.collectiontools_pgis.AppTestBase
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit

class FileServiceTest : AppTestBase() {

    @Test
    fun uploadFileSendsTheBody() {
        // The !! makes the test fail at once if the property is not set.
        val server = System.getProperty("pgis.server")!!
        val service = Retrofit.Builder().baseUrl(server).build().create(FileService::class.java)
        val body = """{"filename":"a.png","data":"iVBORw0KGgo="}""".toRequestBody("application/json".toMediaType())
        val reply = service.uploadFile(server + "YOUR_INTERNET_TOKEN/cdgis/sys_uploadImage", body, emptyMap()).execute()
        // Only the presence of the key is checked, not its value.
        assertTrue(reply.body()!!.string().contains("\"url\""))
    }
}
