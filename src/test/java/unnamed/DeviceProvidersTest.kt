/*
 * Checks that the device providers read their answers from Robolectric's system services.
 * DeviceInfoProvider answers from Build, the default locale and the telephony operator name.
 * ConnectionTypeProvider answers from the active network's transports.
 * DefaultWindowMetricsProvider and AdvertisingInfoProvider answer from the display metrics, and
 * UserAgentProvider from the http.agent system property. The whole body runs inside runBlocking so
 * the providers can be called from a coroutine.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DeviceProvidersTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun providersAnswerFromTheDevice() = runBlocking {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkOperatorName("Carrier")
        val device = DeviceInfoProvider(app).getDeviceInfo()
        assertEquals(Build.MANUFACTURER, device.make)
        assertEquals(Build.VERSION.SDK_INT, device.api)
        assertEquals(Locale.getDefault().language, device.language)
        // The operator name set on the shadow telephony manager comes back as mno.
        assertEquals("Carrier", device.mno)
        assertFalse(device.isTablet)

        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // A cellular transport on the active network gives Cellular carrying the operator name,
        // which the provider gets from the DeviceInfoProvider passed to it.
        assertEquals(ConnectionType.Cellular("Carrier"), ConnectionTypeProvider(app, DeviceInfoProvider(app)).getConnectionType())

        val display = app.resources.displayMetrics
        val screen = DefaultWindowMetricsProvider(app).getScreenMetrics()
        assertEquals(display.widthPixels, screen.widthPx)
        // Height in dp is the pixel height divided by the density, compared within 0.01 to allow
        // for float rounding.
        assertEquals(display.heightPixels / display.density, screen.heightDp, 0.01f)
        assertEquals(AdvertisingInfo(screen.widthPx, screen.heightPx, display.density), AdvertisingInfoProvider(app).getAdvertisingInfo())

        System.setProperty("http.agent", "Agent/1.0")
        // The property is set just before the call, so the provider must read it at call time.
        assertEquals("Agent/1.0", UserAgentProvider().invoke())
    }
}
