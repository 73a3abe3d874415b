package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

/**
 * What the notifications are built from: ids looked up by name, the app's icon and name, the default language and
 * the PendingIntent flags.
 */
object AppStateChecker {
    fun defaultLanguage(): String = Locale.getDefault().language

    fun resourceId(context: Context, name: String): Int = context.resources.getIdentifier(name, "id", context.packageName)

    fun layoutId(context: Context, name: String): Int = context.resources.getIdentifier(name, "layout", context.packageName)

    fun appIconRes(context: Context): Int = context.applicationInfo.icon

    fun appName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    fun immutable(flags: Int): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags or PendingIntent.FLAG_IMMUTABLE else flags
}

/** The string resource named [key] in [languageCode] (the device's where null), or the key itself where there is none. */
fun Context.localize(key: String, languageCode: String?): String {
    val configuration = Configuration(resources.configuration).apply { setLocale(Locale(languageCode ?: AppStateChecker.defaultLanguage())) }
    val localized = createConfigurationContext(configuration).resources
    val id = localized.getIdentifier(key, "string", packageName)
    return if (id == 0) key else localized.getString(id)
}
