/*
 * Holds a nullable count alongside a nullable mutable list of items.
 */
package com.galsafen.collectiontools_pgis.module.my

data class BaseListEntity<T>(
        var count: Int?,
        var array: MutableList<T>?)
