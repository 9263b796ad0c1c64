/*
 * Holds one mutable name string, with value-based equality and copy.
 */
package com.galsafen.collectiontools_pgis.module.verify

data class SubtypeVerifyOnMapListEntity(
    var name :String
) {
}
