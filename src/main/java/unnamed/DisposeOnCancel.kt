/*
 * Disposes the wrapped handle on cancellation, whatever the cause.
 */
package unnamed

class DisposeOnCancel(
    private val handle: DisposableHandle
) : CancelHandler() {
    override fun onCancellation(cause: Throwable?) {
        handle.dispose()
    }
}
