/*
 * Reports the device's network state and type, and passes connectivity broadcasts on to registered
 * listeners. register records whether a network is available, registers ConnectivityReceiver and
 * starts NetworkSpeedStarter. Each broadcast then calls notifyListeners, which gives every
 * listener the current availability and a name from getNetworkTypeName. getNetworkType turns the
 * active network into a small code, and getNetworkTypeName maps that code to one of the name
 * fields. The VPN and proxy checks use one API on SDK 23 and above and the older calls below it.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.internal.connection.B
import okhttp3.internal.connection.NetworkSpeedStarter

object NetworkMonitor {
    val instance get() = this

    /**
     * Set by register, and read only by the first notifyListeners call.
     */
    private var connected = false
    @JvmField
    val permissionName = B.a("")
    @JvmField
    val unknownNetworkName = B.a("")
    @JvmField
    val wifiNetworkName = B.a("")
    @JvmField
    val cellular2gName = B.a("")
    @JvmField
    val cellular3gName = B.a("")
    @JvmField
    val cellular4gName = B.a("")
    @JvmField
    val cellular5gName = B.a("")
    @JvmField
    val otherNetworkName = B.a("")

    /**
     * The copy-on-write list lets listeners be added while notifyListeners is iterating.
     */
    private val listeners =
        java.util.concurrent.CopyOnWriteArrayList<NetworkListener>()
    private val receiver = ConnectivityReceiver()
    /**
     * Becomes true on the first notifyListeners call and stays true.
     */
    private val initialized = AtomicBoolean(false)

    fun getNetworkTypeName(context: android.content.Context?): String {
        // Code 0, or any code not listed here, gives unknownNetworkName.
        return when (getNetworkType(context)) {
            1 -> wifiNetworkName
            2 -> cellular2gName
            3 -> cellular3gName
            4 -> cellular4gName
            5 -> otherNetworkName
            6 -> cellular5gName
            else -> unknownNetworkName
        }
    }

    fun getNetworkType(context: android.content.Context?): Int {
        // Stays 0 with no context, without the permission, with no active network, or for a mobile
        // subtype not listed below.
        var result = 0
        if (context == null ||
            !AppInfo.instance.hasPermission(context, permissionName)) {
            return result
        }
        val manager = context.getSystemService(B.a("")) as android.net.ConnectivityManager
        val networkInfo: android.net.NetworkInfo? = manager.activeNetworkInfo
        if (networkInfo == null) {
            return result
        }
        when (networkInfo.type) {
            android.net.ConnectivityManager.TYPE_WIFI -> result = 1
            android.net.ConnectivityManager.TYPE_MOBILE -> {
                when (networkInfo.subtype) {
                    // NR gives 6, which getNetworkTypeName maps to cellular5gName, and LTE below
                    // gives 4.
                    android.telephony.TelephonyManager.NETWORK_TYPE_NR -> result = 6
                    android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT,
                    android.telephony.TelephonyManager.NETWORK_TYPE_CDMA,
                    android.telephony.TelephonyManager.NETWORK_TYPE_EDGE,
                    android.telephony.TelephonyManager.NETWORK_TYPE_IDEN,
                    android.telephony.TelephonyManager.NETWORK_TYPE_GPRS -> result = 2
                    android.telephony.TelephonyManager.NETWORK_TYPE_LTE -> result = 4
                    android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA,
                    android.telephony.TelephonyManager.NETWORK_TYPE_HSPA,
                    android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA,
                    android.telephony.TelephonyManager.NETWORK_TYPE_UMTS,
                    android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD,
                    android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0,
                    android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A,
                    android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP,
                    android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B -> result = 3
                }
            }
            // The raw type values 2 to 5 share this branch, so an ethernet network, for example,
            // gives otherNetworkName.
            android.net.ConnectivityManager.TYPE_WIMAX,
            android.net.ConnectivityManager.TYPE_DUMMY,
            android.net.ConnectivityManager.TYPE_ETHERNET,
            android.net.ConnectivityManager.TYPE_BLUETOOTH,
            2,
            3,
            4,
            5 -> result = 5
        }
        return result
    }

    fun register(context: android.content.Context) {
        // This must run before the first broadcast arrives, because notifyListeners checks the
        // value only once.
        connected = isNetworkAvailable(context)
        val filter =
            android.content.IntentFilter(B.a(""))
        context.registerReceiver(receiver, filter)
        NetworkSpeedStarter.start(context)
    }

    fun matchesPattern(input: String): Boolean {
        val pattern = Regex(B.a(""))
        return pattern.containsMatchIn(input)
    }

    fun isNetworkAvailable(context: android.content.Context): Boolean {
        val manager = context.getSystemService(B.a("")) as android.net.ConnectivityManager
        val info = manager.activeNetworkInfo
        // With no active network the result is false.
        return info != null && info.isAvailable
    }

    fun isVpnConnected(context: android.content.Context): Boolean {
        val manager = context.getSystemService(B.a("")) as android.net.ConnectivityManager
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            // A null capabilities result counts as no VPN.
            return capabilities != null && capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN)
        } else {
            val info = manager.activeNetworkInfo
            return info != null && info.type == android.net.ConnectivityManager.TYPE_VPN
        }
    }

    fun hasProxy(context: android.content.Context): Boolean {
        val manager = context.getSystemService(B.a("")) as android.net.ConnectivityManager
        val isProxyUnset: Boolean
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val proxy = manager.defaultProxy
            // A null proxy or an empty host counts as unset, so hasProxy returns false.
            isProxyUnset = android.text.TextUtils.isEmpty(proxy?.host)
        } else {
            isProxyUnset = android.text.TextUtils.isEmpty(android.net.Proxy.getHost(context))
        }
        return !isProxyUnset
    }

    fun notifyListeners(context: android.content.Context) {
        // The first broadcast after registering only repeats an already known connected state.
        if (initialized.compareAndSet(false, true) && connected) {
            AppLog.instance.info(
                B.a(""),
                B.a("")
            )
            return
        }
        val isAvailable = isNetworkAvailable(context)
        val networkTypeName = getNetworkTypeName(context)
        for (listener in listeners) {
            listener.onNetworkChanged(isAvailable, networkTypeName)
        }
    }

    fun addListener(listener: NetworkListener) {
        // Adding the same listener twice keeps only one entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Passes each received broadcast to notifyListeners with the receiving context.
     */
    private class ConnectivityReceiver : android.content.BroadcastReceiver() {
        override fun onReceive(context: android.content.Context, intent: android.content.Intent) {
            notifyListeners(context)
        }
    }
}
