/*
 * Sends chat, system and task messages to a message-queue HTTP service and encodes their payloads.
 * Each public send method builds a message map with the sender uid from pmqUid and either a target
 * user or a group. It serializes the content with Gson, scrambles it through compile, wraps it
 * with pmqAid and pmqToken, and hands the result to sendMsg. sendMsg posts the JSON on an IO
 * thread, strips a fixed prefix from the reply, Base64-decodes and gunzips it, and tells the
 * optional callback on the main thread whether the reply code is 0.
 */
package com.galsafen.collectiontools_pgis.service

import android.annotation.SuppressLint
import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.splash.UserInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject
import per.goweii.rxhttp.kt.request.Api
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

object MessageApi : Api() {

    /**
     * Returns a Retrofit proxy for ApiServices from the base Api class; sendMsg passes false here
     * and reads each reply as a raw String.
     */
    fun api(isGson: Boolean): ApiServices {
        return api(ApiServices::class.java, isGson)
    }

    /**
     * sendMsg places this value directly before sendUrl with no separator, so any slash between
     * host and path has to come from one of the two; the setter only stores the value.
     */
    var baseUrl: String = GlobalConstant.address("http://203.0.113.10:8927")
        set(host) {
            field = host
        }

    //应用信息接口地址
    internal val appInfoUrl = "/app/array"
    /**
     * Unlike the other paths this one is a var, so callers can change where sendMsg posts.
     */
    internal var sendUrl = "/mq/message"
    internal val receiverMsgUrl = "/mq/message/take"
    internal val addGroupUrl = "/mq/group/user/add"
    internal val queryMembersUrl = "/mq/group/user"

    var appName = "消防接处警node版"
    var systemMessage = "systemonlinegroup"
    /**
     * pmqAid and pmqToken go into every outgoing envelope, and pmqUid becomes the from field; all
     * start empty, so sends made before they are assigned carry empty values.
     */
    var pmqToken = ""
    var pmqAid = ""
    var pmqUid = ""
    var pmqUidDePrefix = ""

    var JCJ = ""
    var JCDP= ""
    /**
     * Read fresh on each access, so it reflects whatever user UserManager holds at send time, and
     * it may be null.
     */
    private val userEntity: UserInfo?
        get() = UserManager.instance.getUserInfo()

    interface ApiServices {
        @FormUrlEncoded
        @POST
        fun getAppInfo(
            @Url url: String,
            @Field("uid") uid: String,
            @Field("pwd") pwd: String
        ): Observable<String>

        @POST
        fun sendMsg(@Url uri: String, @Body body: RequestBody): Observable<String>

        @POST
        fun receiverMsg(@Url uri: String, @Body body: RequestBody): Observable<String>

        @FormUrlEncoded
        @POST
        fun addGroup(
            @Url uri: String,
            @Field("aid") aid: String,
            @Field("access_token") access_token: String,
            @Field("gid") gid: String,
            @Field("id") id: String
        ): Observable<String>

        @FormUrlEncoded
        @POST
        fun queryMembers(
            @Url uri: String,
            @Field("aid") aid: String,
            @Field("access_token") access_token: String,
            @Field("gid") gid: String
        ): Observable<String>
    }

    /**
     * The caller's map is changed in place: a missing or empty sendName is filled from the current
     * user's name, which becomes the text "null" when no user is stored. The map is nested under
     * msg beside the CHAT_SAVE command, and compile scrambles that wrapper, not the bare map.
     */
    @SuppressLint("CheckResult")
    fun sendMessage(msg: HashMap<String, Any>, callback: ((Boolean) -> Unit)? = null) {
        val data = HashMap<String, Any>()
        data["from"] = pmqUid

        if (msg["sendName"]?.toString().isNullOrEmpty()) {
            msg["sendName"] = userEntity?.name.toString()
        }
        // A missing receiveId becomes an empty string and is sent as a direct target; for example
        // "group|42" goes to gid, while "u42" goes to to.
        val id = msg["receiveId"] ?: ""

        //判断是否群聊消息
        if (id.toString().startsWith("group|")) {
            data["gid"] = id
        } else {
            data["to"] = id
        }

        data["rebacker"] = 1
        // online is 0 here but 1 in the two system senders; the value is passed through unchanged
        // to the service.
        data["online"] = 0
        val msgContent = HashMap<String, Any>()
        msgContent["cmd"] = PmqEnum.CHAT_SAVE
        msgContent["msg"] = msg

        val json = Gson().toJson(msgContent)
        data["data"] = MessageApi.compile(json)

        val sendContent = HashMap<String, Any>()
        sendContent["aid"] = MessageApi.pmqAid
        sendContent["access_token"] = MessageApi.pmqToken
        sendContent["message"] = data
        sendMsg(sendContent, callback)
    }

