/*
 * Creates threads through the default factory, naming each with the given prefix followed by a
 * counter starting at 1.
 */
package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(private val name: String) : ThreadFactory {
    private val threadFactory = Executors.defaultThreadFactory()
    private val atomicInteger = AtomicInteger(0)

    override fun newThread(r: Runnable): Thread {
        val thread = threadFactory.newThread(r)
        // incrementAndGet keeps numbers unique across concurrent callers; the prefix "io-" yields
        // io-1, then io-2.
        thread.name = "$name${atomicInteger.incrementAndGet()}"
        return thread
    }
}
