/*
 * Adapts a response of code, message and data to IBaseResponse, with code 200 or 0 counting as
 * success.
 */
package com.galsafen.collectiontools_pgis.base

import com.galsafen.libnet.entity.IBaseResponse

data class BaseResult<T>(
    val msg: String?,
    val message: String,
    val data: T,
    val code: Int
) : IBaseResponse<T> {
    override fun code(): Int {
        return code
    }

    override fun msg(): String {
        return message ?: msg ?: ""
    }

    override fun data(): T {
        return data;
    }

    override fun isSuccess(): Boolean {
        // For example, code 500 makes this false.
        return code == 200 || code == 0
    }
}
