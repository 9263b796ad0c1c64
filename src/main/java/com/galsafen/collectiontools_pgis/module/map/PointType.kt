/*
 * Enum whose two constants each carry a lowercase string typeName.
 */
package com.galsafen.collectiontools_pgis.module.map

enum class PointType(var typeName: String) {
    Search("search"),

    Around("around"),
}
