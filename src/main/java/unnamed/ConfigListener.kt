package unnamed

/** Hears the remote config: ready, and the server's time synced (or not). ServerTimeListener is its other name. */
interface ConfigListener {
    fun onTimeSynced(serverTimeMs: Long) {}

    fun onReady() {}

    fun onTimeSyncFailed() {}
}

typealias ServerTimeListener = ConfigListener

/** Hears the network come and go, with its type's name. NetworkChangeListener is its other name. */
fun interface NetworkListener {
    fun onNetworkChanged(networkOk: Boolean, type: String)
}

typealias NetworkChangeListener = NetworkListener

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
