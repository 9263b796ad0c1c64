/*
 * A shared do-nothing () -> Unit for places that must pass a callback.
 */
package com.galsafen.collectiontools_pgis.module.form

object AlertTipsEmptyCallback : () -> Unit {

    override fun invoke() {

    }
}
