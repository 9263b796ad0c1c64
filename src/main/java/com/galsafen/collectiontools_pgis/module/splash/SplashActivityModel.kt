/*
 * Drives the splash screen's device check and login. getTfInfo picks a path by API level. Below 29
 * it runs a VpnVertificationUtil check in a coroutine and returns the util. Otherwise it polls the
 * SKF provider on a timer, reads cert and device info, stores the device value in shared
 * preferences, and reports an ICertService_TfInfo to the activity through VpnConnectedCallback.
 * doLogin posts its outcome to the login LiveData.
 */
package com.galsafen.collectiontools_pgis.module.splash

import android.app.Activity
import android.content.Context
import android.os.Build
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.net.service.ApiServices
import com.galsafen.libnet.retrofit.ApiService
import com.galsafen.library.base.BaseViewModel

import hsic.com.skfcertclient.SKFProvider_Java

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sec.vpn.ICertService_TfInfo
import sec.vpn.VpnConnectedCallback
import sec.vpn.VpnVertificationUtil

class SplashActivityModel : BaseViewModel() {
    /**
     * Becomes true only after a non-null login response is saved through UserManager, and false on
     * a null response or any error.
     */
    var login: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The activity must implement VpnConnectedCallback, since both branches cast it. Below 29 the
     * util is returned so the caller can hold it; otherwise null is returned and the result
     * arrives later through the callback.
     */
    fun getTfInfo(activity: Activity): VpnVertificationUtil? {
        if (Build.VERSION.SDK_INT < 29) {
            val vpnUtils = VpnVertificationUtil(activity, activity as VpnConnectedCallback)
            launch {
                try {
                    vpnUtils.verification()
                } catch (e: Throwable) {
                    e.printStackTrace()
                    LogUtils.eTag(SplashActivity::class.simpleName, e.message)
                    withContext(Dispatchers.Main) {
                        ToastUtils.showShort(e.message)
                    }
                    vpnUtils.destroy()
                }
            }
            return vpnUtils
        } else {
            val mSKFProvider: SKFProvider_Java =
                SKFProvider_Java.getInstance(activity.application)
            val timer = Timer()
            // Poll the SKF cert service binding every 500 ms, giving up after three attempts
            timer.schedule(object : TimerTask() {
                // Starts at 3 and drops before each check, so the third run, about 1.5 s after
                // scheduling, is the last. At 0 an unbound service ends the timer, while a bound
                // one falls through to the read below.
                var count: Int = 3
                override fun run() {
                    count--
                    if (count == 0) {
                        if (!mSKFProvider.GetBindServiceStatic()) {
                            activity.runOnUiThread {
                                Toast.makeText(activity, "尝试获取SKFCert服务失败", Toast.LENGTH_SHORT)
                                    .show()
                            }
                            timer.cancel()
                            return
                        }
                    }

                    if (mSKFProvider.GetBindServiceStatic()) {
                        val info = ICertService_TfInfo()

                        val certInfo0 = SKFProvider_Java.mSKFCertInterface.GASS_GetCertInfo(0)
                        val certInfo3 = SKFProvider_Java.mSKFCertInterface.GASS_GetCertInfo(3)
                        val devInfo = SKFProvider_Java.mSKFCertInterface.GASS_GetDeviceMEID()
                        info.setUserID(certInfo3)
                        info.setTfSn(certInfo0)
                        activity.getSharedPreferences(
                            "AUTH_SP",
                            Context.MODE_PRIVATE
                        ).edit().putString("SP_IMEI", devInfo).apply()
                        (activity as VpnConnectedCallback).callback(info)
                        // Cancelling after the first successful read keeps the callback from
                        // firing more than once.
                        timer.cancel()
                    }
                }
            }, 500L, 500L)
        }
        return null
    }

    fun doLogin(cardId: String) {
        launchNetOnlyResult({
            ApiService.create(ApiServices::class.java).doLogin(cardId = cardId)
        }, {
            // A null result counts as a failed login rather than an error.
            if (it == null) {
                login.postValue(false)
            } else {
                UserManager.instance.saveUserInfo(it)
                login.postValue(true)
            }
        }, {
            it.printStackTrace()
            login.postValue(false)
        }, isShowLoading = false)
    }
}
