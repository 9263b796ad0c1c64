/*
 * Event pairing the map View with the clicked point's JSON data.
 */
package com.galsafen.collectiontools_pgis.module.map

import android.view.View

import com.google.gson.JsonObject

data class ClickPointEvent(var mapView: View,var pointEntity: JsonObject){

}
