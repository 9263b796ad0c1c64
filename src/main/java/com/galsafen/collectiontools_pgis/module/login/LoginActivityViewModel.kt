/*
 * Runs a two-step login: a credentials request with the password MD5-hashed, then, on a non-empty
 * result, a system-config request. The first login entry becomes a UserInfo with a locally decided
 * admin flag, saved through UserManager, and its pmq credentials go into MessageApi.
 * getSystemConfig then sets MessageApi.baseUrl and posts true to login, so observers see success
 * only after both requests return. Error callbacks and an empty login result post false and
 * dismiss the loading dialog.
 */
package com.galsafen.collectiontools_pgis.module.login

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.module.splash.ConfigInfo
import com.galsafen.collectiontools_pgis.module.splash.UserInfo
import com.galsafen.collectiontools_pgis.net.service.JLService
import com.galsafen.collectiontools_pgis.service.MessageApi
import com.galsafen.collectiontools_pgis.utils.MD5
import com.galsafen.libnet.retrofit.ApiService
import com.galsafen.library.base.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginActivityViewModel : BaseViewModel() {
    /**
     * True is posted only from getSystemConfig; false is posted on an empty login result or any
     * request error.
     */
    var login = MutableLiveData<Boolean>()//登录

    fun login(loginName: String, psw: String) {
        //密码取MD5
        val pswMd5 = MD5.getStringMD5(psw)
        //网络请求
        launchNetOnlyResult(
            block = { ApiService.create(JLService::class.java).login(loginName, pswMd5) },
            //返回结果为list第一条
            success = {
                if (it != null && it.isNotEmpty()) {
                    // Only the first list entry is used; any further entries are ignored.
                    val loginEntity = it[0]
                    val userInfo = UserInfo(
                        loginEntity.idcard, loginEntity.name, loginEntity.idcard,
                        loginEntity.account, loginEntity.dept_name, loginEntity.dept_id,
                        loginEntity.ssjgmc, loginEntity.ssjgdm, loginEntity.phone, "", "",
                        loginEntity.token, loginEntity.issys?.toInt() ?: 1, loginEntity.role
                    )
                    // Replaces the issys given to the constructor, so the flag becomes 1 only for
                    // the account admin or when the button list holds the fixed id below.
                    userInfo.issys = 0
                    //框架计算系统管理权限
                    //1.系统管理账号登录
                    if (TextUtils.equals("admin", loginEntity.account)) {
                        userInfo.issys = 1
                    } else {
                        // A null jsqx or button list gives null here, leaving issys at 0.
                        val button = loginEntity.jsqx?.button?.find { buttonAuth ->
                            //判断菜单编号id是否拥有
                            //这里指定的固定id
                            TextUtils.equals("88dd5980318211ec81b5a51d7ccb460f", buttonAuth.id)
                        }
                        if (button != null) {
                            userInfo.issys = 1
                        }
                    }
                    //保存用户信息
                    UserManager.instance.saveUserInfo(userInfo)
                    //保存pmq的配置信息
                    (loginEntity.pmq)?.apply {
                        // Null pmq fields become empty strings; if pmq itself is null, the earlier
                        // MessageApi values stay.
                        MessageApi.pmqAid = aid ?: ""
                        MessageApi.pmqToken = access_token ?: ""
                        MessageApi.pmqUid = uid ?: ""
                    }
                    //获取系统配置，获取消息推送地址
                    getSystemConfig()
                } else {
                    //登录失败
                    login.postValue(false)
                    uiController?.dismissLoading?.postValue(null)
                }
            },
            //错误结果
            error = {
                it.printStackTrace()
                ToastUtils.showShort(it.errMsg)
                login.postValue(false)
                uiController?.dismissLoading?.postValue(null)
            }, loadingTips = "正在登录"
        )
    }

    fun getSystemConfig() {
        launchNetForResult(
            block = {
                val result = ApiService.create(JLService::class.java).getSystemConfig("appServerUrl")
                var bean: ConfigInfo? = null
                try {
                     // Round-tripping the response through JSON turns whatever type the service
                     // returns into ConfigInfo; if parsing throws, bean stays null, baseUrl is
                     // left unchanged, and login still becomes true.
                     bean =  Gson().fromJson(Gson().toJson(result), ConfigInfo::class.java)
                } catch (e: Exception) {
                    //转换失败时配置保持为空
                }
                withContext(Dispatchers.Main) {
                    bean?.appServerUrl?.apply {
                        // pmqUrl is read from the appServerUrl object; a null value sets baseUrl
                        // to an empty string.
                        MessageApi.baseUrl = pmqUrl ?: ""
                    }
                    login.postValue(true)
                }

            }, error = {
                it.printStackTrace()
                ToastUtils.showShort(it.errMsg)
                login.postValue(false)
                uiController?.dismissLoading?.postValue(null)
            }, loadingTips = "正在获取配置"
        )
    }
}
