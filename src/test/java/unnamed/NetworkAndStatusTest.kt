package unnamed

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.ProxyInfo
import android.telephony.TelephonyManager
import okhttp3.internal.connection.ConfigResponseReader
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetworkAndStatusTest {
    private val app = RuntimeEnvironment.getApplication()
    private val context = HiddenNamesContext(app)
    private val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Before
    fun holdTheContext() {
        AppLifecycleInitializer.appContext = context
    }

    private fun network(type: Int, subtype: Int) = shadowOf(connectivity).setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED)
    )

    private fun status(): Int {
        ConfigManager.startManual()
        val event = ShadowLog.getLogs().last { it.msg.startsWith("216 status ") }.msg
        return Regex("status=(\\d+)").find(event)!!.groupValues[1].toInt()
    }

    private fun flag(on: Boolean) = ConfigManager.setResponse(
        ConfigResponseReader.parse(JSONObject("""{"data":{"entries":[{"key":"","value":"${if (on) 1 else 0}"}]}}"""), false)!!
    )

    @Test
    fun networkTypeVpnAndProxy() {
        network(ConnectivityManager.TYPE_WIFI, 0)
        assertEquals(1, NetworkMonitor.getNetworkType(context))
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE)
        assertEquals(4, NetworkMonitor.getNetworkType(context))
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE)
        assertEquals(2, NetworkMonitor.getNetworkType(context))
        assertEquals(0, NetworkMonitor.getNetworkType(app))

        assertFalse(NetworkMonitor.isVpnConnected(context))
        val vpn = ShadowNetworkCapabilities.newInstance()
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, vpn)
        assertTrue(NetworkMonitor.isVpnConnected(context))

        assertFalse(NetworkMonitor.hasProxy(context))
        shadowOf(connectivity).setProxyForNetwork(null, ProxyInfo.buildDirectProxy("proxy.test", 8080))
        assertTrue(NetworkMonitor.hasProxy(context))
    }

    @Test
    fun connectivityReceiverTellsListenersOfAChange() {
        val heard = mutableListOf<Boolean>()
        NetworkMonitor.addListener { ok, _ -> heard += ok }
        NetworkMonitor.register(context)
        app.sendBroadcast(Intent(""))
        ShadowLooper.idleMainLooper()
        shadowOf(connectivity).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(""))
        ShadowLooper.idleMainLooper()
        assertEquals(false, heard.last())
    }

    @Test
    fun statusGateAnswersFromTheStateThatDecidesIt() {
        flag(true)
        assertEquals(200, status())
        flag(false)
        assertEquals(4, status())
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(1, status())
        assertFalse(ConfigManager.runCheck())
    }
}
