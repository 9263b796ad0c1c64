/*
 * Holds the data id and verify value returned after form data is submitted.
 */
package com.galsafen.collectiontools_pgis.module.form

data class FormDataSubmitResult(
    var id: String,//返回数据id
    var verify: Int
)
