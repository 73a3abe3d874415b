/*
 * Checks whether a package is installed: getPackageInfo succeeds for an installed package, and its
 * NameNotFoundException becomes false.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

/** Tells whether a package is installed. */
class PackageChecker(private val context: Context) {
    fun hasPackage(packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
