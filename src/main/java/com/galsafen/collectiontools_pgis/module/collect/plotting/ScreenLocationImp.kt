package com.galsafen.collectiontools_pgis.module.collect.plotting

/**
 * Receives the vertices of a FreeArea when the drawing is completed.
 */
interface ScreenLocationImp {
    fun getScreenLocation(drawEntity: DrawEntity?)
}
