/*
 * Holds a non-null list of ButtonAuth entries for JLloginEntity.jsqx.
 */
package com.galsafen.collectiontools_pgis.module.splash

data class Auth(
    val button: List<ButtonAuth>
)
