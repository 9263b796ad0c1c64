/*
 * Holds a nullable title and info pair as immutable values.
 */
package com.galsafen.collectiontools_pgis.module.my

data class ReceiveMessage(
        val info: String?,
        val title: String?)
