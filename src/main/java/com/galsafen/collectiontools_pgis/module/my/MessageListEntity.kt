/*
 * Holds one message record; only stime and etime can be reassigned after construction, and every
 * field is nullable.
 */
package com.galsafen.collectiontools_pgis.module.my

data class MessageListEntity(
    val adcode: String?,
    val id: String?,
    val info: String?,
    val pid: String?,
    val task_id: String?,
    val time: String?,
    val title: String?,
    val logourl: String?,
    var stime: String?,
    var etime: String?
)
