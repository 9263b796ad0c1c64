/*
 * Two checks on BaseViewModel's coroutine helpers: LaunchNetForResult runs its block on a thread
 * other than the caller's, and a handleException call that is cancelled does not reach its error
 * callback.
 */
package com.galsafen.library.base

import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.libnet.exception.ResponseThrowable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test

class BaseViewModelTest : AppTestBase() {

    @Test
    fun launchNetForResultRunsItsBlockOnTheIoThreads() {
        var thread: Thread? = null
        // invoke(this) runs inside runBlocking's scope. The block records its thread, which must
        // differ from the test thread.
        runBlocking { LaunchNetForResult(BaseViewModel(), { thread = Thread.currentThread() }, {}, false, {}).invoke(this) }
        assertNotSame(Thread.currentThread(), thread)
    }

    @Test
    fun aCancelledRequestIsNoError() {
        var error: ResponseThrowable? = null
        runBlocking {
            val job = launch { BaseViewModel().handleException({ delay(10_000) }, { error = it }, {}) }
            // yield lets the launched coroutine start and suspend in delay, so the cancel hits a
            // block that is already running.
            yield()
            job.cancel()
            job.join()
        }
        assertNull(error)
    }
}
