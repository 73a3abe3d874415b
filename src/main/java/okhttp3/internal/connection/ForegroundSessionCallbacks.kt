package okhttp3.internal.connection

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/** Opens a new analytics session whenever the app comes back to the foreground. */
class ForegroundSessionCallbacks(private val context: Context) : Application.ActivityLifecycleCallbacks {
    private var started = 0
    private var wentToBackground = false

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0 && wentToBackground) SessionRenewer.renew(context)
    }

    override fun onActivityStopped(activity: Activity) {
        if (--started == 0) wentToBackground = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
