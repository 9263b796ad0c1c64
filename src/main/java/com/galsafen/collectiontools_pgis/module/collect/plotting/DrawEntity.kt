package com.galsafen.collectiontools_pgis.module.collect.plotting

import android.graphics.PointF

/**
 * The vertices drawn on a FreeArea, in the order they were tapped, in the view's pixel coordinates.
 */
data class DrawEntity(val list: List<PointF>?)
