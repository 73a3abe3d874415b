/*
 * Sets the cause via initCause, which throws if a cause is already set.
 */
package unnamed

public fun Throwable.attachCause(cause: Throwable) {
    initCause(cause)
}
