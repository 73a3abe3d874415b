/*
 * Reads screen pixels and density, some from the system resources and some from the given context.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Point

/** The screen's size and density. */
object DisplayUtils {
    /**
     * Adds 0.5 before truncating, so it rounds: 3 dp at density 1.5 is 4.5, which becomes 5.
     */
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun getScreenSize(context: Context): Point =
        context.resources.displayMetrics.let { Point(it.widthPixels, it.heightPixels) }

    fun getDisplayMetric(): Float = Resources.getSystem().displayMetrics.density

    fun getDisplayDescription(context: Context): String = "${context.resources.displayMetrics.densityDpi}dpi"
}
