/*
 * Defines the settings' value type, its all-off default and the interface that updates and reads
 * them.
 */
package unnamed

/** The two switches and the two addresses that AppSettingsStore keeps. */
data class AppSettings(val enabled: Boolean, val visible: Boolean, val foregroundUrl: String, val backgroundUrl: String)

fun defaultAppSettings() = AppSettings(enabled = false, visible = false, foregroundUrl = "", backgroundUrl = "")

interface AppSettingsSource {
    /**
     * Takes all four values together, in the order that the data class holds them.
     */
    fun update(sw: Boolean, bw: Boolean, appForegroundUrl: String, appBackgroundUrl: String)
    val foregroundUrl: String
    fun isEnabled(): Boolean
    val isVisible: Boolean
    val backgroundUrl: String
}
