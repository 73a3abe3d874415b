/*
 * Gives the current time in milliseconds through a replaceable time source.
 */
package unnamed

internal object Clock {
    private var timeSource : () -> Long = System::currentTimeMillis

    fun nowMillis() : Long = timeSource()
}
