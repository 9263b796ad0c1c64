/*
 * Reroutes OkHttp requests for registered hosts through the service bus, and renews the token once
 * when the bus reports it expired. A request passes through unchanged, checked in this order, if
 * interception is off, the token is empty, its host:port plus path and query is in the ignore
 * list, or its host:port has no bus key. Otherwise the URL becomes SECURITY_BUS + busKey + "/" +
 * token + path and query. If the JSON reply has code TOKEN_INVALID_CODE, a separate blocking
 * client fetches a new token, which is saved to SharedPreferences and to the token field, and the
 * rerouted request is sent once more.
 */
package com.galsafen.securitylib.auth

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.galsafen.securitylib.SecurityConfig

import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor(
    val context: Context,
    val authConfig: SecurityConfig,
    var token: String,
    val info: TfInfo
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!authConfig.isIntercept()) {
            return chain.proceed(chain.request())
        }
        if (TextUtils.isEmpty(token)) {
            Log.i("AuthInterceptor", "token 为空")
            return chain.proceed(chain.request())
        }
        val originalRequest = chain.request()
        val previousOriginalHttpUrl = originalRequest.url
        val uri = previousOriginalHttpUrl.encodedPath
        val originalUrl = uri.run {
            if (TextUtils.isEmpty(uri)) "" else uri
        } + if (!TextUtils.isEmpty(previousOriginalHttpUrl.encodedQuery)) {
            "?" + previousOriginalHttpUrl.encodedQuery
        } else {
            ""
        }


        val ipHost = previousOriginalHttpUrl.host + ":" + previousOriginalHttpUrl.port
        // Exact string match only: a different query string or a trailing slash means no bypass.
        if (authConfig.getIgnoreList().indexOf(ipHost + originalUrl) != -1) {
            //在忽略列表中, 直接放行
            Log.i("AuthInterceptor", (ipHost + originalUrl) + " 不会被拦截 ")
            return chain.proceed(chain.request())
        }

        var busKey = authConfig.getHostsMap()[ipHost]
        Log.e("AuthInterceptor", "$ipHost $busKey ")
        if (TextUtils.isEmpty(busKey)) {
            Log.i("AuthInterceptor", "busKey 为空,未注册对应  host:key ")
            return chain.proceed(chain.request())
        }

        //生成代理地址
        var url = "${AuthConst.SECURITY_BUS}$busKey/$token$originalUrl"
        // The token is masked as *** so it does not appear in the log.
        Log.i("AuthInterceptor", "代理服务总线的地址为${AuthConst.SECURITY_BUS}$busKey/***$originalUrl")

        //请求代理地址
        val authRequest = originalRequest.newBuilder()
            .url(url)
            .build()
        val authResponse = chain.proceed(authRequest)
        //状态是失效状态 去更新token
        val responseBody = authResponse.body!!
        val source = responseBody.source()
        // Loads the whole body into the source's buffer so it can be inspected here and still be
        // read by the caller.
        source.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source.buffer
        // Falls back to UTF-8 when the response has no content type or the content type has no
        // charset.
        var charset = Charset.forName("UTF8")
        val contentType = responseBody.contentType()
        if (contentType != null) {
            charset = contentType.charset(Charset.forName("UTF8"))
        }
        // Reads from a clone so the original buffer, and so the body returned to the caller, is
        // not consumed.
        var str = buffer.clone().readString(charset)
        if (TextUtils.isEmpty(str)) {
            return authResponse
        }

        var gson = Gson()

        var authResp: TokenResponse? = null
        // Non-JSON replies, such as HTML error pages, throw here and are returned as they are.
        try {
            authResp = gson.fromJson(str, TokenResponse::class.java)
        } catch (e: Exception) {
            //接口请求异常了 会存在 html 之类的
            e.printStackTrace()
            return authResponse
        }


        if (authResp == null) {
            return authResponse
        }
        // Only this one code triggers a token refresh; any other code returns the bus response
        // unchanged.
        val tokenInvalid = authResp.code == AuthConst.TOKEN_INVALID_CODE

        if (!tokenInvalid) {
            return authResponse
        }

        val idCard = info.userCardId
        val imei = info.IMEI
        val getTokenUrl =
            AuthConst.SECURITY_BUS_TOKEN + idCard + "/" + authConfig.getAppKey() + "/" + imei

        //用身份证号、appKey和IMEI重新获取token
        val client = OkHttpClient.Builder()
            .connectTimeout(20000, TimeUnit.MILLISECONDS)
            .readTimeout(20000, TimeUnit.MILLISECONDS)
            .callTimeout(20000, TimeUnit.MILLISECONDS)
            .writeTimeout(20000, TimeUnit.MILLISECONDS)
            .build()
        val request: Request = Request.Builder()
            .get()
            .url(getTokenUrl)
            .build()
        // Runs synchronously on the interceptor's thread, so the caller's request can wait up to
        // about 20 seconds longer.
        val call = client.newCall(request)
        val response = call.execute()
        if (response.isSuccessful) {
            var body = response.body
            var string = body?.string()
            val tokenResponse = gson.fromJson(string, TokenResponse::class.java)
            // A refresh reply with a code other than 200 leaves the old token in place and returns
            // the expired-token response.
            if (tokenResponse.code != 200) return authResponse
            val token = AuthToken(tokenResponse.msg, System.currentTimeMillis())
            Log.i("AuthInterceptor", "token 已过期已刷新了")
            // Saved as JSON under SP_TOKEN in preferences named after the package, together with
            // the time it was fetched.
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
                .putString(AuthConst.SP_TOKEN, gson.toJson(token))
                .apply()
            // Later requests through this same interceptor use the new token.
            this.token = token.token

            url = "${AuthConst.SECURITY_BUS}$busKey/${token.token}$originalUrl"
            val request = originalRequest.newBuilder()
                .url(url)
                .build()
            // The stale response is closed before the retry so its connection and body are
            // released.
            authResponse.close()
            return chain.proceed(request)
        }
        // An HTTP failure of the refresh call returns the expired-token response to the caller.
        return authResponse
    }
}
