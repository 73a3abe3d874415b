package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import com.evmetix.up.GameActivity
import okhttp3.internal.connection.ConfigResponseReader
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import android.net.NetworkInfo

@RunWith(RobolectricTestRunner::class)
class ValueBridgeTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun string(key: String, default: String? = null) = BridgeHolder.ask { it.getString(key, 0, default) }

    private fun flag(key: String, pkg: String) = BridgeHolder.ask { it.getBooleanByKey(key, pkg, 0) }

    @Test
    fun queriesAnswerFromTheAppsState() {
        val game = Robolectric.buildActivity(GameActivity::class.java).setup()
        assertEquals(app.packageName, string(ParamKeys.KEY_PACKAGE_NAME))
        assertEquals("KingDom", string(ParamKeys.KEY_APP_NAME))
        assertEquals(0, BridgeHolder.ask { it.getInt(ParamKeys.KEY_CUTOUT_PADDING, 0, null) })
        assertNull(string("unknown"))

        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.system.tool"
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.system.tool"
                flags = ApplicationInfo.FLAG_SYSTEM
                enabled = true
            }
        })
        assertEquals(true, flag(ParamKeys.KEY_APP_INSTALLED, "com.system.tool"))
        assertEquals(true, flag(ParamKeys.KEY_SYSTEM_APP, "com.system.tool"))
        assertEquals(false, flag(ParamKeys.KEY_DEBUGGABLE, "com.system.tool"))
        assertEquals(false, flag(ParamKeys.KEY_APP_INSTALLED, "com.not.installed"))
        assertEquals(true, BridgeHolder.ask { it.getBoolean(ParamKeys.KEY_PACKAGE_INSTALLED, 0, "com.system.tool") })

        ConfigManager.setResponse(ConfigResponseReader.parse(JSONObject("""{"data":{"entries":[{"key":"title","value":"King"},{"key":"lives","value":"3"}]}}"""), false)!!)
        assertEquals("King", string(ParamKeys.KEY_CONFIG_STRING, "title"))
        assertEquals(3, BridgeHolder.ask { it.getInt(ParamKeys.KEY_CONFIG_INT, 0, "lives") })

        // With no Activity in front (the app in the background), the config code is read through the app's context.
        game.destroy()
        assertEquals(JsonConfigLoader.getConfigCode(app), BridgeHolder.ask { it.getInt(ParamKeys.KEY_CONFIG_CODE, 0, null) })
    }

    @Test
    fun networkQueriesAnswerBehindTheHiddenServiceName() {
        Robolectric.buildActivity(GameActivity::class.java).setup().destroy()
        AppLifecycleInitializer.appContext = HiddenNamesContext(app)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        assertEquals("1", string(ParamKeys.KEY_NETWORK_TYPE))
        assertEquals(false, BridgeHolder.ask { it.getBoolean(ParamKeys.KEY_VPN_CONNECTED, 0, null) })
        assertEquals(true, BridgeHolder.ask { it.getBoolean(ParamKeys.KEY_NETWORK_AVAILABLE, 0, null) })
        AppLifecycleInitializer.appContext = app
    }

    @Test
    fun valuesActionsAndTheTimeSyncGoBackToTheGame() {
        Robolectric.buildActivity(GameActivity::class.java).setup()
        val bridge = BridgeHolder.bridges.first()
        bridge.setValue(ParamKeys.KEY_USER_ID, 0, false, "", 42)
        assertEquals(42, bridge.getInt(ParamKeys.KEY_USER_ID, 0, null))
        bridge.setValue(ParamKeys.KEY_LOGGING_ENABLED, 0, true, "", null)
        assertTrue(AppLog.isDebugEnabled())
        bridge.setValue(ParamKeys.KEY_LOGGING_ENABLED, 0, false, "", null)

        // The device-time feature's name is hidden (it reads ""): without it the server's time answers.
        ConfigManager.init(app)
        ConfigResponseReader.onResponse("http://127.0.0.1/config", "1", 0, """{"server_time":1700000000000,"data":{}}""")
        val now = bridge.getLong(ParamKeys.KEY_TIMESTAMP, 0, null)!!
        assertTrue(now in 1700000000000..1700000100000)
        shadowOf(app.packageManager).setSystemFeature("", true)
        assertFalse(bridge.getLong(ParamKeys.KEY_TIMESTAMP, 0, null)!! in 1700000000000..1700000100000)

        shadowOf(android.os.Looper.getMainLooper()).idle()
        bridge.handleEvent(ParamKeys.KEY_SYNC_SERVER_TIME, 0, null)
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("event ${ParamKeys.KEY_SERVER_TIME_SYNCED} 0 170000") })
    }
}
