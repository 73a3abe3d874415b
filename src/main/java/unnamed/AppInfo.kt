package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.provider.Settings
import java.util.UUID

/** The app's own facts: its version, its ids, its permissions. */
object AppInfo {
    val instance get() = this

    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    /** The whole version code, as a long. */
    fun getCode(context: Context): Long = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode

    /** The device's Android id. */
    fun getIdentifier(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /** A new random device id. */
    fun generateId(context: Context): UUID = UUID.randomUUID()

    fun hasPermission(context: Context, permission: String): Boolean =
        context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
}
