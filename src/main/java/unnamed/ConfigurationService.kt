package unnamed

import android.content.Context

/**
 * Values that the app keeps by key in its preferences (q1 reads a price override from it). A read always sees
 * the stored value, so `refresh` has nothing to fetch.
 */
class ConfigurationService(context: Context) {
    private val prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun has(key: String): Boolean = prefs.contains(key)

    fun refresh(key: String) = Unit

    fun read(key: String): String = prefs.getString(key, null).orEmpty()

    companion object {
        const val NAME = "remote_config"
    }
}