    /**
     * Sends msg as it is, with no command wrapper, and logs the plain message before scrambling.
     * gid holds systemMessage and zhzxOnline joined with a comma into one value.
     */
    fun sendTaskInstructionMessage(msg: HashMap<String, Any>, callback: ((Boolean) -> Unit)? = null) {

        Log.e("Message",Gson().toJson(msg))
        val data = HashMap<String, Any>()
        data["from"] = pmqUid

        data["gid"] = "${MessageApi.systemMessage},zhzxOnline"

        data["rebacker"] = 1
        data["online"] = 1
        val json = Gson().toJson(msg)
        data["data"] = MessageApi.compile(json)

        val sendContent = HashMap<String, Any>()
        sendContent["aid"] = MessageApi.pmqAid
        sendContent["access_token"] = MessageApi.pmqToken
        sendContent["message"] = data
        sendMsg(sendContent,callback)
    }

    /**
     * Builds the same envelope as sendTaskInstructionMessage, but addresses only the systemMessage
     * group.
     */
    @SuppressLint("CheckResult")
    fun sendSystemMessage(msg: HashMap<String, Any>, callback: ((Boolean) -> Unit)? = null) {

        val data = HashMap<String, Any>()
        data["from"] = pmqUid

        data["gid"] = MessageApi.systemMessage

        data["rebacker"] = 1
        data["online"] = 1
        val json = Gson().toJson(msg)
        data["data"] = MessageApi.compile(json)

        val sendContent = HashMap<String, Any>()
        sendContent["aid"] = MessageApi.pmqAid
        sendContent["access_token"] = MessageApi.pmqToken
        sendContent["message"] = data
        sendMsg(sendContent,callback)
    }

