package unnamed

import android.app.Activity
import android.os.Build

/** The app's runtime information. */
object BuildInfo {
    @JvmStatic
    val instance: BuildInfo
        get() = this

    @JvmStatic
    fun currentActivity(): Activity? = ActivityTracker.getCurrentActivity()

    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    fun getDeviceModel(): String = Build.MODEL ?: ""

    /** The app's package, version name and code. */
    fun getAppInfo(): String = AppLifecycleInitializer.getAppContext().let {
        val info = it.packageManager.getPackageInfo(it.packageName, 0)
        "${it.packageName} ${info.versionName} ${info.longVersionCode}"
    }

    /** The app's version name. */
    val appVersion: String get() = AppInfo.getAppVersion(AppContextHolder.appContext)

    /** The version of the app's ad SDK. */
    fun getSdkVersion(): String = com.applovin.impl.sdk.utils.BuildInfo.VERSION_NAME

    /** The advertising id: Google Play services' id service isn't in the app, so there is none. */
    fun getAdvertisingId(): String = ""

    /** The package that installed the app. */
    fun getInstallerId(): String = UserIds.getChannel(AppContextHolder.appContext)

    /** Keeps a value of the ad config (its address and description) in the app's preferences. */
    fun persist(key: String, value: String) = SharedPrefs.of(AppContextHolder.appContext).putValue(key, value)
}
