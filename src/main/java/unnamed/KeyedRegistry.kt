/*
 * Declares a typed map keyed by ktor AttributeKey, where each key's type parameter fixes the type
 * of its value.
 */
package unnamed

import io.ktor.util.AttributeKey

interface KeyedRegistry {
    operator fun <T : Any> get(key: AttributeKey<T>): T?
    operator fun contains(key: AttributeKey<*>): Boolean

    operator fun <T : Any> set(key: AttributeKey<T>, value: T)

    fun <T : Any> remove(key: AttributeKey<T>)
    /**
     * Calls error, which throws IllegalStateException, when get returns null.
     */
    fun <T : Any> require(key: AttributeKey<T>): T {
        return get(key) ?: error("No instance for key $key")
    }
    fun <T : Any> getOrPut(key: AttributeKey<T>, block: () -> T): T

    fun keys(): List<AttributeKey<*>>
}