    @Synchronized
    @SuppressLint("CheckResult")
    private fun sendMsg(map: HashMap<String, Any>, callback: ((Boolean) -> Unit)? = null) {
        val mediaType = "application/json".toMediaTypeOrNull()
        val json: String = Gson().toJson(map)
        val body = RequestBody.create(mediaType, json)
        api(false)
            .sendMsg("${baseUrl}${sendUrl}", body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The reply must begin with the PMQ/gz marker followed by Base64 gzip text; a
                // shorter reply or bad data throws inside this handler.
                val substring = it.substring("PMQ/gz".length)
                val uncompress = uncompress(substring)
                Log.e("Message", uncompress)
                val jsonObject = JSONObject(uncompress)
                // optInt returns 0 when code is absent, so a reply with no code field counts as
                // success.
                val code = jsonObject.optInt("code")
                if (null != callback) {
                    callback(code == 0)
                }
            }, {
                // Network and HTTP errors report false; with no callback the failure is only
                // logged.
                if (null != callback) {
                    callback(false)
                }
                Log.e("Message", "发送消息" + "失败--" + it.message)
            })
    }

    /**
     * Reverses compress: it Base64-decodes, gunzips in 1 KB chunks and turns the bytes into text
     * with the platform default charset. Decode or gzip errors reach the caller after the finally
     * block closes the streams.
     */
    fun uncompress(value: String): String {
        var out: ByteArrayOutputStream? = null
        var byteArrayIS: ByteArrayInputStream? = null
        var gunzip: GZIPInputStream? = null
        try {
            out = ByteArrayOutputStream()
            val input = Base64.decode(value, Base64.DEFAULT)
            byteArrayIS = ByteArrayInputStream(input)
            gunzip = GZIPInputStream(byteArrayIS)
            val buffer = ByteArray(1024)
            var offset: Int
            while (gunzip.read(buffer).also { offset = it } != -1) {
                out.write(buffer, 0, offset)
            }
            return out.toString()
        } finally {
            out?.close()
            byteArrayIS?.close()
            gunzip?.close()
        }
    }

    @Throws(IOException::class)
    fun compress(value: String): String {
        // Empty input is returned unchanged rather than as a bare gzip header.
        if (value.length == 0) {
            return value
        }
        val out = ByteArrayOutputStream()
        val gzip = GZIPOutputStream(out)
        try {
            gzip.write(value.toByteArray())
        } finally {
            out.close()
            gzip.close()
        }
        // Base64.DEFAULT wraps long output with line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)
    }

    /**
     * The first char is shifted by the string length, and each later char by the original char
     * before it; toChar wraps sums at 16 bits, and the result is then escaped. Example: for "ab",
     * 97+2=99 gives 'c', and 98+97=195 is written by escape as %c3, so the output is "c%c3". An
     * empty string throws because code[0] is read first.
     */
    fun compile(code: String): String {
        val c = StringBuilder()
        c.append((code[0].code + code.length).toChar())
        for (i in 1 until code.length) {
            c.append((code[i].code + code[i - 1].code).toChar())
        }
        return escape(c.toString())
    }

    /**
     * Applies exactly the same transform as compile.
     */
    fun compileRebot(code: String): String {
        val c = StringBuilder()
        c.append((code[0].code + code.length).toChar())
        for (i in 1 until code.length) {
            c.append((code[i].code + code[i - 1].code).toChar())
        }
        return escape(c.toString())
    }

    /**
     * Unescapes first, then subtracts in order: the first char minus the length, and each later
     * char minus the already decoded previous char. Example: "c%c3" unescapes to 'c' and char 195;
     * 99-2=97 gives 'a', then 195-97=98 gives 'b', so the result is "ab".
     */
    fun unCompile(value: String): String {
        val uc = unescape(value)
        val c = StringBuilder()
        c.append((uc[0].code - uc.length).toChar())
        for (i in 1 until uc.length) {
            c.append((uc[i] - c[i - 1]).toChar())
        }
        return c.toString()
    }

    /**
     * Letters, digits and specialSymbols pass through. Other chars below 256 become % plus two hex
     * digits, and larger ones become %u plus four hex digits; six slots per char cover the longest
     * form.
     */
    private fun escape(src: String): String {
        var i: Int
        var j: Char
        val tmp = StringBuffer()
        tmp.ensureCapacity(src.length * 6)
        i = 0
        while (i < src.length) {
            j = src[i]
            if (Character.isDigit(j) || Character.isLowerCase(j) || Character.isUpperCase(j) || specialSymbols.contains(j)) tmp.append(
                j
            ) else if (j.code < 256) {
                tmp.append("%")
                // Pads single-digit hex so every short escape has exactly two digits, the fixed
                // width unescape reads.
                if (j.code < 16) tmp.append("0")
                tmp.append(Integer.toString(j.code, 16))
            } else {
                tmp.append("%u")
                tmp.append(Integer.toString(j.code, 16).padStart(4, '0'))
            }
            i++
        }
        return tmp.toString()
    }

    /**
     * Copies plain runs unchanged between escapes; a % followed by u consumes six chars, and any
     * other % consumes three. Input that ends inside an escape throws on the index or substring
     * access.
     */
    fun unescape(src: String): String {
        val tmp = StringBuffer()
        tmp.ensureCapacity(src.length)
        var lastPos = 0
        var pos = 0
        while (lastPos < src.length) {
            pos = src.indexOf("%", lastPos)
            if (pos == lastPos) {
                if (src[pos + 1] == 'u') {
                    val ch = src.substring(pos + 2, pos + 6).toInt(16).toChar()
                    tmp.append(ch)
                    lastPos = pos + 6
                } else {
                    val ch = src.substring(pos + 1, pos + 3).toInt(16).toChar()
                    tmp.append(ch)
                    lastPos = pos + 3
                }
            } else {
                if (pos == -1) {
                    tmp.append(src.substring(lastPos))
                    lastPos = src.length
                } else {
                    tmp.append(src.substring(lastPos, pos))
                    lastPos = pos
                }
            }
        }
        return tmp.toString()
    }

    /**
     * % is not listed, so a literal % in scrambled text is always escaped as %25 and unescape
     * never reads it as plain text.
     */
    private val specialSymbols = arrayListOf('-', '_', '.', '+', '*', '@', '/')
}
