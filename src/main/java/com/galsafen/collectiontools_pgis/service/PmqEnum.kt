package com.galsafen.collectiontools_pgis.service

/**
 * Holds the cmd strings that parseMessage matches pushed items against.
 */
object PmqEnum {
    /**
     * 采集任务
     */
    var CJRWTZ = "cjrwtz"

    /**
     * 聊天保存
     */
    var CHAT_SAVE = "chat_ChatMsg"
}
