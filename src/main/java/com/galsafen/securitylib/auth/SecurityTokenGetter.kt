/*
 * Returns a bus token for a user card, app key and device ID, reusing the JSON AuthToken cached in
 * the app's private SharedPreferences until it reports that it needs a refresh. Otherwise it sends
 * a synchronous GET over OkHttp, stores the new token with its fetch time and returns it. Failed
 * attempts retry by recursion, counted by the shared retryCount.
 */
package com.galsafen.securitylib.auth

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 获取总线 token
 *
 * 请求地址由 idCard、appKey 和 imei 拼接而成
 * 先到本地查找有没有token 并判断 有要没有过期 没有过期就直接返回
 * 过期了去总线获取token 并存到sp中
 */
object SecurityTokenGetter {
    // 重试次数 全局
    var retryCount = 3

    @Throws(IOException::class)
    fun getSecurityToken(context: Context, info: TfInfo, appKey: String): String {
        // Counted down on every attempt and checked only after a failure: starting from 3, the
        // calls see 2, 1, 0 and -1, so four attempts run before the IOException escapes.
        retryCount--

        val gson = Gson()
        val sp: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        val tokenStr = sp.getString(AuthConst.SP_TOKEN, "")
        if (!TextUtils.isEmpty(tokenStr)) {
            val token = gson.fromJson(tokenStr, AuthToken::class.java)
            if (!token.isNeedRefresh()) return token.token
        }

        // 组装要获取token需要的信息
        val idCard = info.userCardId
        val imei = info.IMEI
        // The path segments are appended without encoding, in the order card ID, app key, device
        // ID.
        val url = AuthConst.SECURITY_BUS_TOKEN + idCard + "/" + appKey + "/" + imei

        val httpClient = OkHttpClient.Builder()
            .connectTimeout(20000, TimeUnit.MILLISECONDS)
            .readTimeout(20000, TimeUnit.MILLISECONDS)
            .callTimeout(20000, TimeUnit.MILLISECONDS)
            .writeTimeout(20000, TimeUnit.MILLISECONDS)
            .build()
        val request = Request.Builder()
            .get()
            .url(url)
            .build()
        try {
            // execute blocks the calling thread, so this method must not be called on the main
            // thread.
            val response = httpClient.newCall(request).execute()
            if (response.isSuccessful){
                // The token string is read from the msg field; a reply with another code than 200 is
                // a failure and retried.
                val tokenResponse = gson.fromJson(response.body?.string(), TokenResponse::class.java)
                if (tokenResponse.code != 200) throw IOException(tokenResponse.msg)
                // 存储到 sp
                val token = AuthToken(tokenResponse.msg, System.currentTimeMillis())
                sp.edit().putString(AuthConst.SP_TOKEN,gson.toJson(token)).apply()

                // Reset after a success so the next fetch gets the full set of attempts again.
                retryCount = 3
                return tokenResponse.msg
            }else{
                if (retryCount < 0) throw IOException("获取总线token失败")
                return getSecurityToken(context, info, appKey)
            }
        }catch (e: Exception){
            if (retryCount < 0) throw IOException("获取总线token失败")
            return getSecurityToken(context, info, appKey)
        }
    }
}
