/*
 * Checks LiveDataBus's per-name channels. A value set before observing must not reach a new
 * observer, and destroying one owner must not remove another owner's observer on the same name.
 * Each test uses its own name because LiveDataBus.instance is shared across tests.
 */
package com.galsafen.libcommon.bus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.galsafen.collectiontools_pgis.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Test

class LiveDataBusTest : AppTestBase() {
    private class Owner : LifecycleOwner {
        /**
         * The state is set to RESUMED at construction, so an observer becomes active, and receives
         * values at once, as soon as it is added.
         */
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    /** Observes [name] on a resumed owner; the values it gets. */
    private fun observe(name: String, owner: Owner = Owner()): MutableList<String> =
        mutableListOf<String>().also { got -> LiveDataBus.instance.with<String>(name).observe(owner) { got += it } }

    @Test
    fun aNewObserverGetsOnlyLaterEvents() {
        LiveDataBus.instance.with<String>("bus-old").setStickyData("old")
        val got = observe("bus-old")
        LiveDataBus.instance.with<String>("bus-old").setStickyData("new")
        // got would begin with "old" if the earlier sticky value were replayed on observe.
        assertEquals(listOf("new"), got)
    }

    @Test
    fun anObserverKeepsItsEventsWhenAnotherOwnerIsDestroyed() {
        val gone = Owner()
        observe("bus-two", gone)
        val got = observe("bus-two")
        // Only gone's observer should be removed; got must still receive the next value.
        gone.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        LiveDataBus.instance.with<String>("bus-two").setStickyData("after")
        assertEquals(listOf("after"), got)
    }
}
