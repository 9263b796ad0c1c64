/*
 * An OkHttp interceptor that logs each call at the chosen Level and can reroute some requests
 * through a proxy endpoint. intercept first turns the request parameters into text (JSON for GET
 * query strings and form bodies, raw text otherwise). When GlobalConstant.isOpenP2s is set and the
 * URL contains "/cdgis/" or "/mq/", it builds a POST to the URL prefix that wraps the route and
 * parameters in JSON. ignoreLogReq then decides whether logging is skipped. Either way, the
 * possibly rewritten request is what gets sent. All output goes through Logger with an integer
 * type from 0 to 4.
 */
package com.galsafen.collectiontools_pgis.utils

import com.google.gson.Gson
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okio.Buffer
import okio.GzipSource
import org.json.JSONException
import org.json.JSONObject

/**
 * 打印日志的拦截器
 *
 * @property logger 打印日志的接口
 *
 * (类的主构造函数)
 */
class CustomHttpLoggingInterceptor @JvmOverloads constructor(
    private val logger: Logger = Logger.DEFAULT //DEFAULT中重写了log函数
) : Interceptor {

    /**
     * Never changed in place. redactHeader builds a new case-insensitive set and swaps it in, so a
     * concurrent reader in logHeader sees either the old set or the new one in full.
     */
    @Volatile
    private var headersToRedact:Set<String>  = emptySet() //设置为空set。但是并不是null,这样不用判空

    /**
     * 打印日志的几种级别
     */
    enum class Level {
        /**
         * NONE 不打印
         */
        NONE,

        /**
         * BASIC 打印 请求行 和 响应状态行
         * Request：
         * --> GET url http/1.1 (58-byte body)
         *      请求方法 请求url HTTP协议版本号(body中的字节长度)
         *
         * Response:
         * -- 200 OK url (0ms, 2-byte body)
         *      响应码 描述 请求url(耗时, body中字节长度)
         *
         */
        BASIC,

        /**
         * HEADERS 在BASIC的基础上打印 XFAuth请求头 和 结束标记
         * Request：
         * XFAuth: ...
         * --> END GET 表示 该请求的方式结束
         *
         * Response:
         * -- END HTTP
         *
         */
        HEADERS,

        /**
         * BODY 在HEADERS的基础上打印 请求体 和 响应体
         * Request：
         * --> END GET (0-byte body) --> 表示该请求的方式请求体是0字节
         *
         * Response:
         * [] --> 表示 响应体
         * -- END HTTP (2-byte body)
         */
        BODY
    }

    /**
     * The JvmName gives Java callers a level(Level) setter. setLevel below returns this so it can
     * be chained.
     */
    @set:JvmName("level")
    @Volatile
    var level = Level.BODY //默认打印body中的日志
        set(level) {
            field = level
        }

    /**
     * The copy-then-replace order keeps earlier names in the set. Adding the same name twice
     * leaves the set unchanged.
     */
    fun redactHeader(name: String){
        val newHeadersToRedact = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
        newHeadersToRedact.addAll(headersToRedact)
        newHeadersToRedact.add(name)
        headersToRedact = newHeadersToRedact
    }

    /**
     * 给自定义设置日志打印level
     */
    fun setLevel(level: Level): CustomHttpLoggingInterceptor {
        this.level = level
        return this
    }

    /**
     * Hidden behind a different JVM name and an ERROR deprecation level, so it cannot clash with
     * the property getter or be called from Kotlin.
     */
    @JvmName("_deprecated_level")
    @Deprecated(
        message = "moved to var",
        replaceWith = ReplaceWith(expression = "level"),
        level = DeprecationLevel.ERROR
    )
    fun getLevel(): Level = level

    /**
     * 打印日志的接口
     * type: 0-verbose 1-debug 2-info 3-warn 4-error
     */
    interface Logger {
        fun log(type: Any, message: String)

        companion object {
            /**
             * [Logger] 的默认实现
             * 实现了上面接口中的log方法
             * 然后将日志打印
             */
            @JvmField
            val DEFAULT: Logger = object : Logger {
                // The type is matched against the Ints 0 to 4. Any other value is dropped without
                // output. The tag carries the type, for example "HttpLog3" for a warning.
                override fun log(type: Any, message: String) {
                    when (type) {
                        0 -> com.galsafen.collectiontools_pgis.utils.Logger.v("HttpLog$type", message) //显示所有的信息
                        1 -> com.galsafen.collectiontools_pgis.utils.Logger.d("HttpLog$type", message)  //调试信息 调试的时候使用
                        2 -> com.galsafen.collectiontools_pgis.utils.Logger.i("HttpLog$type", message) //重要数据 硬件信息
                        3 -> com.galsafen.collectiontools_pgis.utils.Logger.w("HttpLog$type", message) //可能出现的问题 提醒后台预防问题
                        4 -> com.galsafen.collectiontools_pgis.utils.Logger.e("HttpLog$type", message) //错误信息 致命问题
                    }
                }
            }
        }
    }

    @Throws(IOException::class, JSONException::class)
    override fun intercept(chain: Interceptor.Chain): Response { //当前的拦截器中的 获得 请求体和相应体
        // Read once, so a level change made during the call does not mix two levels in one log.
        val level = this.level
        val originalRequest = chain.request()

        val reqUrl = originalRequest.url.toString()
        var reqParams = ""
        // Query pairs go into a JSONObject in order. A repeated name keeps only its last value, so
        // ?a=1&a=2 becomes {"a":"2"}.
        if(originalRequest.method == "GET"){
            val jsonObj = JSONObject()
            for (i in 0 until originalRequest.url.queryParameterNames.size){
                jsonObj.put(originalRequest.url.queryParameterName(i),originalRequest.url.queryParameterValue(i))
            }
            reqParams = jsonObj.toString()
        }else{
            // With a null body nothing is written, and reqParams becomes an empty string.
            val buffer= Buffer()
            originalRequest.body?.writeTo(buffer)
            reqParams = buffer.readByteString().utf8()

            //尝试解析表单格式的
            try {
                // A body that is not a FormBody, including a null one, throws here. It is caught,
                // and the raw text is kept. For a form body, the names and values are still
                // URL-encoded. An empty form also keeps the raw text.
                val formBody = originalRequest.body as FormBody
                val jsonObj = JSONObject()
                for (i in 0 until formBody.size){
                    jsonObj.put(formBody.encodedName(i), formBody.encodedValue(i))
                }
                if (jsonObj.length() > 0){
                    reqParams = jsonObj.toString()
                }
            }catch (e : Exception){
                e.printStackTrace()
            }

        }

        var originalRequestProxy: Request = originalRequest

        val proxyTag: String //代理接口标识，命中cdgis或mq接口时不为空
        val proxyUrl : String //代理请求地址，即原始接口的前缀部分
        val pmqParam = "mq" //pmq mq接口
        val xfParam = "cdgis" //xfjy 老接口
        if (reqUrl.contains("/$xfParam/")) {
            proxyUrl = reqUrl.substring(0,reqUrl.indexOf(xfParam)-1)
            proxyTag = getEnvironmentInterfaceTag(reqUrl.substring(reqUrl.indexOf(xfParam),reqUrl.length))
        }else if(reqUrl.contains("/${pmqParam}/")){
            proxyUrl = reqUrl.substring(0,reqUrl.indexOf(pmqParam)-1)
            proxyTag = getEnvironmentInterfaceTagForPmq(reqUrl.substring(reqUrl.indexOf(pmqParam),reqUrl.length))
        }else{
            proxyUrl = ""
            proxyTag = ""
        }

        // Gson writes reqParams as a JSON string value, so the body looks like
        // {"router":"t_ide/...","data":"{\"x\":\"1\"}"}. Empty parameters become "{}". The
        // original headers and tag are carried over, but the method is always POST.
        if(proxyTag.isNotEmpty() && GlobalConstant.isOpenP2s){
            //请求参数
            logger.log(1,reqParams)

            val builder = Request.Builder().url(proxyUrl)
                    .headers(originalRequest.headers)
            val body = RequestBody.create("application/json".toMediaTypeOrNull(),Gson().toJson(hashMapOf(
                    Pair("router",proxyTag),
                    Pair("data",if(reqParams.isEmpty()) JSONObject().toString() else reqParams)))
            )
            builder.method("POST",body)//以POST方式提交包装后的请求体
                .tag(originalRequest.tag()) // 将tag重新添加到builder中
            originalRequestProxy = builder.build()

        }


        // The check uses the original URL and parameters, not the proxied request.
        val ignorePacketReq = ignoreLogReq(reqUrl,reqParams) //忽略日志请求
        // No timing or response logging happens on this path. The rewritten request is still the
        // one sent.
        if (level == Level.NONE || ignorePacketReq) { //打印日志的类型是不打印或者是忽略的请求，就先直接将请求放行。不需要读request,就可以直接先进行放行
            return chain.proceed(originalRequestProxy)
        }

        //以下代码 从level为BASIC之后开始

        val logBody = level == Level.BODY //需要打印body中的日志，就打印body中的日志
        // BODY implies HEADERS, so logHeaders is true for both.
        val logHeaders = logBody || level == Level.HEADERS

        val requestBody = originalRequestProxy.body
        val buffer= Buffer()
        requestBody?.writeTo(buffer)

        val connection = chain.connection()
        // The proxied request's method and URL are logged, so a rerouted call shows as POST to the
        // prefix. The protocol appears only when the chain has a connection.
        var requestStartMessage = ("--> " + originalRequestProxy.method + ' '//请求行
                + originalRequestProxy.url + if (connection != null) " " + connection.protocol() else "")
        // This applies only at BASIC. contentLength() can be -1 when the length is unknown.
        if (!logHeaders && requestBody != null) {//不需要打印header并且body中的内容不为null
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)"
        }
        if(!ignorePacketReq){
            logger.log(1, requestStartMessage) // 请求行
        }

        if (logHeaders) {
            val headers = originalRequestProxy.headers //打印请求头
            if(!ignorePacketReq){
                for (i in 0 until headers.size) {
                    // Only a header named exactly "XFAuth" (case-sensitive) is printed. Every
                    // other request header is left out.
                    if("XFAuth" == headers.name(i)){
                        logHeader(headers, i)
                    }
                }
            }


            if (logBody && requestBody != null) {

                // Encoded, duplex and one-shot bodies are not read. A one-shot body could not be
                // written again when the request is sent.
                if (bodyHasUnknownEncoding(originalRequestProxy.headers)) { //请求体内容未知编码 
                    if(!ignorePacketReq){
                        logger.log(0, "--> END " + originalRequestProxy.method + " (encoded body omitted)")
                    }
                } else if (requestBody.isDuplex()) {//双工请求体
                    if(!ignorePacketReq){
                        logger.log(0, "--> END " + originalRequestProxy.method + " (duplex request body omitted)")
                    }
                } else if (requestBody.isOneShot()) {//请求体内容一次性
                    if(!ignorePacketReq){
                        logger.log(0, "--> END " + originalRequestProxy.method + " (one-shot body omitted)")
                    }
                } else {

                    val requestBuffer = Buffer()
                    // Writes a separate copy, which leaves the body intact for chain.proceed.
                    requestBody.writeTo(requestBuffer)
                    val contentType = requestBody.contentType()
                    // Uses the charset declared in the content type and falls back to UTF-8.
                    val charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                    if(!ignorePacketReq){
                        logger.log(0, requestBuffer.readString(charset))
                        logger.log(0, "--> END " + originalRequestProxy.method + " (" + requestBody.contentLength() + "-byte body)")
                    }

                }
            } else {
                if(!ignorePacketReq){
                    logger.log(0, "--> END " + originalRequestProxy.method)
                }
            }
        }



        // Only the time spent in proceed is measured.
        val startNs = System.nanoTime()
        val response: Response
        response = try {
            chain.proceed(originalRequestProxy) //返回响应
        } catch (e: Exception) {
            if(!ignorePacketReq){
                logger.log(4, "-- HTTP FAILED: $e")
            }
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        val responseBody = response.body!!
        val contentLength = responseBody.contentLength()
        // -1 from contentLength() means the server gave no length.
        val bodySize = if (contentLength != -1L) "$contentLength-byte" else "unknown-length" //判断body长度，未知长度，或者body长度

        if(!ignorePacketReq) {
            logger.log(3, "-- " + response.code + (if (response.message.isEmpty()) "" else ' ' + response.message) //拼接：message为空时不拼接
                    + ' ' + response.request.url //代表响应体中的请求url
                    + " (" + tookMs + "ms" + (if (!logHeaders) ", $bodySize body" else "") //请求耗时
                    + ')'
            )
        }


        if (logHeaders) {
            val headers = response.headers
            // promisesBody() is false for responses such as HEAD or 204/304, which go to the plain
            // END line.
            if (logBody && response.promisesBody()) { //有响应体
                if (bodyHasUnknownEncoding(response.headers)) { //未知的请求体编码
                    if(!ignorePacketReq){
                        logger.log(0, "-- END HTTP (encoded body omitted)")
                    }
                } else {
                    val source = responseBody.source()
                    // Pulls the whole body into the source's buffer. Logging reads only clones of
                    // that buffer, so the caller can still consume the body.
                    source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.

                    var buffer = source.buffer//buffer 源
                    var gzippedLength: Long? = null

                    // The decompression works on a clone, so the compressed bytes stay in the
                    // source for the caller. gzippedLength records the compressed size for the END
                    // line.
                    if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) { //判断gzip压缩？
                        gzippedLength = buffer.size
                        GzipSource(buffer.clone()).use { gzippedResponseBody -> //如果进行gzip压缩的话，就开启io,管理接收gzip压缩后的返回结果，再进行解压
                            buffer = Buffer()
                            buffer.writeAll(gzippedResponseBody)//将gzipResponseBody 写出到新创建的buffer中去
                        }
                    }

                    val contentType = responseBody.contentType()
                    val charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                    // A declared length of 0 skips printing. An unknown length (-1) still prints.
                    if (contentLength != 0L) {//内容长度不为0
                        if(!ignorePacketReq){
                            logger.log(0, buffer.clone().readString(charset)) //读取clone的buffer，不消耗原响应体
                        }
                    }
                    if (gzippedLength != null) {
                        if(!ignorePacketReq){
                            // This prints, for example, "-- END HTTP (1200-byte, 300-gzipped-byte
                            // body)", with the decompressed size first.
                            logger.log(0, "-- END HTTP (" + buffer.size + "-byte, " + gzippedLength + "-gzipped-byte body)")
                        }
                    } else {
                        if(!ignorePacketReq){
                            logger.log(0, "-- END HTTP (" + buffer.size + "-byte body)")
                        }
                    }
                }
            } else {
                if(!ignorePacketReq){
                    logger.log(0, "-- END HTTP")
                }
            }
        }

        return response
    }

    /**
     * 添加信息头
     */
    private fun logHeader(headers: Headers, i: Int) {
        // Once redactHeader has run, the lookup ignores case. The value is then replaced by a
        // fixed marker and the name is still shown.
        val value = if (headersToRedact.contains(headers.name(i))) "██" else headers.value(i)
        logger.log(2, headers.name(i) + ": " + value)
    }

    /**
     * 在日志拦截器接口中 判断body是否具有未知的编码格式
     */
    private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
        // A missing Content-Encoding header counts as known. Only identity and gzip, in any case,
        // are accepted.
        val contentEncoding = headers["Content-Encoding"] ?: return false //没有编码头，视为已知编码
        return !contentEncoding.equals("identity", ignoreCase = true) && //既不是identity也不是gzip，就是未知编码
                !contentEncoding.equals("gzip", ignoreCase = true)
    }

    /**
     * 忽略的一些请求
     */
    private fun ignoreLogReq(url : String, params : String) : Boolean{
        return try{
            var ignore = false
            // Parameters that are not a JSON object, such as a raw text body, make the constructor
            // throw. The catch then returns true, so such requests are treated as ignored.
            val dataObj = JSONObject(if(params.isEmpty())"{}" else params)
            // optString returns an empty string for missing keys, so all four keys must be present
            // with these exact string forms.
            if(url.contains("buz_getJqxxList") && dataObj.optString("isapp") == "1" && dataObj.optString("sfyx") == "true" && dataObj.optString("size") == "1" && dataObj.optString("current") == "1")
                ignore = true
            else if(url.contains("mq/message/take"))
                ignore = true
            else if(url.contains("/app/array"))
                ignore = true

            ignore
        }catch (e : Exception){
            e.printStackTrace()
            true
        }
    }

    /**
     * 包装请求
     */
    private fun packegingReq(url : String) : Boolean{
        // Because && binds tighter than ||, the jqxx check needs both URL fragments, while either
        // of the other two fragments alone returns true.
        return url.contains("xfjy_dl/xfjy_ChkUserStatus") || url.contains("buz_getJqxxList") && url.contains("isapp=1&sfyx=true&size=1&current=1") || url.contains("mq/message/take")
    }

    /**
     * 获取代理接口标识
     */
    private fun getEnvironmentInterfaceTag(reqUrl : String) : String{
        // This prepends the prefix to the path that starts at "cdgis", for example "cdgis/a"
        // becomes "t_ide/cdgis/a".
        var proxyUrlParam = "t_ide/"  //代理
        return proxyUrlParam + reqUrl
    }
    
    /**
     * 获取pmq代理接口标识
     */
    private fun getEnvironmentInterfaceTagForPmq(reqUrl : String) : String{
        // Same as the cdgis case, with the "t_pmq2/" prefix, for example "mq/x" becomes
        // "t_pmq2/mq/x".
        var proxyUrlParam = "t_pmq2/"  //代理
        return proxyUrlParam + reqUrl
    }

}
