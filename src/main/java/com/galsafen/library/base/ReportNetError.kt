/*
 * Forwards the given ResponseThrowable to the view model's uiController.error by posting it.
 */
package com.galsafen.library.base

import com.galsafen.libnet.exception.ResponseThrowable

internal fun BaseViewModel.reportNetError(responseThrowable: ResponseThrowable) {
    uiController.error.postValue(responseThrowable)
}
