/*
 * Handles an upload error by logging the throwable and passing "" to callBack, the same failure
 * signal the upload callback uses.
 */
package com.galsafen.collectiontools_pgis.module.form

import com.galsafen.libnet.exception.ResponseThrowable

class CollectionFormModelUploadError(private val callBack: (String) -> Unit
) : (ResponseThrowable) -> Unit {

    override fun invoke(throwable: ResponseThrowable) {
        throwable.printStackTrace()
        callBack.invoke("")
    }
}
