/*
 * Single-waiter slot that lets a collector suspend until release is called, using lock-free state
 * in _state. The state is null when the slot is free, the idle marker after tryEnqueue, the
 * pending marker once a release arrives with nobody waiting, or the parked continuation.
 * tryEnqueue must run first, because a release before it is dropped. collectWakeups returns the
 * slot to null and wakes nobody.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow

internal class ResumeSignal : AbstractSharedFlowSlot<MutableStateFlow<*>>() {
    @Volatile
    private var _state: Any? = null

    override fun tryEnqueue(e: MutableStateFlow<*>): Boolean {
        // Already in use
        if (stateUpdater.get(this) != null) return false
        stateUpdater.set(this, SignalStates.idle())
        return true
    }

    /**
     * If the CAS from idle fails because a release is pending, the coroutine resumes at once
     * instead of parking, and the state stays pending.
     */
    suspend fun await(): Unit = suspendCoroutineUninterceptedOrReturn { uCont ->
        val cont = ResumableContinuation<Unit>(uCont.intercepted(), 1)
        cont.initCancellability()
        // Park the continuation unless a release is already pending
        if (!stateUpdater.compareAndSet(this, SignalStates.idle(), cont)) cont.resume(Unit)
        cont.getResult()
    }

    override fun collectWakeups(node: MutableStateFlow<*>): Array<Continuation<Unit>> {
        stateUpdater.set(this, null)
        return Wakeups.EMPTY
    }

    /**
     * Example: an idle state becomes pending, and a later await returns without suspending. A
     * parked continuation is swapped back to idle before it resumes. A failed CAS retries against
     * the fresh state.
     */
    fun release() {
        while (true) { // lock-free loop on state
            val state = stateUpdater.get(this) ?: return // tryEnqueue was not invoked yet
            when {
                state === SignalStates.pending() -> return // release already pending
                state === SignalStates.idle() -> if (stateUpdater.compareAndSet(
                        this,
                        state,
                        SignalStates.pending()
                    )
                ) return // marked as pending, release can finish
                else -> if (stateUpdater.compareAndSet(
                        this,
                        state,
                        SignalStates.idle()
                    )
                ) { // resume the waiting continuation
                    @Suppress("UNCHECKED_CAST")
                    (state as Continuation<Unit>).resume(Unit)
                    return
                }
            }
        }
    }

    /**
     * The !! requires that tryEnqueue has claimed the slot; on a null state it throws.
     */
    fun consumeCancelled(): Boolean {
        // Reset to idle and report whether a release was pending
        return stateUpdater.getAndSet(this, SignalStates.idle())!! === SignalStates.pending()
    }

    private companion object {
        val stateUpdater: AtomicReferenceFieldUpdater<ResumeSignal, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                ResumeSignal::class.java,
                Any::class.java,
                "_state",
            )
    }
}
