package unnamed

import android.graphics.drawable.Drawable

/**
 * Supplies an optional icon drawable together with its render spec.
 */
internal sealed class AdIconProvider {
    /**
     * Null means no icon, though a render spec is still supplied.
     */
    abstract fun getIcon(): Drawable?

    abstract fun getRenderSpec(): IconRenderSpec
}
