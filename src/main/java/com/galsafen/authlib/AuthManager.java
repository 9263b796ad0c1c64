/*
 * Obtains an access token for the app. A cached token in shared preferences is reused when still
 * valid; otherwise a new one is requested over HTTP using the stored card id, the app key and a
 * device identifier. getAppAuth is the entry point: it posts beforeAuth, checks the cache, and
 * then either calls startAuth at once or waits up to ten seconds for the card id to be written to
 * preferences. startAuth runs the request on a new thread, and retry re-enters it until errorTimes
 * reaches largeTimes. Every listener callback is posted to the main looper.
 */
package com.galsafen.authlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galsafen.securitylib.auth.AuthConst;
import com.galsafen.securitylib.auth.TokenResponse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class AuthManager implements SharedPreferences.OnSharedPreferenceChangeListener {

  private static final String TAG = "AuthManager";
  private Context context;
  private AuthResultListener listener;
  /**
   * Set by startAuth; the delayed timeout in getAppAuth reads it to decide whether the card id
   * arrived in time.
   */
  private boolean isStartAuth;
  /**
   * Failures counted since the last getAppAuth call; it is atomic because retry runs on request
   * threads.
   */
  private AtomicInteger errorTimes = new AtomicInteger(0);
  /**
   * With the check times < largeTimes, 3 allows three attempts in total. Failures 1 and 2 restart
   * the request, and failure 3 reports the error.
   */
  private int largeTimes = 3;

  private Handler mHandler;
  private String appKey;

  public AuthManager(Context context, String appKey) {
    // Only the application context is kept, so the manager does not hold on to an Activity.
    this.context = context.getApplicationContext();
    mHandler = new Handler(Looper.getMainLooper());
    this.appKey = appKey;
  }

  public void getAppAuth(AuthResultListener listener) {
    getAppAuth(false,listener);
  }

  public void getAppAuth(boolean isRefresh, AuthResultListener listener) {

    // Replaces any earlier listener. onSharedPreferenceChanged reads this field, so a later call
    // redirects a pending wait to the new listener.
    this.listener = listener;
    errorTimes.set(0);

    mHandler.post(new Runnable() {
      @Override public void run() {
        listener.beforeAuth();
      }
    });

    AuthToken authToken = getAuthToken();
    // The cached token is used only if it exists, does not need a refresh, and the caller did not
    // force one; otherwise a request follows.
    if (authToken != null && !authToken.isNeedRefresh() && !isRefresh) {
      mHandler.post(new Runnable() {
        @Override public void run() {
          listener.onSuccess(authToken.getToken());
        }
      });
      return;
    }

    SharedPreferences sp = context.getSharedPreferences(SPConstant.SP_NAME, Context.MODE_PRIVATE);
    // Registered before the card id is read, so a card id written after this point triggers
    // onSharedPreferenceChanged.
    sp.registerOnSharedPreferenceChangeListener(this);
    String cardId = sp.getString(SPConstant.SP_USER_CARD_ID, "");

    if (!TextUtils.isEmpty(cardId)) {
      startAuth(appKey, cardId, listener);
    }else {
      isStartAuth = false;
      // No card id yet. If startAuth has not run within ten seconds, the error is reported and the
      // preference listener is removed.
      mHandler.postDelayed(new Runnable() {
        @Override public void run() {
          if (isStartAuth) return;
          listener.onError("获取三卡信息失败");
          sp.unregisterOnSharedPreferenceChangeListener(AuthManager.this);
        }
      },10000);

    }

  }

  private void startAuth(final String appKey, final String cardId,
      final AuthResultListener listener) {
    isStartAuth = true;
    final String imei = getIMEI(context);
    if (TextUtils.isEmpty(imei)) {
      mHandler.post(new Runnable() {
        @Override public void run() {
          listener.onError("获取IMEI出错");
        }
      });
      return;
    }

    SharedPreferences sp = context.getSharedPreferences(SPConstant.SP_NAME, Context.MODE_PRIVATE);
    // Stored so that getIMEI returns this same value on Android 10 and later.
    sp.edit().putString(SPConstant.SP_IMEI, imei).apply();

    new Thread(new Runnable() {
      @Override public void run() {
        // The card id, app key and device id are appended as path segments after the base address
        // supplied by AuthConst.
        String url_path = AuthConst.INSTANCE.address("https://token-service.example/token/") + cardId + "/" + appKey + "/" + imei;
        try {
          URL url = new URL(url_path);
          HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
          httpURLConnection.setRequestMethod("GET");
          httpURLConnection.setDoInput(true);
          httpURLConnection.setDoOutput(false);
          httpURLConnection.setConnectTimeout(20000);
          httpURLConnection.setReadTimeout(20000);
          httpURLConnection.connect();
          BufferedReader bufferedReader = new BufferedReader(
              new InputStreamReader(httpURLConnection.getInputStream(), "utf-8"));
          StringBuilder stringBuilder = new StringBuilder();
          String line;
          while ((line = bufferedReader.readLine()) != null) {
            stringBuilder.append(line);
          }
          final String response = stringBuilder.toString().trim();
          bufferedReader.close();
          httpURLConnection.disconnect();
          // An empty body counts as a failure and goes through retry, like an exception does.
          if (TextUtils.isEmpty(response)) {
            retry(appKey,cardId,listener);
            return;
          }
          final Gson gson = new Gson();
          final TokenResponse entity =
              gson.fromJson(response, TokenResponse.class);
          // Any parsed code other than 200 is retried. A null entity is not retried here; it is
          // reported as an error on the main thread below.
          if (entity != null && entity.getCode() != 200) {
            retry(appKey,cardId,listener);
            return;
          }

          mHandler.post(new Runnable() {
            @Override public void run() {
              if (entity != null) {
                AuthToken authToken = new AuthToken();
                authToken.setToken(entity.getMsg());
                authToken.setRefreshTime(System.currentTimeMillis());
                SharedPreferences sp = context.getSharedPreferences(SPConstant.SP_NAME,
                    Context.MODE_PRIVATE);
                sp.edit().putString(SPConstant.SP_AUTH_TOKEN,gson.toJson(authToken)).apply();
                listener.onSuccess(entity.getMsg());
              }else {
                listener.onError("类型转换异常");
              }
            }
          });

        } catch (Exception e) {
          // Any exception is retried, including connection failures, timeouts and Gson parse
          // errors.
          e.printStackTrace();
          retry(appKey,cardId,listener);
        }
      }
    }).start();
  }

  private void retry(String appKey,String cardId,final AuthResultListener listener) {
    // Each retry calls startAuth from the current request thread, and startAuth starts yet another
    // thread.
    int times = errorTimes.incrementAndGet();
    if (times < largeTimes) {
      startAuth(appKey,cardId,listener);
    }else {
      mHandler.post(new Runnable() {
        @Override public void run() {
          listener.onError("获取token失败");
        }
      });
    }

  }

  private AuthToken getAuthToken() {
    SharedPreferences sp = context.getSharedPreferences(SPConstant.SP_NAME, Context.MODE_PRIVATE);
    String auth = sp.getString(SPConstant.SP_AUTH_TOKEN, "");
    // Returns null when no token has been stored yet.
    if (TextUtils.isEmpty(auth)) return null;
    Gson gson = new Gson();
    return gson.fromJson(auth, AuthToken.class);
  }

  public final static String getIMEI(Context context) {
    // Below Android 10 the telephony device id is read, falling back to ANDROID_ID when it is null
    // or the call throws. From Android 10 on, the value stored by startAuth is used, or ANDROID_ID
    // if none is stored.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      try {
        TelephonyManager telephonyManager =
            (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        if (imei == null) {
          imei = getIMEI2(context);
        }
        return imei;
      } catch (Exception e) {
        e.printStackTrace();
        return getIMEI2(context);
      }
    }else {
      SharedPreferences sp = context.getSharedPreferences(SPConstant.SP_NAME, Context.MODE_PRIVATE);
      // getIMEI2 runs even when a stored value exists, because Java evaluates the default argument
      // first.
      return sp.getString(SPConstant.SP_IMEI,getIMEI2(context));
    }
  }

  private static String getIMEI2(Context context) {
    return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  /**
   * Only card-id writes matter. The listener removes itself first so a later write does not start
   * a second auth, then starts auth with the new value and the latest listener.
   */
  @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    if (SPConstant.SP_USER_CARD_ID.equals(key)) {
      sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
      String cardId = sharedPreferences.getString(key, "");
      startAuth(appKey,cardId,listener);
    }
  }
}
