/*
 * Groups six nullable strings, including access_token, that JLloginEntity holds in pmq.
 */
package com.galsafen.collectiontools_pgis.module.splash

data class PmqEntity(
    val aid: String?,
    val access_token: String?,
    val name: String?,
    val listener: String?,
    val gid: String?,
    val uid: String?
)
