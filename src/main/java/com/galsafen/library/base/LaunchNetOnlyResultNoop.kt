/*
 * Shared do-nothing function that returns Unit, usable as a default callback.
 */
package com.galsafen.library.base

object LaunchNetOnlyResultNoop : () ->  Unit{
    override fun invoke() = Unit

}
