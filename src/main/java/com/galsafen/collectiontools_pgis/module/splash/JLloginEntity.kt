/*
 * Holds login user fields as nullable strings, with nested Auth and PmqEntity objects.
 */
package com.galsafen.collectiontools_pgis.module.splash

data class JLloginEntity(
    val account: String?,
    val adcode: String?,
    val dept_id: String?,
    val dept_name: String?,
    val duty: String?,
    val id: String?,
    val idcard: String?,
    val name: String?,
    val phone: String?,
    val role_id: String?,
    val role: String?,
    val sex: String?,
    val token: String?,
    val ssjgdm: String?,
    val ssjgmc: String?,
    val issys: String?,
    val jsqx: Auth?,
    val pmq: PmqEntity?
)
