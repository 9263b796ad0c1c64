package com.galsafen.libcommon.cache

import com.blankj.utilcode.util.CacheDiskUtils
import java.io.Serializable

/**
 * Small disk cache for serializable objects (kept across restarts).
 */
object CacheManager {
    fun save(key: String, value: Serializable) {
        CacheDiskUtils.getInstance().put(key, value)
    }

    fun getCache(key: String): Any? = CacheDiskUtils.getInstance().getSerializable(key)
}
