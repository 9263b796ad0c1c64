/*
 * Reads the TF card's user and certificate details and hands them to a TfInfoObserver
 * asynchronously. Below Android 10 it starts the VPN library's verification and maps the
 * certificate info passed to that library's callback. From Android 10 on it starts the SKFCert
 * service and polls every 500 ms until the service is bound, then reads the fields by index. In
 * that second case the observer is called on the Timer's thread, not the caller's.
 */
package com.galsafen.securitylib.auth

import android.app.Application
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import hsic.com.skfcertclient.SKFProvider_Java
import java.util.Timer
import java.util.TimerTask
import sec.vpn.ICertService_TfInfo
import sec.vpn.VpnConnectedCallback
import sec.vpn.VpnVertificationUtil

/**
 * 根据安卓版本分两种获取TF卡信息的方式
 */
class TfInfoGetter {
    @Throws(IllegalAccessException::class)
    fun getTfInfo(context: Context, observer: TfInfoObserver) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            getTfInfoOnLowVersion(context, observer)
        } else {
            getTfInfoOnHighVersion(context, observer)
        }
    }
    // Android 10 以下使用 vpn 的方案
    @Throws(IllegalAccessException::class)
    private fun getTfInfoOnLowVersion(context: Context, observer: TfInfoObserver) {
        val vpnUtils = VpnVertificationUtil(context, object : VpnConnectedCallback {
            override fun callback(certInfo: ICertService_TfInfo?) {
                if (certInfo == null) {
                    observer.getInfoFail("获取到的信息为空")
                } else {
                    observer.getInfoSuccess(
                        TfInfo(
                            certInfo.userName,
                            certInfo.userID,
                            certInfo.tfSn,
                            certInfo.certSn,
                            getIMEI(context)
                        )
                    )
                }
            }
        })
        try {
            vpnUtils.verification()
        } catch (e: Exception) {
            // On a synchronous failure the helper is destroyed and the observer gets the exception
            // message, or a fallback text when the message is null.
            vpnUtils.destroy()
            e.printStackTrace()
            observer.getInfoFail(e.message ?: "获取tf卡信息出现异常")
        }
    }

    // Android 10 及以上使用 SKFCert 服务获取
    @Throws(IllegalAccessException::class)
    private fun getTfInfoOnHighVersion(context: Context, observer: TfInfoObserver) {
        SKFProvider_Java.StartServiceAPP(context)
        val skfProvider = SKFProvider_Java.getInstance((context.applicationContext as Application))
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            // 重试获取次数
            var retryTime = 4

            override fun run() {
                // Each tick counts down first. Ticks fire at 500, 1000, 1500 and 2000 ms, giving
                // 3, 2, 1 and 0, so if the service is still unbound on the fourth tick, about 2 s
                // after scheduling, the failure is reported.
                retryTime--
                // 获取绑定 SKFCert 服务失败
                if (!skfProvider.GetBindServiceStatic() && retryTime == 0) {
                    observer.getInfoFail("获取SKFCert服务失败")
                    timer.cancel()
                } else {
                    // 获取tf卡信息，服务未绑定时等待下一次重试
                    if (skfProvider.GetBindServiceStatic()) {
                        // Each index's value is kept under the variable name used here and passed
                        // to TfInfo in that class's own field order, which puts the user name
                        // first.
                        val tfSn = SKFProvider_Java.mSKFCertInterface.GASS_GetCertInfo(0)
                        val certSn = SKFProvider_Java.mSKFCertInterface.GASS_GetCertInfo(1)
                        val userName = SKFProvider_Java.mSKFCertInterface.GASS_GetCertInfo(2)
                        val userCardId = SKFProvider_Java.mSKFCertInterface.GASS_GetCertInfo(3)
                        val IMEI = SKFProvider_Java.mSKFCertInterface.GASS_GetDeviceMEID()
                        observer.getInfoSuccess(TfInfo(userName, userCardId, tfSn, certSn, IMEI))
                        // Cancelling stops further ticks, so the observer is notified only once.
                        timer.cancel()
                    }
                }
            }
        }, 500, 500)
    }


    private fun getIMEI(context: Context): String {
        return try {
            val telephonyManager = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
            // deviceId needs the phone-state permission; any exception, such as a
            // SecurityException, yields an empty string.
            telephonyManager.deviceId
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
