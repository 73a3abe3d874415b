/*
 * Wraps an EventMessage.Builder so callers set event fields through setters, each of which writes
 * straight into the one builder it holds. build() then turns those values into an EventMessage.
 */
package unnamed

import com.google.protobuf.ByteString
import com.google.protobuf.Timestamp

internal class EventDsl private constructor(
    private val builder: EventMessage.Builder,
) {
    /**
     * Repeated calls build from the same builder, so setters used between calls change later
     * results.
     */
    @PublishedApi
    internal fun build(): EventMessage = builder.build()

    @JvmName("setEventId")
    fun setEventId(value: ByteString) {
        builder.setEventId(value)
    }

    @JvmName("setProduct")
    fun setProduct(value: String) {
        builder.setProduct(value)
    }

    @JvmName("setProductId")
    fun setProductId(value: String) {
        builder.setProductId(value)
    }

    @JvmName("setTimestamp")
    fun setTimestamp(value: Timestamp) {
        builder.setTimestamp(value)
    }

    @JvmName("setTransaction")
    fun setTransaction(value: String) {
        builder.setTransaction(value)
    }

    @JvmName("setTransactionId")
    fun setTransactionId(value: String) {
        builder.setTransactionId(value)
    }

    @JvmName("setTransactionState")
    fun setTransactionState(value: TransactionState) {
        builder.setTransactionState(value)
    }

    companion object {
        @PublishedApi
        internal fun create(builder: EventMessage.Builder): EventDsl {
            return EventDsl(builder)
        }
    }
}
