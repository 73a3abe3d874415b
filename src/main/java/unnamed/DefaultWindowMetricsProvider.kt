/*
 * Reads the screen's pixel size and density from the WindowManager and returns them, with dp
 * equivalents, as WindowMetrics. On API 30 (R) and above the size comes from the current window
 * bounds. Below that it comes from the display's real metrics.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

class DefaultWindowMetricsProvider(
    private val context: Context
) : WindowMetricsProvider {

    override suspend fun getScreenMetrics(): WindowMetrics {
        // When no WindowManager is available, every metric is returned as zero instead of failing.
        val windowManager: WindowManager = ContextCompat.getSystemService(context, WindowManager::class.java)
            ?: return WindowMetrics(0, 0, 0f, 0f, 0, 0f)
        val displayMetrics = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getCurrentMetrics(windowManager)
        } else {
            getRealMetrics(windowManager)
        }
        val widthPx = displayMetrics.widthPixels
        return WindowMetrics(
            widthPx,
            displayMetrics.heightPixels,
            widthPx.toDp(displayMetrics.density),
            displayMetrics.heightPixels.toDp(displayMetrics.density),
            displayMetrics.densityDpi,
            displayMetrics.density
        )
    }

    fun getRealMetrics(windowManager: WindowManager): DisplayMetrics {
        val displayMetrics = DisplayMetrics()
        // Real metrics cover the whole display, including the areas taken by system bars.
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        return displayMetrics
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun getCurrentMetrics(windowManager: WindowManager): DisplayMetrics {
        val displayMetrics = DisplayMetrics()
        // Density comes from the context resources, because the window bounds supply only the
        // pixel width and height.
        displayMetrics.density = context.resources.displayMetrics.density
        displayMetrics.densityDpi = context.resources.displayMetrics.densityDpi
        displayMetrics.widthPixels = windowManager.currentWindowMetrics.bounds.width()
        displayMetrics.heightPixels = windowManager.currentWindowMetrics.bounds.height()
        return displayMetrics
    }
}
