/*
 * Checks MessageApi's two PMQ encodings and that its three send methods reach the queue. The first
 * test round-trips a JSON string containing CJK text and the characters #, %, &, + and / through
 * compress/uncompress and through compile/unCompile. The second test logs in by account, sends a
 * private, a system and a task message, then takes cjy01's queue and decodes each entry back to
 * its text.
 */
package com.galsafen.collectiontools_pgis.service

import com.galsafen.collectiontools_pgis.AppTestBase
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

class MessageApiTest : AppTestBase() {

    @Test
    fun pmqWrappingRoundTrips() {
        val json = """{"cmd":"cjrwtz","msg":{"title":"采用新图层 #1","info":"请核对 50% & a+b/c"}}"""
        assertEquals(json, MessageApi.uncompress(MessageApi.compress(json)))
        assertEquals(json, MessageApi.unCompile(MessageApi.compile(json)))
    }

    @Test
    fun sentMessagesReachTheAddressedQueue() {
        loginByAccount("admin", "admin123")
        val results = mutableListOf<Boolean>()
        MessageApi.sendMessage(hashMapOf("sendName" to "李娜", "receiveId" to "cjy01", "content" to "私信")) { results += it }
        MessageApi.sendSystemMessage(hashMapOf("cmd" to "online", "msg" to "系统消息")) { results += it }
        MessageApi.sendTaskInstructionMessage(hashMapOf("cmd" to PmqEnum.CJRWTZ, "msg" to "任务指令")) { results += it }
        // Each callback appends its success flag. Waiting for three covers any completion order,
        // and the list comparison then requires all three to have succeeded.
        waitUntil { results.size == 3 }
        assertEquals(listOf(true, true, true), results)
        // cjy01 takes them (the group messages reach everyone but the sender)
        val take = mapOf("aid" to MessageApi.pmqAid, "access_token" to MessageApi.pmqToken, "uid" to "cjy01",
            "size" to 100, "private" to "", "confirm" to "")
        val reply = MessageApi.api(false).receiverMsg(MessageApi.baseUrl + "/mq/message/take",
            Gson().toJson(take).toRequestBody("application/json".toMediaType())).blockingFirst()
        // The take reply starts with the "PMQ/gz" marker. Stripping it leaves the compressed body,
        // whose data.array holds one entry per message.
        val taken = JSONObject(MessageApi.uncompress(reply.substring("PMQ/gz".length))).getJSONObject("data").getJSONArray("array")
        val texts = (0 until taken.length()).map { JSONObject(MessageApi.unCompile(taken.getJSONObject(it).getString("data"))) }
            .map { it.optJSONObject("msg")?.optString("content") ?: it.optString("msg") }
        // Compared as a set because the queue order is not asserted.
        assertEquals(setOf("私信", "系统消息", "任务指令"), texts.toSet())
    }
}
