package unnamed

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.evmetix.up.GameActivity
import com.evmetix.up.push.KingDomService
import okhttp3.internal.connection.ConfigResponseReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PushServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun pushes() = ShadowLog.getLogs().count { it.msg.startsWith("event s_rpush") }

    private fun unlock() {
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun serviceRunsInTheForegroundWithThePermanentNotificationUntilStopped() {
        val controller = Robolectric.buildService(KingDomService::class.java).create()
        val service = shadowOf(controller.get())
        val id = service.lastForegroundNotificationId
        assertNotNull(service.lastForegroundNotification)
        assertNotNull(notifications.getNotification(id))

        controller.destroy()
        assertTrue(service.isForegroundStopped)
        assertNull(notifications.getNotification(id))
    }

    @Test
    fun abConfigFromTheRemoteConfigTurnsTimedPushesOn() {
        PollingConfig.parseConfig("{}", false) // the process-wide defaults: pushes off
        AppLifecycleInitializer.appContext = HiddenNamesContext(app) // the status gate's connectivity service
        Robolectric.buildService(KingDomService::class.java, shadowOf(app).nextStartedService).create()
        ConfigResponseReader.onResponse("http://127.0.0.1/config", "6", System.currentTimeMillis(), """{"data":{},"array":[{"param_key":"allpush_switch","param_value":1}]}""")
        ShadowLooper.idleMainLooper(31, TimeUnit.MINUTES)
        assertEquals(1, pushes())
        ConfigResponseReader.onResponse("http://127.0.0.1/config", "6", System.currentTimeMillis(), """{"data":{}}""") // none left for the next test
    }

    @Test
    fun pushConfigParsesBothForms() {
        PollingConfig.parseConfig("""{"allpush_switch":1,"rpush_1":5,"rpush_2":40,"install_time":2}""", true)
        assertTrue(PollingConfig.isAllPushEnabled)
        assertEquals(300_000L, PollingConfig.pollIntervalMillis)
        assertEquals(40_000L, PollingConfig.unlockIntervalMillis)
        assertEquals(120_000L, PollingConfig.installTimeMillis)

        // The array form keeps what it doesn't list.
        PollingConfig.parseConfig("""[{"param_key":"rpush_1","param_value":10},{"param_key":"allpush_switch","param_value":2}]""", false)
        assertFalse(PollingConfig.isAllPushEnabled)
        assertFalse(PollingConfig.isGameFunEnabled)
        assertEquals(600_000L, PollingConfig.pollIntervalMillis)
        assertEquals(40_000L, PollingConfig.unlockIntervalMillis)
    }

    @Test
    fun rePushesAsOftenAsTheConfigAndTheDayAllow() {
        PollingConfig.parseConfig("""{"allpush_switch":2,"rpush_1":1}""", true)
        val controller = Robolectric.buildService(KingDomService::class.java).create()
        unlock()
        assertEquals(0, pushes())

        PollingConfig.parseConfig("""{"allpush_switch":1,"rpush_1":1}""", true)
        unlock()
        assertEquals(1, pushes())
        assertNotNull(notifications.getNotification(NotificationStyle.TYPE_PLAY))
        unlock()
        assertEquals(1, pushes())

        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES)
        assertEquals(2, pushes())
        assertNotNull(notifications.getNotification(NotificationStyle.TYPE_COINS))

        // Each type once a day.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES)
        unlock()
        assertEquals(2, pushes())
        controller.destroy()
    }

    @Test
    fun tappedNotificationOpensTheGameAndReachesItsCallback() {
        PollingConfig.parseConfig("""{"allpush_switch":1}""", false)
        Robolectric.buildService(KingDomService::class.java).create()
        unlock()
        val tap = shadowOf(notifications.getNotification(NotificationStyle.TYPE_PLAY).contentIntent).savedIntent
        assertEquals(GameActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)

        Robolectric.buildActivity(GameActivity::class.java, tap).setup()
        assertTrue(ShadowLog.getLogs().any { it.msg == "notification clicked: ${NotificationStyle.TYPE_PLAY}" })
    }
}
