/*
 * Pairs two required, non-null strings, id and mc, per entry.
 */
package com.galsafen.collectiontools_pgis.module.splash

data class ButtonAuth(
    val id: String,
    val mc: String
)
