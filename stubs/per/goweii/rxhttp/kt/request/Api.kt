/* Stand-in for RxHttp's Api: Retrofit services (RxJava2 call adapter; Gson or scalars converter) on the setting's
   OkHttp client; the base URL is looked up on every call, so a changed serviceBaseUrl takes effect. */
package per.goweii.rxhttp.kt.request

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import per.goweii.rxhttp.kt.core.RxHttp
import per.goweii.rxhttp.kt.request.setting.DefaultRequestSetting
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

open class Api {

    fun <T> api(clazz: Class<T>, isGson: Boolean = true): T {
        val setting = RxHttp.getRequestSetting()
        var baseUrl = setting.serviceBaseUrl[clazz] ?: setting.baseUrl
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/"
        }
        return retrofit(setting, baseUrl, isGson).create(clazz)
    }

    private companion object {
        private var clientSetting: DefaultRequestSetting? = null
        private var client: OkHttpClient? = null
        private val retrofits = HashMap<Pair<String, Boolean>, Retrofit>()

        @Synchronized
        fun retrofit(setting: DefaultRequestSetting, baseUrl: String, isGson: Boolean): Retrofit {
            if (clientSetting !== setting) {
                clientSetting = setting
                client = buildClient(setting)
                retrofits.clear()
            }
            return retrofits.getOrPut(Pair(baseUrl, isGson)) {
                val builder = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client!!)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                if (isGson) {
                    builder.addConverterFactory(GsonConverterFactory.create())
                } else {
                    builder.addConverterFactory(ScalarsConverterFactory.create())
                }
                builder.build()
            }
        }

        private fun buildClient(setting: DefaultRequestSetting): OkHttpClient {
            val builder = OkHttpClient.Builder()
                .connectTimeout(setting.timeout, TimeUnit.MILLISECONDS)
                .readTimeout(setting.timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(setting.timeout, TimeUnit.MILLISECONDS)
            val (debug, level) = setting.isDebug()
            if (debug) {
                builder.addInterceptor(HttpLoggingInterceptor().setLevel(level))
            }
            setting.setOkHttpClient(builder)
            return builder.build()
        }
    }
}
