/*
 * Resumes a DispatchedTask's continuation according to a numeric resume mode. dispatch chooses
 * between posting the task to the delegate's dispatcher, running it in the current thread's
 * unconfined event loop, or resuming it in place. resumeWithContext converts the task's stored
 * state into a Result and, for undispatched resumption, installs the coroutine's thread context
 * around the call and restores it afterwards.
 */
package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation

object DispatchedTaskUtils {
    /**
     * Modes 1 and 2 count as resumable, and dispatch compares this for the requested mode and the
     * task's own mode. For example, 1 against 2 gives true for both, so the dispatcher path stays
     * open, while 0 against 1 differs and resumes directly.
     */
    inline fun isResumableMode(mode: Int): Boolean = mode == 1 || mode == 2

    inline fun isAtomicMode(mode: Int): Boolean = mode == 2

    fun <T> DispatchedTask<T>.dispatch(mode: Int) {
        val delegate = delegate
        // mode 4 resumes directly in the caller instead of going through the dispatcher
        val undispatched = (mode == 4)
        // Mode 4, a delegate that is not a DispatchedContinuation, or a resumability mismatch all
        // skip the dispatcher and go to the direct resume below.
        if (!undispatched && delegate is DispatchedContinuation<*> && isResumableMode(mode) == isResumableMode(resumeMode)) {
            val dispatcher = delegate.dispatcher
            val context = delegate.context
            // When the dispatcher reports that no dispatch is needed, the task runs on the current
            // thread through the unconfined event loop instead of being posted.
            if (dispatcher.isDispatchNeeded(context)) {
                dispatcher.dispatch(context, this)
            } else {
                resumeUnconfined(this)
            }
        } else {
            // When undispatched is true, resumeWithContext casts the delegate to
            // DispatchedContinuation, so mode 4 requires that type or the cast throws.
            resumeWithContext(delegate, undispatched)
        }
    }

    fun <T> DispatchedTask<T>.resumeWithContext(
        delegate: Continuation<T>,
        undispatched: Boolean
    ) {
        // takeState yields the task's outcome once. An exceptional result becomes Result.failure,
        // and otherwise the success value is extracted from the same state.
        val state = takeState()
        val exception = getExceptionalResult(state)
        val result = if (exception != null) Result.failure(exception) else Result.success(getSuccessfulResult(state))
        if (undispatched) {
            val uCont = delegate as DispatchedContinuation<T>
            val context = uCont.continuation.context
            // When update returns anything other than NO_STATE, a completion helper is registered,
            // and it later decides whether this call restores the previous context.
            val undispatchedCompletion = ThreadContextSupport.update(context, uCont.countOrElement)
            val completion = if (undispatchedCompletion !== ThreadContextSupport.NO_STATE) {
                CompletionSupport.updateUndispatchedCompletion<T>(uCont.continuation, context, undispatchedCompletion)
            } else {
                null
            }
            try {
                uCont.continuation.resumeWith(result)
            } finally {
                // Being in finally, the restore happens even if resumeWith throws. It is skipped
                // only when a completion helper exists and its clearThreadContext returns false.
                if (completion == null || completion.clearThreadContext()) {
                    ThreadContextSupport.restore(context, undispatchedCompletion)
                }
            }
        } else {
            delegate.resumeWith(result)
        }
    }

    private fun <T> resumeUnconfined(task: DispatchedTask<T>) {
        // If this thread's loop is already running unconfined tasks, the task is queued behind
        // them rather than run nested. Otherwise this call drives the loop itself and drains the
        // queued events afterwards.
        val eventLoop = EventLoopHolder.instance.current()
        if (eventLoop.isUnconfinedLoopActive) {
            eventLoop.dispatchUnconfined(task)
        } else {
            // The use count is raised before running and lowered in finally, so it stays balanced
            // when a Throwable is caught and passed to handleFatalException.
            eventLoop.incrementUseCount(true)
            try {
                task.resumeWithContext(task.delegate, undispatched = true)
                while (eventLoop.processUnconfinedEvent()) { /* just loop */ }
            } catch (e: Throwable) {
                task.handleFatalException(e, null)
            } finally {
                eventLoop.decrementUseCount(true)
            }
        }
    }
}
