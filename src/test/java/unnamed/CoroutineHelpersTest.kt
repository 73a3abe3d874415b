/*
 * Runs coroutine helpers on a scope backed by LimitedDispatcher. A DeferredImpl is started by
 * hand, and AwaitUtils' awaitAll and joinAll wait for the results. A launch on mainDispatcher must
 * run on the main looper once Robolectric idles it.
 */
package unnamed

import android.os.Looper
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoroutineHelpersTest {
    @Test
    fun helpersRunACoroutineToItsResultAndCancelIt() {
        val scope = ContextScope(Job() + LimitedDispatcher(2, 2, 1_000_000_000L, "limited"))
        val deferred = DeferredImpl<String>(scope.coroutineContext, true)
        // The block returns the name of the thread it ran on. This shows the work ran on the
        // dispatcher's threads, whose names start with limited-worker.
        deferred.start(CoroutineStart.DEFAULT, deferred) { Thread.currentThread().name }
        val hanging = scope.launch { awaitCancellation() }
        runBlocking {
            val results = with(AwaitUtils) { listOf(deferred, scope.async { "second" }).awaitAll() }
            assertTrue(results[0].startsWith("limited-worker"))
            assertEquals("second", results[1])
            assertEquals(results[0], deferred.getCompleted())
            // Cancelling the scope also cancels the hanging child, so joinAll returns instead of
            // waiting forever.
            scope.cancel()
            with(AwaitUtils) { listOf(hanging).joinAll() }
        }
        assertTrue(hanging.isCancelled)

        var ranOn: Looper? = null
        // The !! fails the test if mainDispatcher is null. The launched block runs only when the
        // main looper is idled below.
        val main = ContextScope(mainDispatcher!!).launch { ranOn = Looper.myLooper() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.isCompleted)
        assertEquals(Looper.getMainLooper(), ranOn)
    }
}
