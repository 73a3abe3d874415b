package unnamed

import okhttp3.FormBody
import okhttp3.internal.connection.ConfigResponseReader
import okhttp3.internal.connection.f
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun serversAnswerIsKeptAndAnswersTheGettersAndTheListeners() {
        ConfigManager.init(app)
        var ready = false
        var syncedAt = 0L
        ConfigManager.addListener(object : ConfigListener {
            override fun onReady() {
                ready = true
            }

            override fun onTimeSynced(serverTimeMs: Long) {
                syncedAt = serverTimeMs
            }
        })
        val answer = """{"version":"7","server_time":1700000000000,"data":{"meta":{"config_id":"42"},"payload":"p",
            "entries":[{"key":"title","value":"King"},{"key":"lives","value":"3"},{"key":"speed","value":"1.5"}]}}"""
        ConfigResponseReader.onResponse("http://127.0.0.1/config", "6", System.currentTimeMillis(), answer)
        ShadowLooper.idleMainLooper()

        assertTrue(ready)
        assertEquals(1700000000000L, syncedAt)
        assertTrue(ConfigManager.hasServerTime())
        assertEquals("King", ConfigManager.getString("title"))
        assertEquals(3, ConfigManager.getInt("lives"))
        assertEquals(1.5f, ConfigManager.getFloat("speed"))
        assertEquals(-1, ConfigManager.getInt("title"))
        assertEquals("none", ConfigManager.getString("missing", "none"))
        assertEquals("42", ConfigManager.getConfigId())
        assertEquals("7", ConfigManager.getVersion())
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(1700000010000L, ConfigManager.getServerTime())
    }

    @Test
    fun unreadableAnswerLeavesTheConfigAlone() {
        ConfigManager.init(app)
        ConfigResponseReader.onResponse("http://127.0.0.1/config", "6", System.currentTimeMillis(), """{"data":{"entries":[{"key":"a","value":"b"}]}}""")
        ConfigResponseReader.onResponse("http://127.0.0.1/config", "6", System.currentTimeMillis(), "not json")
        assertEquals("b", ConfigManager.getString("a"))
    }

    @Test
    fun parametersThatCantBeEncryptedAreNotHandedBackAsTheyAre() {
        // The cipher's names are hidden (they read ""), so no cipher can be set up here.
        assertThrows(Exception::class.java) { CryptoHelper.encryptValue("""{"device":"d"}""") }
    }

    @Test
    fun deviceJsonAndFormBodyCarryTheDeviceAndTheRequest() {
        DeviceInfoCollector.init(app)
        DeviceInfoCollector.setSessionId("session-1")
        val device = BidRequestBuilder.buildDeviceInfo(app)
        assertEquals("session-1", device.getString(f.c.b()))
        assertEquals(AdjustTracker.getAdid(), device.getString(f.c.a()))
        assertTrue(device.has(f.c.f()))

        val form = BidRequestBuilder.buildFormBody("payload") as FormBody
        assertEquals("payload", form.value(0))
    }
}
