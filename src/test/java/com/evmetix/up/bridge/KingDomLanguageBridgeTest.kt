/*
 * Checks KingDomLanguageBridge's singleton. changeLanguage rebuilds the permanent notification in
 * the new language only once init has been given a context. The notification permission check and
 * request go through whichever activity is current. checkInstalled and setBlockIds log their
 * results. Tests that need the uninitialised state first clear the static bridge field, so
 * getInstance builds a fresh bridge. permanentText finds the posted notification built from the
 * permanent layout and inflates its RemoteViews to read the description text.
 */
package com.evmetix.up.bridge

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.evmetix.up.GameActivity
import defpackage.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.PermanentNotification

@RunWith(RobolectricTestRunner::class)
class KingDomLanguageBridgeTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun logged(msg: String) = ShadowLog.getLogs().any { it.msg == msg }

    private fun permanentText(): CharSequence {
        // single throws when zero or several posted notifications use the permanent layout, so
        // duplicates also fail the test.
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .single { it.contentView.layoutId == R.layout.notification_permanent }
        return notification.contentView.apply(app, FrameLayout(app)).findViewById<TextView>(R.id.tv_description)!!.text
    }

    @Test
    fun changeLanguageRebuildsTheNotificationsInItOnlyAfterInit() {
        // The bridge is a static singleton that outlives earlier tests, so it is reset here to
        // reach its uninitialised state.
        KingDomLanguageBridge.bridge = null
        val bridge = KingDomLanguageBridge.getInstance()
        PermanentNotification.buildNotification(app)
        bridge.changeLanguage("zh")
        // Before init the language change leaves the English text in place.
        assertEquals("Your kingdom is waiting for you", permanentText().toString())

        bridge.init(app)
        bridge.changeLanguage("zh")
        assertEquals("你的王国在等你", permanentText().toString())
    }

    @Test
    fun notificationPermissionGoesThroughTheCurrentActivity() {
        val bridge = KingDomLanguageBridge.getInstance()
        // Destroying the only activity leaves no current activity. Both calls below then take the
        // empty-activity path and log its message once each, two in total.
        Robolectric.buildActivity(GameActivity::class.java).setup().destroy()
        assertFalse(bridge.isGrantedNotificationPermission())
        bridge.requestNotificationPermission()
        assertEquals(2, ShadowLog.getLogs().count { it.msg == "桥接Activity为空！" })

        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        assertFalse(bridge.isGrantedNotificationPermission())
        bridge.requestNotificationPermission()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // Granting through the shadow application changes the check's answer without any
        // permission result callback.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertTrue(bridge.isGrantedNotificationPermission())
    }

    @Test
    fun checkInstalledAndBlockIdsLog() {
        KingDomLanguageBridge.bridge = null
        val bridge = KingDomLanguageBridge.getInstance()
        assertFalse(bridge.checkInstalled("com.not.installed"))
        assertTrue(logged("包名：com.not.installed，是否安装：false"))
        bridge.setBlockIds("1,2")
        // Before init setBlockIds logs nothing. After init the same call logs the ids.
        assertFalse(logged("blockIds:1,2"))
        bridge.init(app)
        bridge.setBlockIds("1,2")
        assertTrue(logged("blockIds:1,2"))
    }
}
