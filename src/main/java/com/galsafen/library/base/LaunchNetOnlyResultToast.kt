/*
 * Error handler that posts a toast text in the form code:errMsg; for example, code 500 with errMsg
 * Timeout gives 500:Timeout.
 */
package com.galsafen.library.base

import com.galsafen.libnet.exception.ResponseThrowable

class LaunchNetOnlyResultToast(private val model: BaseViewModel) : (ResponseThrowable) ->  Unit{
    override fun invoke(ex: ResponseThrowable) {
        model.uiController.showToast.postValue("${ex.code}:${ex.errMsg}")
    }

}
