/*
 * Exercises KingDomGameBridge's singleton against Robolectric: the Is query for installed
 * packages, the app icon bytes, getString's fixed keys and the page jumps. Is and getString choose
 * their answer by their first string argument. An empty or unknown key gives false or an empty
 * string. Page jumps are read back as ACTION_VIEW intents from the current activity's shadow,
 * which is why an activity is set up first.
 */
package com.evmetix.up.bridge


import android.content.Intent
import android.content.pm.PackageInfo
import org.robolectric.RuntimeEnvironment
import com.evmetix.up.GameActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KingDomGameBridgeTest {
    private val bridge = KingDomGameBridge.getInstance()
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun isInstallPkgAnswersFromThePackageManager() {
        // Only packages registered with the shadow package manager count as installed, and the
        // second name is never registered.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.other.game" })
        assertTrue(bridge.Is("IsInstallPkg", 0, "com.other.game"))
        assertFalse(bridge.Is("IsInstallPkg", 0, "com.not.installed"))
        assertFalse(bridge.Is("", 0, "com.other.game"))
        assertFalse(bridge.Is("IsOther", 0, "com.other.game"))
    }

    @Test
    fun appIconIsPng() {
        val png = bridge.appIcon
        // The first four bytes of a PNG signature are 0x89 followed by the letters P, N and G.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), png.copyOf(4))
    }

    @Test
    fun getStringAnswersItsKeys() {
        assertEquals("3132", bridge.getString("getProductId", 0, ""))
        assertEquals("support@mail.example", bridge.getString("getEmail", 0, ""))
        assertEquals("api.server.example", bridge.getString("getHost", 0, ""))
        // Only the length is checked, since the value itself is not fixed. It must be 36
        // characters.
        assertEquals(36, bridge.getString("getGaId", 0, "").length)
        assertEquals("", bridge.getString("DYNAMIC_API_V1", 0, ""))
        assertEquals("", bridge.getString("unknown", 0, ""))
    }

    @Test
    fun jumpsOpenThePageFromTheCurrentActivity() {
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        bridge.jumpToPrivacy()
        assertView(shadowOf(activity).nextStartedActivity, "http://www.site.example/ardour.html")
        bridge.jumpToTeams()
        assertView(shadowOf(activity).nextStartedActivity, "http://www.site.example/cognition.html")
        // Unlike the two jumps above, jump2Url is given the activity to start from as an argument.
        bridge.jump2Url(activity, "https://example.org/x")
        assertView(shadowOf(activity).nextStartedActivity, "https://example.org/x")
    }

    private fun assertView(intent: Intent, url: String) {
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(url, intent.dataString)
    }
}
