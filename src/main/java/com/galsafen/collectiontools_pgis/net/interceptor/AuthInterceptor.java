/*
 * Routes each request through a gateway and refreshes the gateway token when the reply asks for
 * it. The request URL is rebuilt from a gateway base, an app code looked up by the original host,
 * a token read as JSON from shared preferences, and the original path and query. The reply body is
 * read from a copy of its buffer, so the caller still receives it intact. If the body parses as a
 * TokenResponse with code 97, a new token is fetched over HttpURLConnection, saved under the same
 * preferences key, and the request is sent once more with it.
 */
package com.galsafen.collectiontools_pgis.net.interceptor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galsafen.authlib.AuthToken;
import com.galsafen.securitylib.auth.TokenResponse;
import com.galsafen.collectiontools_pgis.global.GlobalConstant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * <p>描述：网络请求拦截器</p>
 * <p>
 * APP 授权认证信息拦截器
 * 拦截返回数据，并对过期 TOKEN 进行刷新动作
 * </p>
 */
public class AuthInterceptor implements Interceptor {
    private static final String TAG = "AuthInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取 HTTP 操作
        Request request = chain.request();
        HttpUrl url = request.url();
        //获取编码后的 URL 路径，如果 URL 无数据，则赋值 ""
        String encodedPath = url.encodedPath();
        encodedPath = TextUtils.isEmpty(encodedPath) ? "" : encodedPath;
        //获取编码后的 URL 查询字符串，如果 URL 无数据，则赋值 ""
        String encodedQuery = url.encodedQuery();
        // The "?" is added only when a query exists: for path "/a/b" and query "x=1", url_path
        // becomes "/a/b?x=1", and with no query it is just "/a/b".
        encodedQuery = TextUtils.isEmpty(encodedQuery) ? "" : "?" + encodedQuery;
        //获取 URL 地址，用于拼接 URL 地址
        String url_path = encodedPath + encodedQuery;
        //根据域获取应用编码
        String appCode = GlobalConstant.INSTANCE.getBUS_KEY_MAP().get(url.host());
        //获取应用上下文对象
        Application application = Utils.getApp();
        //获取 SP
        String auth_token = application.getSharedPreferences("AUTH_SP", Context.MODE_PRIVATE)
                .getString("SP_AUTH_TOKEN", "");
        // With no saved token the request goes to its original URL unchanged, and no refresh check
        // is made on its reply.
        if (TextUtils.isEmpty(auth_token)) {
            //说明此刻返回的 TOKEN 是空的
            LogUtils.e(TAG, "获取到的TOKEN为空");
            return chain.proceed(request);
        }
        //获取 TOKEN
        AuthToken savedToken = new Gson().fromJson(auth_token, AuthToken.class);
        //重新编译 HTTP 操作，修改请求地址
        request = request.newBuilder().url(GlobalConstant.INSTANCE.address("http://esb.gateway.example/service/api/") + appCode + "/"
                + savedToken.getToken() + url_path).build();
        //日志中不输出 TOKEN
        LogUtils.eTag(TAG, "代理地址", request.url().host() + url_path);
        //获取代理后结果
        okhttp3.Response response = chain.proceed(request);
        //获取返回体
        ResponseBody responseBody = response.body();
        //获取 ResponseBody 数据源
        BufferedSource source = responseBody.source();
        //请求长度为最大值
        source.request(Long.MAX_VALUE);
        //获取 BufferedSource 中 Buffer 数据，进行字符流的复制。
        Buffer buffer = source.buffer();
        //响应结果字符集为 UTF-8
        Charset charset = Charset.forName("UTF8");
        //获取 ResponseBody 中的媒体格式。如 application/json
        MediaType contentType = responseBody.contentType();
        // When Content-Type has no charset parameter, contentType.charset falls back to the UTF-8
        // argument passed in.
        if (contentType != null) {
            //获取 ResponseBody 中的字符集。
            charset = contentType.charset(Charset.forName("UTF8"));
        }
        //克隆 Buffer 数据，防止 Buffer 中的数据被修改
        String result = buffer.clone().readString(charset);
        //如果 result 为空，表示服务器返回空结果集，则直接结束拦截器的方法
        if (TextUtils.isEmpty(result)) {
            return response;
        }
        TokenResponse authEntity;
        try {
            //判断字符串是否为 json 格式，防止解析数据时报错
            authEntity = new Gson().fromJson(result, TokenResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            //JsonSyntaxException 表示字符串不规范的 json 格式，直接结束拦截器的方法
            return response;
        }
        // Only code 97 starts a refresh; a null parse or any other code returns the first reply as
        // received.
        if (authEntity != null && authEntity.getCode() == 97) {
            //说明 TOKEN 过期，从 SP 中读取卡串码
            SharedPreferences sharedPreferences = application.getSharedPreferences("AUTH_SP", Context.MODE_PRIVATE);
            //获取 imei 码
            String SP_IMEI = sharedPreferences.getString("SP_IMEI", "");
            //获取卡串码作为 PATH 路径
            String cardId = sharedPreferences.getString("SP_CARD_ID", "");
            // The token endpoint path is the card ID, a fixed app segment, then the IMEI, all read
            // from the same AUTH_SP preferences file as the token.
            String auth_path = GlobalConstant.INSTANCE.address("http://esb.gateway.example/token/") + cardId + "/YOUR_APP_CODE/" + SP_IMEI;
            //获取 AUTH URL 地址
            URL authUrl = new URL(auth_path);
            // 建立连接
            HttpURLConnection conn = (HttpURLConnection) authUrl.openConnection();
            // 设置连接属性
            conn.setRequestMethod("GET");
            // 使用 GET 方法获取
            // 配置输入输出流
            conn.setDoInput(true);
            conn.setDoOutput(false);
            // 配置连接超时
            conn.setConnectTimeout(20 * 1000);
            // Connect and read each time out after 20 seconds; a timeout raises an IOException
            // that propagates out of intercept.
            conn.setReadTimeout(20 * 1000);
            /*
             * 此处getInputStream会隐含调用connect();
             * 所以在调用getResponseCode()之前可以不用调用connect()
             * 因为getResponseCode()也会自动调用connect();
             * */
            //建立一个连接
            conn.connect();
            //按指定字符集（utf-8）编码
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
            String line;
            StringBuilder sb = new StringBuilder();
            //迭代整个数据流得到总的数据
            //拼接字符串 result
            while ((line = br.readLine()) != null) {
                // readLine drops line breaks, so a multi-line body is joined into one string
                // before it is trimmed and parsed.
                sb.append(line);
            }
            line = sb.toString();
            //去除空格
            line = line.trim();
            br.close();
            //断开连接
            conn.disconnect();

            // The retry below uses a fixed app segment with the new token, and its reply is
            // returned without another code check, so each call refreshes at most once.
            Gson gson = new Gson();
            TokenResponse tokenResponse = gson.fromJson(line, TokenResponse.class);
            //重新获取 TOKEN 并保存到 SP
            AuthToken authToken = new AuthToken();
            // The refresh reply carries the new token in its msg field, and the refresh time is
            // stamped in epoch milliseconds.
            authToken.setToken(tokenResponse.getMsg());
            authToken.setRefreshTime(System.currentTimeMillis());
            // apply() updates the in-memory preferences at once and writes to disk later, so the
            // next intercept already reads this token.
            application.getSharedPreferences("AUTH_SP", Context.MODE_PRIVATE)
                    .edit()
                    .putString("SP_AUTH_TOKEN", gson.toJson(authToken))
                    .apply();
            //重新编译 HTTP 操作，修改请求地址
            request = request.newBuilder().url(GlobalConstant.INSTANCE.address("http://esb.gateway.example/service/api/YOUR_APP_CODE/") + tokenResponse.getMsg() + url_path).build();
            //重新发起请求
            return chain.proceed(request);
        }
        //返回的结果中的 code 不是 97 时，直接返回结果
        return response;
    }
}
