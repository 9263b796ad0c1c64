/*
 * Keeps a polling loop that pulls pushed messages from a PMQ server and republishes task notices
 * on an in-app bus. onCreate starts requestPMQ. While MessageApi has no aid or token, requestPMQ
 * first fetches the app list, and parseMessage(false) stores the entry that matches
 * MessageApi.appName; the next call then polls receiverMsg. Each reply drops its "PMQ/gz" prefix,
 * is uncompressed and goes through parseMessage, and any code other than 65000, or any error,
 * starts the next request at once. The confirm value from one reply is sent with the following
 * poll.
 */
package com.galsafen.collectiontools_pgis.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log

import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.utils.Util
import com.galsafen.libcommon.bus.LiveDataBus

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 *@Description: 消息推送service
 */
class MessageService : Service() {

    /**
     * Read once when the service is built; every org and admin check in this class compares
     * against this snapshot.
     */
    private val userEntity = UserManager.instance.getUserInfo()

    /**
     * 上一次信息列表的
     */
    private var confirm = ""

    /**
     * Collects each request subscription so that onDestroy can dispose them together.
     */
    private val mCompositeDisposable = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        BusUtils.register(this)
        requestPMQ(MessageApi.pmqUid)
    }

    override fun onBind(intent: Intent): IBinder? = null

    private fun requestPMQ(userId: String) {
        // Both aid and token must be set to poll for messages; otherwise the request fetches app
        // info to obtain them.
        val disposable = if (MessageApi.pmqAid.isNotEmpty() && MessageApi.pmqToken.isNotEmpty()) {
            val retrofitParams: MutableMap<String, Any> =
                HashMap()
            retrofitParams["aid"] = MessageApi.pmqAid
            retrofitParams["access_token"] = MessageApi.pmqToken
            retrofitParams["uid"] = MessageApi.pmqUid
            retrofitParams["size"] = 10
            retrofitParams["private"] = Util.getIMEI()
            // Empty on the first poll, afterwards the confirm taken from the previous successful
            // message reply.
            retrofitParams["confirm"] = confirm
            val body = RequestBody.create(
                "application/json".toMediaTypeOrNull(),
                Gson().toJson(retrofitParams)
            )
            MessageApi.api(false)
                .receiverMsg(MessageApi.baseUrl + MessageApi.receiverMsgUrl, body)
                .subscribeOn(Schedulers.io())
                .subscribe({ responseBody ->
                    val info = MessageApi.uncompress(responseBody.substring("PMQ/gz".length))
                    // If parsing throws inside this callback, RxJava hands the exception to the
                    // error callback, which also retries.
                    if (parseMessage(true, info) != 65000) {
                        requestPMQ(userId)
                    }
                }) { requestPMQ(userId) }
        } else {
            MessageApi.api(false)
                .getAppInfo(MessageApi.baseUrl + MessageApi.appInfoUrl, "admin", "admin")
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        val info = MessageApi.uncompress(
                            it.substring(
                                "PMQ/gz".length
                            )
                        )
                        // If no app entry matched appName, aid and token stay empty and the next
                        // call fetches app info again.
                        if (parseMessage(false, info) != 65000) {
                            requestPMQ(MessageApi.pmqUid)
                        }
                    }
                ) {
                    Log.e("MessageService", "getAppInfo Error" + it.message)
                    requestPMQ(MessageApi.pmqUid)
                }
        }
        mCompositeDisposable.add(disposable)
    }

    private fun parseMessage(isMsg: Boolean, info: String): Int {
        val root = JSONObject(info)
        val code = root.optInt("code")
        // Codes other than 0 come back unchanged, so the callers stop looping only on 65000.
        if (code == 0) {
            if (isMsg) {
                val data = root.optJSONObject("data") ?: return code
                // Stored before any item is read, so the next poll sends this batch's confirm even
                // when an item ends the loop early.
                confirm = data.optString("confirm")
                val takes = data.optJSONArray("array") ?: JSONArray("[]")
                Log.e("MessageService", "takes解析item:数量" + takes.length())
                for (i in 0 until takes.length()) {
                    val msg = takes.getJSONObject(i)
                    Log.e("MessageService", "takes解析item:msg$msg")
                    // A "rebacker" entry stops processing of the rest of the batch.
                    if (msg.optString("data") == "rebacker") break
                    val item = JSONObject(MessageApi.unCompile(msg.optString("data")))
                    val itemMsg = item.optJSONObject("msg")
                    Log.e("MessageService", "takes解析item:$item")
                    // An item without "msg" returns at once and skips the remaining items.
                    if (itemMsg == null) return code
                    if (item.optString("cmd") == PmqEnum.CJRWTZ) {
                        val fsDeptId = itemMsg.optString("dept_id")
                        //判断是否我可以看的权限
                        if (checkShould(itemMsg.optJSONArray("jjdw"))) {
                            if (fsDeptId != userEntity?.orgCode && userEntity?.name != "admin")
                                continue
                        }
                        val pmqentity = itemMsg.optJSONObject("data")
                        // Sticky, kept as the channel's last value (a forever observer added later
                        // gets it); set one by one on the main thread, as posts would merge
                        ThreadUtils.runOnUiThread {
                            LiveDataBus.instance.with<String>("RECEIVENEWMESSAGE")
                                .setStickyData(pmqentity.toString())
                        }
                    }
                }
            } else {
                val jsonArray = root.getJSONArray("data")
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val app = jsonArray.getJSONObject(i)
                        if (app.optString("name") == MessageApi.appName) {
                            MessageApi.pmqAid = app.optString("aid")
                            MessageApi.pmqToken = app.optString("access_token")
                            break
                        }
                    }
                }
            }
        } else if (code == 65000) {
            return code
        }
        return code
    }

    /**
     * true不能我发出
     */
    @Throws(JSONException::class)
    private fun checkShould( dept: JSONArray?): Boolean {
        var isHasOneself = false
        if (dept != null) {
            for (i in 0 until dept.length()) {
                if (userEntity?.orgCode == dept[i].toString()) {
                    isHasOneself = true
                }
            }
            return !isHasOneself
        }
        return isHasOneself
    }

    override fun onDestroy() {
        super.onDestroy()
        BusUtils.unregister(this@MessageService)
        mCompositeDisposable.clear()
    }
}
