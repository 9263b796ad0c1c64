/*
 * Pairs a mutable integer index with a mutable integer count.
 */
package com.galsafen.collectiontools_pgis.module.verify

data class SubtypeDataCount(
    var index: Int,
    var count :Int
) {
}
