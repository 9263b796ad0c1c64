/*
 * Keeps a socket.io connection open while this started service runs, and forwards each incoming
 * "message" event to the app through BusUtils under the tag RECEIVENEWMESSAGE. onCreate builds the
 * socket once, registers the listeners and connects. The connect, disconnect, error and timeout
 * listeners each schedule a login emit 15 seconds later. onDestroy disconnects and removes the
 * same listener instances.
 */
package com.galsafen.collectiontools_pgis.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.global.GlobalConstant

import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter

import java.net.URISyntaxException
import java.util.concurrent.TimeUnit

/**
 * 用来跟socket服务器连接的
 */

class ConnectService : Service() {

    companion object {
        var TAG = "ConnectService"
    }

    /**
     * Null until onCreate; the listeners and login reach it through safe calls, so they do nothing
     * while it is null.
     */
    private var socket: Socket? =  null

    // 连接成功
    private val onConnect = Emitter.Listener {
        delayLogin()
        LogUtils.eTag(TAG, "链接成功${socket?.id()}",)
    }

    // 连接断开
    private val onDisconnect = Emitter.Listener {
        delayLogin()
        LogUtils.eTag(TAG, "链接断开")
    }

    // 连接错误
    private val onConnectError = Emitter.Listener {
        delayLogin()
        LogUtils.eTag(TAG, "链接失败了${socket?.id()}")
    }

    // 获取到新的消息
    private val onNewMessage = Emitter.Listener {
        LogUtils.eTag(TAG, "收到新的消息$it")
        try {
            // it[0] is the first event argument; an empty argument array throws here and is
            // caught, so only a stack trace is printed.
            BusUtils.post("RECEIVENEWMESSAGE", it[0])
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun delayLogin() {
        // The background task does no work; it only delays login by 15000 ms on a single-thread
        // executor.
        ThreadUtils.executeBySingleWithDelay(object : ThreadUtils.SimpleTask<String>() {
            override fun doInBackground(): String {
                return ""
            }

            override fun onSuccess(result: String?) {
                login()
            }
        }, 15000, TimeUnit.MILLISECONDS)
    }

    /**
     * Returning null means the service can be started but not bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        if (null == socket) {

            socket = try {
                IO.socket(GlobalConstant.SOCKET_URL)
            } catch (e: URISyntaxException) {
                // A malformed SOCKET_URL becomes an unchecked exception, so onCreate fails.
                throw RuntimeException(e)
            }

            socket!!.on(Socket.EVENT_CONNECT, onConnect)
            socket!!.on(Socket.EVENT_DISCONNECT, onDisconnect)
            socket!!.on(Socket.EVENT_CONNECT_ERROR, onConnectError)
            // Timeouts share the error listener and so also schedule a login.
            socket!!.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectError)
            socket!!.on("message", onNewMessage)
            socket!!.connect()
        }

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtils.d(TAG, "onStartCommand: ",)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        LogUtils.d(TAG, "onDestroy: ")
        socket?.disconnect()
        // Removal works only because the same listener objects registered in onCreate are passed
        // back.
        socket?.off(Socket.EVENT_CONNECT, onConnect)
        socket?.off(Socket.EVENT_DISCONNECT, onDisconnect)
        socket?.off(Socket.EVENT_CONNECT_ERROR, onConnectError)
        socket?.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectError)
        socket?.off("message", onNewMessage)
        super.onDestroy()
    }

    /**
     * Reads the user info twice, once for each of the two login arguments.
     */
    private fun login() {
        // 取不到用户信息时使用写死的默认值
        socket?.emit("login",UserManager.instance.getUserInfo()?.id?: "000000000000000000", UserManager.instance.getUserInfo()?.orgCode?: "510000000000")
    }

}
