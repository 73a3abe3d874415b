/*
 * Answers questions about the running app and about any installed package from the PackageManager,
 * the secure settings and the process's ids. Most lookups of another package go through a private
 * helper that turns a missing package into null, and two more catch the same exception themselves.
 * A missing package therefore gives false, an empty string or -1 from those members instead of an
 * exception.
 */
package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Process
import android.provider.Settings
import java.util.UUID

/** The app's own facts (its version, its ids, its permissions) and those of other installed packages. */
object AppInfo {
    val instance get() = this

    /**
     * Reads the deprecated int version code; getCode gives the long form, which also carries the
     * major version in its upper bits.
     */
    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    /** The whole version code, as a long. */
    fun getCode(context: Context): Long = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode

    /** The device's Android id. */
    fun getIdentifier(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /** A new random device id. */
    fun generateId(context: Context): UUID = UUID.randomUUID()

    /**
     * Checks against this process's own pid and uid, so it answers for the app itself.
     */
    fun hasPermission(context: Context, permission: String): Boolean =
        context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED

    fun isPermissionGranted(context: Context, permission: String) = hasPermission(context, permission)

    /** The platform's default HTTP user agent. */
    fun getUserAgent(context: Context): String = UserAgentProvider().getUserAgent()

    /**
     * Takes the app's own label through the same path as any other package.
     */
    fun getAppName(context: Context): String = getAppLabel(context, context.packageName)

    fun getAppVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    /**
     * Empty where the platform records no installer for the app.
     */
    @Suppress("DEPRECATION")
    fun getInstallerPackage(context: Context): String =
        context.packageManager.getInstallerPackageName(context.packageName).orEmpty()

    /** The facts below are about the package [pkg]: false, "" or -1 where it isn't installed. */
    fun getAppLabel(context: Context, pkg: String): String =
        info(context, pkg)?.let { context.packageManager.getApplicationLabel(it).toString() }.orEmpty()

    /**
     * Catches the missing-package case itself and answers -1.
     */
    @Suppress("DEPRECATION")
    fun getAppVersionCode(context: Context, pkg: String): Int =
        try { context.packageManager.getPackageInfo(pkg, 0).versionCode } catch (e: PackageManager.NameNotFoundException) { -1 }

    fun isPackageInstalled(context: Context, pkg: String) = PackageChecker(context).hasPackage(pkg)

    fun isAppInstalled(context: Context, pkg: String) = info(context, pkg) != null

    /**
     * Kotlin applies the infix and before !=, so a missing package gives flags 0, the masked value
     * 0 and false.
     */
    fun isSystemApp(context: Context, pkg: String) = (info(context, pkg)?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM != 0

    fun isDebuggable(context: Context, pkg: String) = (info(context, pkg)?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * Comparing with true makes a missing package, whose lookup is null, count as not enabled.
     */
    fun isEnabled(context: Context, pkg: String) = info(context, pkg)?.enabled == true

    fun isLaunchable(context: Context, pkg: String) = context.packageManager.getLaunchIntentForPackage(pkg) != null

    fun isUpdated(context: Context, pkg: String): Boolean = try {
        // Compares strictly, so a package whose last update time equals its first install time
        // counts as not updated.
        context.packageManager.getPackageInfo(pkg, 0).let { it.lastUpdateTime > it.firstInstallTime }
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Returns null rather than throwing for a missing package, which the callers above read as
     * absent.
     */
    private fun info(context: Context, pkg: String): ApplicationInfo? = try {
        context.packageManager.getApplicationInfo(pkg, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
