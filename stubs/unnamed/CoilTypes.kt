// Stand-in for Coil's request types that the copied Coil pieces in unnamed/ name (Coil for Android is not served):
// the request options (RequestOptions), the keyer (Keyer), the image size (ContentSize), the
// size policy and its debug switch, the fetch results, the source handle, and Coil's night-mode helper (NightMode).
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.util.Log

class RequestOptions(val context: Context)

interface Keyer<T : Any> {
    fun key(data: T, options: RequestOptions): String?
}

object NightMode {
    fun of(configuration: Configuration): Int = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
}

data class ContentSize(val width: Dimension, val height: Dimension)

abstract class SizePolicy {
    abstract fun isLargeSize(size: ContentSize): Boolean
    abstract fun isDebugEnabled(): Boolean
}

object DebugLogging {
    fun isEnabled(logger: Logger?): Boolean = logger != null && logger.getMinPriority() <= Log.DEBUG
}

interface FetchResult

interface SourceResult : FetchResult

interface SourceHandle<T>
