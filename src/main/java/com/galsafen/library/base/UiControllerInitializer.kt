/*
 * Creates a fresh BaseViewModel.UiController each time it is invoked.
 */
package com.galsafen.library.base

internal object UiControllerInitializer : () -> BaseViewModel.UiController {
    override fun invoke(): BaseViewModel.UiController {
        return BaseViewModel.UiController()
    }
}
