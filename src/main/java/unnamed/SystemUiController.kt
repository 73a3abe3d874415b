package unnamed

import android.app.Activity
import android.view.WindowInsets
import android.view.WindowInsetsController

object SystemUiController {
    /** Hides the status and navigation bars; a swipe from the edge shows them for a while. */
    fun hideSystemBars(activity: Activity) {
        val controller = activity.window.insetsController ?: return
        controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsets.Type.systemBars())
    }
}
