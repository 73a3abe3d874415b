package unnamed

import android.app.Activity

/** The app's runtime information. */
object BuildInfo {
    @JvmStatic
    val instance: BuildInfo
        get() = this

    @JvmStatic
    fun currentActivity(): Activity? = ActivityTracker.getCurrentActivity()
}
