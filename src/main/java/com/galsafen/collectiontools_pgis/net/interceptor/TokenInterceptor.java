/*
 * Attaches the signed-in user's authorization value as a "token" header to each request when one
 * is present, and forwards other requests unchanged. The user is fetched from UserManager on every
 * call, so a new login applies from the next request on.
 */
package com.galsafen.collectiontools_pgis.net.interceptor;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.galsafen.collectiontools_pgis.cache.UserManager;
import com.galsafen.collectiontools_pgis.module.splash.UserInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * TOKEN 拦截器，用于在每次请求时添加 TOKEN 参数到请求头中
 */
public class TokenInterceptor  implements Interceptor {
    private static final String TAG = "TokenInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtils.eTag(TAG, request.url().toString());
        UserInfo userInfo = UserManager.Companion.getInstance().getUserInfo();
        // A null user, a null authorization or an empty string each skip the header.
        if (userInfo == null || userInfo.getAuthorization() == null  || TextUtils.isEmpty(userInfo.getAuthorization())) {
            return chain.proceed(request);
        }
        Request newRequest = request.newBuilder()
                .addHeader("token", userInfo.getAuthorization())
                .build();

        return chain.proceed(newRequest);
    }
}
