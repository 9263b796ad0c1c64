/*
 * Holds one verify-list entry: name, id and icon, plus optional layer fields, kind, tctb and type
 * with defaults.
 */
package com.galsafen.collectiontools_pgis.module.verify

data class VerifyListEntity(
    var name: String?,
    var id: String?,
    var icon: Int,
    var layerName: String? = null,
    var layerId: String? = null,
    var layerIcon: String? = null,
    var kind: Int? = 1,
    var tctb: String? = "",
    var type: String? = ""

)
