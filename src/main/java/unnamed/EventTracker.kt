/*
 * Declares event tracking by name, with zero, one or two attached keys.
 */
package unnamed

interface EventTracker {
    fun trackEvent(eventName: String, ebKey1: Any?)
    fun trackSimpleEvent(eventName: String)
    fun trackEventWithKeys(eventName: String, ebKey1: Any, ebKey2: Any)
}
