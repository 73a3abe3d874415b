package unnamed

import android.content.Context

/** The device's system features. */
class DeviceFeatures(private val context: Context) {
    val summary: String
        get() = context.packageManager.systemAvailableFeatures.mapNotNull { it.name }.sorted().joinToString(",")

    fun hasFeature(name: String): Boolean = context.packageManager.hasSystemFeature(name)
}

/** The server's time against the device's. */
object TimeSync {
    fun getInstance() = this

    /** Milliseconds by which the server's time is ahead of [now]. */
    fun getOffset(now: Long): Int = (ConfigManager.getServerTime() - now).toInt()
}
