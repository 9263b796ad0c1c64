/* Stand-in for RxHttp's DefaultRequestSetting: what Api builds its OkHttp client and Retrofit services from. */
package per.goweii.rxhttp.kt.request.setting

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

abstract class DefaultRequestSetting {

    abstract val baseUrl: String

    /** Base URLs for particular service interfaces, read each time a service is made. */
    open val serviceBaseUrl: Map<Class<*>, String>
        get() = emptyMap()

    open val successCode: Int
        get() = 0

    /** Connect, read and write timeout in milliseconds. */
    open val timeout: Long
        get() = 10000L

    /** Whether to log requests, and at which level. */
    open fun isDebug(): Pair<Boolean, HttpLoggingInterceptor.Level> = Pair(false, HttpLoggingInterceptor.Level.BODY)

    /** Last hook on the client builder. */
    open fun setOkHttpClient(builder: OkHttpClient.Builder) {
    }
}
