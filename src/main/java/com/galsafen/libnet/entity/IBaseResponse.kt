/*
 * Contract for a server reply that exposes its message, status code, payload and success flag.
 */
package com.galsafen.libnet.entity

interface IBaseResponse<T> {
    fun msg(): String
    fun code(): Int
    fun data(): T
    fun isSuccess(): Boolean
}
