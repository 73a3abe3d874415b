package unnamed

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size

/**
 * Get the intrinsic size of the [Drawable].
 * Returns [Size.Unspecified] if either width or height is negative.
 */
val Drawable.intrinsicSize: Size
    get() = if (intrinsicWidth < 0 || intrinsicHeight < 0) Size.Unspecified else
        Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())

/** @see Looper.getMainLooper */
private val mainHandlerLazy: Lazy<Handler> = lazy(LazyThreadSafetyMode.NONE) {
    Handler(Looper.getMainLooper())
}
internal val mainHandler inline get() = mainHandlerLazy.value
