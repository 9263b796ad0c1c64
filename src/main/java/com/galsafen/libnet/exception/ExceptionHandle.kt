/*
 * Converts any throwable from a network call into a ResponseThrowable that carries an ERROR
 * category code and message. Retrofit HTTP, JSON parsing, connection, SSL and timeout exceptions
 * map to fixed categories. Any other throwable keeps its own message under the unknown code.
 */
package com.galsafen.libnet.exception

import android.net.ParseException
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

object ExceptionHandle {
    fun handleException(e: Throwable): ResponseThrowable {
        val ex: ResponseThrowable
        when(e){
            is HttpException -> ex = ResponseThrowable(ERROR.HTTP_ERROR, e)
            is JsonParseException,is JSONException,is ParseException,is MalformedJsonException ->
                ex = ResponseThrowable(ERROR.PARSE_ERROR, e)
            is ConnectException ->ex = ResponseThrowable(ERROR.NETWORD_ERROR, e)
            is SSLException ->ex = ResponseThrowable(ERROR.SSL_ERROR, e)
            is SocketTimeoutException ->ex = ResponseThrowable(ERROR.TIMEOUT_ERROR, e)
            is UnknownHostException ->ex = ResponseThrowable(ERROR.TIMEOUT_ERROR, e)
            else -> ex = if(!e.message.isNullOrEmpty()){
                // Any unmatched throwable with a non-empty message takes this branch, including a
                // ResponseThrowable, so its code is replaced by the unknown key.
                ResponseThrowable(ERROR.UNKNOWN.key, e.message!!, e)
            }else{
                // This branch is reached only when the message is null or empty, and it reuses an
                // existing ResponseThrowable's code and text.
                if (e is ResponseThrowable && e.errMsg.isNotEmpty()) {
                    ResponseThrowable(e.code, e.errMsg, e)
                } else {
                    ResponseThrowable(ERROR.UNKNOWN, e)
                }
            }
        }
        return ex
    }
}
