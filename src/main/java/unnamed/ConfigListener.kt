package unnamed

/** Hears the remote config: ready, and the server's time synced (or not). */
interface ConfigListener {
    fun onTimeSynced(serverTimeMs: Long) {}

    fun onReady() {}

    fun onTimeSyncFailed() {}
}

/** Hears the network come and go, with its type's name. */
fun interface NetworkListener {
    fun onNetworkChanged(networkOk: Boolean, type: String)
}

/** Hears a new attribution. */
interface AttributionObserver {
    fun onAttributionChanged()

    fun onAttributionReady() = onAttributionChanged()
}

/** Watches whether the device is online (Coil's observer). */
internal interface ConnectivityObserver {
    fun isConnected(): Boolean

    fun shutdown()

    fun interface Listener {
        fun onConnectivityChanged(isOnline: Boolean)
    }
}
