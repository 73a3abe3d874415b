/*
 * Keeps one AppSettings snapshot in memory, starting from defaultAppSettings(). update replaces
 * the whole snapshot at once, and every getter reads from whichever snapshot is current.
 */
package unnamed

class AppSettingsStore : AppSettingsSource {
    var settings: AppSettings = defaultAppSettings()

    override fun update(
        sw: Boolean,
        bw: Boolean,
        appForegroundUrl: String,
        appBackgroundUrl: String,
    ) {
        settings = AppSettings(sw, bw, appForegroundUrl, appBackgroundUrl)
    }


    override val foregroundUrl: String
        get() = settings.foregroundUrl

    override fun isEnabled(): Boolean = settings.enabled

    override val isVisible: Boolean
        get() = settings.visible

    override val backgroundUrl: String
        get() = settings.backgroundUrl
}
