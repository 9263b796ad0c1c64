package com.galsafen.collectiontools_pgis.module.splash

import java.io.Serializable

/**
 * The logged-in user (from the ID-card login reply, or built from the account login).
 */
data class UserInfo(
    val id: String?,
    val name: String?,
    val idCard: String?,
    val userName: String?,
    val deptName: String?,
    val deptId: String?,
    val orgName: String?,
    val orgCode: String?,
    val phone: String?,
    val email: String?,
    val address: String?,
    val authorization: String?,
    var issys: Int,
    val role: String?
) : Serializable
