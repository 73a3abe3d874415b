/*
 * Helpers for debug strings. A continuation prints as its toString plus its identity hash in hex,
 * or as its class name plus the hash if toString throws. DispatchedContinuation prints its
 * toString alone.
 */
package unnamed

import kotlin.coroutines.Continuation

object ObjectDescriptions {
    @JvmStatic
    fun identityHashHex(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))

    @JvmStatic
    fun simpleClassName(obj: Any): String = obj::class.java.simpleName

    @JvmStatic
    fun describeContinuation(continuation: Continuation<*>): String = when (continuation) {
        is DispatchedContinuation -> continuation.toString()
        else -> runCatching { "$continuation@${identityHashHex(continuation)}" }.getOrElse { "${continuation::class.java.name}@${identityHashHex(continuation)}" }
    }
}
