/*
 * Pairs one long/lat coordinate with a list of CenterSearchEntity records.
 */
package com.galsafen.collectiontools_pgis.module.map.container

data class SearchResultWrapperEntity(val long: Double, val lat: Double,val points: List<CenterSearchEntity>)
