package unnamed

import androidx.annotation.Px
import kotlin.jvm.JvmField

/**
 * A dimension: either an exact size in pixels or undefined.
 */
sealed class Dimension {
    /**
     * An undefined, unknown dimension.
     */
    object Undefined : Dimension() {
        override fun toString() = "Dimension.Undefined"
    }

    /**
     * The exact size in [Px].
     *
     * @param pixels must be > 0.
     */
    class Pixels(@JvmField @Px val pixels: Int) : Dimension() {
        init {
            require(pixels > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Pixels && pixels == other.pixels
        }

        override fun hashCode() = pixels

        override fun toString() = "$pixels"
    }
}
