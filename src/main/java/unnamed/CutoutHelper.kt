/*
 * Decides whether an activity needs extra top padding for a display cutout, returning a fixed dp
 * amount in pixels or zero. Only fullscreen windows count; otherwise one check is picked by
 * uppercased Build.BRAND, then all vendor checks run, and finally the platform DisplayCutout API
 * on API 28 and up. Vendor checks use a system feature query or reflection on classes loaded by
 * name, and reflection failures yield false or 0 instead of throwing.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.DisplayCutout
import android.view.WindowManager
import java.util.Locale
import okhttp3.internal.connection.B

object CutoutHelper {
    /**
     * Returns 35 dp converted by DisplayUtils.dpToPx when a cutout is detected, else 0; nothing is
     * cached, so detection reruns on every call.
     */
    fun getCutoutPadding(activity: Activity): Int {
        return if (hasCutout(activity)) {
            DisplayUtils.dpToPx(35f)
        } else {
            0
        }
    }

    // Tries the brand-specific check first, then every vendor check, then the platform API
    private fun hasCutout(activity: Activity): Boolean {
        // Windows without the fullscreen flag report no cutout before any vendor or platform check
        // runs.
        if (!isFullscreen(activity)) {
            AppLog.log(B.a(""), B.a(""))
            return false
        }
        AppLog.log(B.a(""), B.a(""))
        val brand = getBrand()
        if (brand.isNotEmpty()) {
            // A matching brand returns that branch's single result, even false, without trying
            // other checks; an empty or unmatched brand falls through.
            when (brand.uppercase(Locale.getDefault())) {
                B.a("") -> return hasNotchFlag(activity)
                B.a("") -> return readBooleanFlag(activity)
                B.a("") -> return hasNotchFeature(activity)
                B.a("") -> return readDeclaredFlag(activity)
            }
        }
        if (hasNotchFlag(activity)
            || readBooleanFlag(activity)
            || readDeclaredFlag(activity)
            || hasNotchFeature(activity)
            || hasNotchFlag(activity)
        ) {
            AppLog.log(B.a(""), B.a(""))
            return true
        }
        // Last resort: the platform cutout object, which is null below API 28 or while the decor
        // view has no root insets.
        return getDisplayCutout(activity) != null
    }

    private fun isFullscreen(activity: Activity): Boolean {
        // True only when FLAG_FULLSCREEN is set in the window attributes; other bits in the flags
        // are ignored.
        return (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) ==
            WindowManager.LayoutParams.FLAG_FULLSCREEN
    }

    private fun getBrand(): String {
        val tag = B.a("")
        val prefix = B.a("")
        val brand = Build.BRAND
        AppLog.log(tag, prefix + brand)
        return brand
    }

    private fun getDisplayCutout(activity: Activity): DisplayCutout? {
        val decorView = activity.window.decorView
        return if (Build.VERSION.SDK_INT >= 28) {
            decorView.rootWindowInsets?.displayCutout
        } else null
    }

    private fun hasNotchFeature(context: Context): Boolean {
        val pm = context.packageManager
        return pm.hasSystemFeature(B.a(""))
    }

    private fun readDeclaredFlag(context: Context): Boolean {
        return try {
            // Invokes the first declared method whose name matches case-insensitively, passing 32;
            // the Class object is given as receiver.
            val clazz = context.classLoader.loadClass(B.a(""))
            for (method in clazz.declaredMethods) {
                if (method != null && method.getName().equals(B.a(""), ignoreCase = true)) {
                    return method.invoke(clazz, 32) as Boolean
                }
            }
            // No matching method gives false; any exception, including a failed Boolean cast, is
            // printed and also gives false.
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun readBooleanFlag(context: Context): Boolean {
        return try {
            val clazz = context.classLoader.loadClass(B.a(""))
            val method = clazz.getMethod(B.a(""))
            method.invoke(clazz) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun hasNotchFlag(activity: Activity): Boolean {
        // Needs the manufacturer match and a reflected value of exactly 1; any other value,
        // including the default 0, means no cutout.
        return isVendorDevice && readIntFlag(B.a(""), activity) == 1
    }

    private val isVendorDevice: Boolean
        private get() = B.a("") == Build.MANUFACTURER

    // Reads an integer flag through reflection; 0 when unavailable
    private fun readIntFlag(key: String?, activity: Activity): Int {
        // Stays 0 for other manufacturers and whenever lookup or invocation throws, since the
        // exception is swallowed.
        var result = 0
        if (isVendorDevice) {
            try {
                val clazz = activity.classLoader.loadClass(B.a(""))
                val method = clazz.getMethod(B.a(""), String::class.java, Int::class.javaPrimitiveType)
                // Calls a method taking a String and an int with the key and 0, casting the result
                // to Int.
                result = method.invoke(clazz, key, 0) as Int
            } catch (e: Exception) {
                // do nothing
            }
        }
        return result
    }
}
