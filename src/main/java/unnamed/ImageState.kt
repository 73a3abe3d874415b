/*
 * Models image display states as a closed set: a styled placeholder, a failure carrying a message,
 * or a measured pixel size.
 */
package unnamed

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter

sealed class ImageState {
    class Placeholder(
        val painter: Painter,
        val contentDescription: String?,
        val fadeDurationMs: Long,
        val backgroundShape: Shape,
        val backgroundColor: Long
    ) : ImageState()

    class Failure : ImageState() {
        /**
         * Reading message before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var message: String
    }

    class Measured(val sizePx: Int, val cropped: Boolean) : ImageState()
}
