/*
 * Copies every key and its value from another ktor Attributes into this one, overwriting entries
 * under the same keys.
 */
package unnamed

import io.ktor.util.AttributeKey
import io.ktor.util.Attributes

fun Attributes.copyAttributes(other: Attributes) =
    other.allKeys.forEach {
        @Suppress("UNCHECKED_CAST")
        put(it as AttributeKey<Any>, other[it])
    }
