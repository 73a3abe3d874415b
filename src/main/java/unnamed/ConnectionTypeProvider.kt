/*
 * Works out the active network's type as Wifi, Cellular or Unknown. getConnectionType gets the
 * ConnectivityManager and picks an API 23+ path or a legacy path by SDK level. Both paths ask
 * deviceInfoService for the carrier name only when the network is cellular. So that suspending
 * call runs only in that case.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.TYPE_MOBILE
import android.net.ConnectivityManager.TYPE_WIFI
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi

internal class ConnectionTypeProvider(
    private val context: Context,
    // Supplies the carrier name reported for cellular connections
    private val deviceInfoService: DeviceInfoSource
) : ConnectionTypeSource {

    override suspend fun getConnectionType(): ConnectionType {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 23 (M), activeNetwork and getNetworkCapabilities are used, and the else branch
        // keeps older devices on NetworkInfo.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            fetchConnectionTypeApi23(connectivityManager)
        else
            fetchConnectionTypeLegacy(connectivityManager)
    }

    @Suppress("DEPRECATION")
    private suspend fun fetchConnectionTypeLegacy(connectivityManager: ConnectivityManager): ConnectionType {
        // With no active connection, the type is null and falls through to Unknown.
        val activeConnection = connectivityManager.activeNetworkInfo?.type

        return when {
            activeConnection == TYPE_WIFI -> ConnectionType.Wifi
            activeConnection == TYPE_MOBILE -> {
                val carrierName = deviceInfoService.getDeviceInfo().mno
                ConnectionType.Cellular(carrierName)
            }
            else -> ConnectionType.Unknown
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private suspend fun fetchConnectionTypeApi23(connectivityManager: ConnectivityManager): ConnectionType {
        // Without an active network there are no capabilities to query.
        if (connectivityManager.activeNetwork == null) {
            return ConnectionType.Unknown
        }

        // If the capabilities come back null, the result is Unknown.
        return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.let {
                when {
                    // Wifi is tested before cellular, so a network that has both transports counts
                    // as Wifi.
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
                        ConnectionType.Wifi
                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        val carrierName =
                            deviceInfoService.getDeviceInfo().mno
                        ConnectionType.Cellular(carrierName)
                    }
                    else -> ConnectionType.Unknown
                }
            } ?: ConnectionType.Unknown
    }
}
