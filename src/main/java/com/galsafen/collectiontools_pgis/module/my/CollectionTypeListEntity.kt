/*
 * Holds a single non-null, reassignable title string for a list entry.
 */
package com.galsafen.collectiontools_pgis.module.my

data class CollectionTypeListEntity(
        var title: String)
