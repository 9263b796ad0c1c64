/*
 * Pairs a list of TaskPointsArray entries with an integer total, compared by value.
 */
package com.galsafen.collectiontools_pgis.module.search

data class CustomSearchEntity(val array: List<TaskPointsArray>, val total: Int)
