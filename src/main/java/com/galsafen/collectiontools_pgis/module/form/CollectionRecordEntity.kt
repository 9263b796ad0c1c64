/*
 * Pairs a record's raw JSON data with its optional field definitions.
 */
package com.galsafen.collectiontools_pgis.module.form

import com.google.gson.JsonObject

data class CollectionRecordEntity(
    val data: JsonObject,
    val fields: List<FromActivityEntity>?
)
