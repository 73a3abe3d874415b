/*
 * A suspending, main-thread contract that reports a content size or null.
 */
package unnamed

import androidx.annotation.MainThread

interface SizeProvider {
    /**
     * @return the size.
     */
    @MainThread
    suspend fun size(): ContentSize?
}
