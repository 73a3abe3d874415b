package unnamed

import android.content.Context

/** When the app was installed. */
class InstallInfo private constructor(private val context: Context) {
    /** Hours from the app's first install to [now]. */
    fun elapsedHours(now: Long): Long =
        (now - context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime) / (60 * 60 * 1000L)

    companion object {
        fun getInstance() = InstallInfo(AppLifecycleInitializer.getAppContext())
    }
}
