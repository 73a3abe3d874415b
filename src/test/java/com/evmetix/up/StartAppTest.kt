/*
 * Runs the application's start under Robolectric with the log printed to standard output, checking
 * each step in turn. The application context is published to AppLifecycleInitializer, and the
 * service locator serves an AppLogger. KingDomService is the next service started, and it logs
 * "service created" at INFO. ActivityTracker reports GameActivity as current once it is set up.
 */
package com.evmetix.up

import android.content.Intent
import android.util.Log
import org.robolectric.RuntimeEnvironment
import com.evmetix.up.push.KingDomService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.ActivityTracker
import unnamed.AppLifecycleInitializer
import unnamed.AppLogger
import unnamed.ServiceLocator

/** The README's start command: the app's start under Robolectric, printing what each part did. */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {
    @Test
    fun startsTheApplicationTheGameAndThePushService() {
        // Sending ShadowLog to System.out prints each log line during the run, while getLogs below
        // can still read them.
        ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, AppLifecycleInitializer.appContext)
        assertTrue(ServiceLocator.getService(AppLogger::class.java) is AppLogger)

        val started: Intent = shadowOf(app).nextStartedService
        assertEquals(KingDomService::class.java.name, started.component!!.className)
        // Robolectric records started services without running them, so the captured intent is
        // driven through create and one start command here.
        Robolectric.buildService(KingDomService::class.java, started).create().startCommand(0, 1)

        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        assertSame(activity, ActivityTracker.getCurrentActivity())
        assertTrue(ShadowLog.getLogs().any { it.type == Log.INFO && it.msg == "service created" })
    }
}
