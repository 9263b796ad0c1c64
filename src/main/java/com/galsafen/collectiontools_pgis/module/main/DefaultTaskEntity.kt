/*
 * Holds whether the default-task request succeeded and three nullable task ids.
 */
package com.galsafen.collectiontools_pgis.module.main

data class DefaultTaskEntity(
    var success: Boolean,
    var poiTaskId: String?,
    var standardTaskId: String?,
    var rdoTaskId: String?
)
