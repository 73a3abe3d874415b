/*
 * Cancels a consumed channel: a CancellationException cause passes through as is, other failures
 * are wrapped in one, and null stays null.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlin.PublishedApi

@PublishedApi
internal fun ReceiveChannel<*>.cancelConsumed(cause: Throwable?) = cancel(cause?.let {
    (cause as? CancellationException) ?: CancellationException("Channel was consumed, consumer had failed", cause)
})
