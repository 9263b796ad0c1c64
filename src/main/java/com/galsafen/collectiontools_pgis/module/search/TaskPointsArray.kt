package com.galsafen.collectiontools_pgis.module.search

/**
 * 描述: 任务及其点位
 */
data class TaskPointsArray(
    val array: List<PointDetail>,
    val task: String
)
