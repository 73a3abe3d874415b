/*
 * Reports whether any network has internet. A callback registered at construction recomputes this
 * on each network gain or loss and passes it to the listener, and isConnected answers the same
 * question on demand. shutdown unregisters the callback and must run to stop notifications.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

@SuppressLint("MissingPermission")
internal class NetworkStateMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: ConnectivityObserver.Listener
) : ConnectivityObserver {
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            notifyState(network, true)
        }

        override fun onLost(network: Network) {
            notifyState(network, false)
        }
    }

    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback
        )
    }

    /**
     * Missing capabilities count as no internet.
     */
    private fun hasInternet(network: Network): Boolean =
        connectivityManager.getNetworkCapabilities(network)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /**
     * The network in the event is judged by the event itself and all others by their capabilities;
     * for example, losing Wi-Fi while cellular has internet still reports true.
     */
    private fun notifyState(network: Network, isOnline: Boolean) {
        listener.onConnectivityChanged(connectivityManager.allNetworks.any {
            if (it == network) isOnline else hasInternet(it)
        })
    }

    override fun isConnected(): Boolean {
        return connectivityManager.allNetworks.any { hasInternet(it) }
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
