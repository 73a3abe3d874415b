package unnamed

import android.content.Context

/** Remote values by key, as the app keeps them in its preferences; `refresh` reads a key anew. */
class ConfigurationService(context: Context) {
    private val prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun has(key: String): Boolean = prefs.contains(key)

    fun refresh(key: String) {
        prefs.getString(key, null)
    }

    fun read(key: String): String = prefs.getString(key, null).orEmpty()

    companion object {
        const val NAME = "remote_config"
    }
}
