package okhttp3.internal.connection

import java.util.Locale
import unnamed.AppLifecycleInitializer
import unnamed.JsonConfigLoader

/** The payloads that the status gate blocks, from the bundled config. */
object b {
    fun a(): Set<String> {
        val blocked = JsonConfigLoader.getDefaultConfig(AppLifecycleInitializer.getAppContext())?.optJSONArray("blocked_payloads")
            ?: return emptySet()
        return (0 until blocked.length()).map { blocked.optString(it).lowercase(Locale.ROOT) }.toSet()
    }
}
