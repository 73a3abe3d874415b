package unnamed

import android.content.Context
import java.util.UUID

/** The app's user id (made once and kept) and the channel the app came through (its installer). */
object UserIds {
    private const val KEY_USER_ID = "key_user_id"

    fun fetchId(context: Context, callback: (String) -> Unit) {
        val prefs = SharedPrefs.of(context)
        val id = prefs.getValue(KEY_USER_ID, "").ifEmpty { UUID.randomUUID().toString().also { prefs.putValue(KEY_USER_ID, it) } }
        callback(id)
    }

    fun getUserIdentifier(context: Context): String {
        var id = ""
        fetchId(context) { id = it }
        return id
    }

    /** The channel of this app. */
    fun getChannel() = getChannel(AppContextHolder.appContext)

    @Suppress("DEPRECATION")
    fun getChannel(context: Context): String = context.packageManager.getInstallerPackageName(context.packageName).orEmpty()
}

