/*
 * Carries whether a submission succeeded, with an optional message that defaults to null.
 */
package com.galsafen.collectiontools_pgis.module.form

data class SubmitResult(
    var isSuccess:Boolean,
    var message:String?=null
)
