/*
 * Serializable enum of two geometry kinds, each with a display label.
 */
package com.galsafen.collectiontools_pgis.module.map.container

import java.io.Serializable

enum class Geometry(var desc: String): Serializable {
    LINE("线"),
    FACE("面")
}
