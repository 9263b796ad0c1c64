/*
 * Wraps one nullable value whose type is named appServerUrl.
 */
package com.galsafen.collectiontools_pgis.module.splash

data class ConfigInfo(
    val appServerUrl: appServerUrl?
)
