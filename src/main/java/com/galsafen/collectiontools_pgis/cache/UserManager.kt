/*
 * Keeps the current user in process-wide companion fields and persists user info through
 * CacheManager. TF info is only kept in memory. Reads fall back to the cache when nothing is held
 * in memory.
 */
package com.galsafen.collectiontools_pgis.cache

import com.galsafen.collectiontools_pgis.module.splash.UserInfo
import com.galsafen.libcommon.cache.CacheManager
import sec.vpn.ICertService_TfInfo

/**
 * user 管理
 */
class UserManager private constructor() {


    companion object {

        private var userInfo: UserInfo? = null


        private var userTFInfo: ICertService_TfInfo? = null

        private const val USER_CACHE_KEY = "USER_CACHE_KEY"

        /**
         * The first access to instance preloads userInfo from the cache, so an earlier saved user
         * is available right away.
         */
        val instance: UserManager by lazy {
            this.userInfo =
                CacheManager.getCache(USER_INFO_CACHE_KEY) as UserInfo?
            UserManager()
        }

        private const val USER_INFO_CACHE_KEY = "USER_INFO_CACHE_KEY"
    }


    fun saveUserTFInfo(info: ICertService_TfInfo) {
        // Not persisted, so this is lost when the process ends.
        userTFInfo = info
    }


    /**
     * 保存用户
     * @param info
     */
    fun saveUserInfo(info: UserInfo) {
        userInfo = info
        CacheManager.save(USER_INFO_CACHE_KEY, info)
    }

    fun getUserTFInfo(): ICertService_TfInfo? {
        return userTFInfo
    }


    /**
     * 获取用户
     */
    fun getUserInfo(): UserInfo? {
        // A cache hit here is returned but not stored back into userInfo.
        return userInfo ?: (CacheManager.getCache(
            USER_INFO_CACHE_KEY
        ) as UserInfo?)
    }
}
