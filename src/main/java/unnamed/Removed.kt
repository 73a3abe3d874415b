package unnamed

import kotlin.jvm.JvmField

private class Removed(
    @JvmField val payload: RemovalReason,
) {
    /**
     * Prints the wrapped RemovalReason as Removed[payload].
     */
    override fun toString(): String = "Removed[$payload]"
}
