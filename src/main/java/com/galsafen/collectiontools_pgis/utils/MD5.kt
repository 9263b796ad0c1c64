package com.galsafen.collectiontools_pgis.utils

import java.security.MessageDigest

object MD5 {
    /** Lower-case hex MD5 of the UTF-8 bytes. */
    fun getStringMD5(value: String): String =
        MessageDigest.getInstance("MD5").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }
}
