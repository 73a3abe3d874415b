package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.android.HandlerDispatcher

@Volatile
private var choreographer: Choreographer? = null

/**
 * Represents main thread dispatcher, or null if it could not be created.
 */
@JvmField
val mainDispatcher: HandlerDispatcher? = runCatching {
    HandlerBackedDispatcher(createHandler(Looper.getMainLooper(), immediate = true))
}.getOrNull()

@VisibleForTesting
internal fun createHandler(looper: Looper, immediate: Boolean): Handler = if (immediate) {
    if (Build.VERSION.SDK_INT >= 28) {
        val constructorHandler = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        constructorHandler.invoke(null, looper) as Handler
    } else {
        try {
            val constructor =
                Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
            constructor.newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // Hidden constructor absent. Fall back to non-immediate handler.
            Handler(looper)
        }
    }
} else {
    Handler(looper)
}

/**
 * Wraps this [Handler] in a dispatcher with an optional [name].
 */
@JvmName("from")
@JvmOverloads
fun Handler.asDispatcher(name: String? = null): HandlerDispatcher = HandlerBackedDispatcher(this, name)
