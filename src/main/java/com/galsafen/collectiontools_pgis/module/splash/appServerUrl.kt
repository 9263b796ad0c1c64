/*
 * Holds one nullable server URL, pmqUrl.
 */
package com.galsafen.collectiontools_pgis.module.splash

data class appServerUrl(
    val pmqUrl: String?
)
