package unnamed

import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.impl.sdk.utils.Heard
import com.applovin.impl.sdk.utils.I0
import com.applovin.impl.sdk.utils.L
import com.applovin.impl.sdk.utils.adUnit
import com.applovin.impl.sdk.utils.cacheAdConfig
import com.applovin.impl.sdk.utils.clickAndClose
import com.applovin.impl.sdk.utils.idleUntil
import com.applovin.impl.sdk.utils.q
import com.applovin.impl.sdk.utils.x
import com.evmetix.up.GameActivity
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ViewCommandBridgeTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun command(action: String, index: Int, flag: Boolean = false, option: String? = "{}") {
        BridgeHolder.bridges.forEach { it.dispatchCommand(action, index, flag, option) }
        idle()
    }

    private fun ask(action: String, index: Int, option: String? = "{}") =
        BridgeHolder.ask { it.dispatchBoolean(action, index, option) }.also { idle() }

    private fun gameHeard(event: String, index: Int) = ShadowLog.getLogs().any { it.msg.startsWith("event $event $index ") }

    // Each view's field name in the config is hidden (it reads ""), so every view index's key reads "<index>_" and
    // names a native view: the other kinds are put where the bridge keeps what it found for their index.
    private fun ViewCommandBridge.place(field: String, index: Int, view: Any) {
        @Suppress("UNCHECKED_CAST")
        val views = ViewCommandBridge::class.java.getDeclaredField(field).apply { isAccessible = true }.get(this) as MutableMap<Int, Any>
        views[index] = view
    }

    @Test
    fun theGamesCommandsShowLoadLayOutHideAndDisposeEachKindOfAdViewByIndex() {
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        val bridge = BridgeHolder.bridges.filterIsInstance<ViewCommandBridge>().single()
        JsonConfigLoader.getDefaultConfig(activity)!!.put("1_", "rewarded-1")
        bridge.place("mediaViews", 2, MediaAdView("interstitial-2"))
        bridge.place("webViews", 3, WebAdView("splash-3"))
        bridge.place("bannerViews", 4, BannerAdView("banner-4"))
        bridge.place("viewGroupViews", 5, ViewGroupAdView("native-5"))

        // No ad config is fetched for these placements (the fetch is refused): a view that was loaded and is shown now
        // tells the game the show failed.
        for (index in listOf(1, 3)) {
            assertEquals(false, ask(BridgeConstants.ACTION_IS_VIEW_READY, index))
            command(BridgeConstants.ACTION_SHOW_VIEW, index)
            assertEquals(true, ask(BridgeConstants.ACTION_UPDATE_VIEW_CONTENT, index))
            assertTrue(gameHeard(EventNames.SHOW_FAILED, index))
        }
        assertEquals(false, ask(BridgeConstants.ACTION_TRY_SHOW_VIEW, 1))

        // The media view shows once loaded, behind the loading dialog; closed, it tells the game.
        command(BridgeConstants.ACTION_LOAD_VIEW_CONTENT, 2)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is I0 && dialog.isShowing)
        dialog.dismiss()
        idle()
        assertTrue(gameHeard(EventNames.SHOW_FAILED, 2) && gameHeard(EventNames.LOADING_CLOSE, 2))

        // The view group loads into its own container in the game's slot, which the game lays out and hides.
        command(BridgeConstants.ACTION_LOAD_VIEW_CONTENT, 5)
        val root = (activity.window.decorView as ViewGroup).let { it.getChildAt(it.childCount - 1) as ViewGroup }
        val group = root.getChildAt(0)
        assertEquals(View.VISIBLE, group.visibility)
        command(BridgeConstants.ACTION_SCHEDULE_LAYOUT, 5, option = """{"":120}""")
        assertEquals(120f, group.x)
        assertEquals(120, group.layoutParams.width)
        command(BridgeConstants.ACTION_SET_VIEW_VISIBLE, 5, false)
        assertEquals(View.GONE, group.visibility)
        assertEquals(true, ask(BridgeConstants.ACTION_UPDATE_VIEW_CONTENT, 5))
        assertEquals(View.VISIBLE, group.visibility)
        assertTrue(gameHeard(EventNames.SHOW_FAILED, 5))
        command(BridgeConstants.ACTION_SHOW_VIEW, 5)
        assertEquals(View.GONE, group.visibility)
        command(BridgeConstants.ACTION_DISPOSE_VIEW, 5)

        // The banner loads into the banner container, which the game's margins place at the bottom, after a delay.
        BridgeHolder.bridges.forEach { it.dispatchCommand(BridgeConstants.ACTION_LOAD_VIEW_CONTENT, 4, false, """{"":8}""") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val banner = root.getChildAt(1)
        val params = banner.layoutParams as FrameLayout.LayoutParams
        assertEquals(activity.resources.getDimensionPixelSize(defpackage.R.dimen.banner_height), params.height)
        assertEquals(listOf(8, 8, 8, 8), listOf(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin))
        assertEquals(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, params.gravity)
        assertEquals(true, ask(BridgeConstants.ACTION_UPDATE_VIEW_CONTENT, 4, """{"":8}"""))
        assertTrue(gameHeard(EventNames.SHOW_FAILED, 4))
        command(BridgeConstants.ACTION_SET_BANNER_VISIBLE, 4, false)
        assertEquals(View.INVISIBLE, banner.visibility)
        command(BridgeConstants.ACTION_SET_BANNER_VISIBLE, 4, true)
        assertEquals(View.VISIBLE, banner.visibility)
        command(BridgeConstants.ACTION_DISPOSE_VIEW, 4)
    }

    @Test
    fun aViewLoadsTheUnitsOfItsPlacementsAdConfigAndShowsTheBestPricedOne() {
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        JsonConfigLoader.getDefaultConfig(activity)!!.put("6_", "rewarded-6").put("7_", "rewarded-7")
        cacheAdConfig("rewarded-6", JSONObject().put("", 300.0), JSONObject().put("", 120.0))

        // The view loads both AdMob units; shown, it shows the better-priced one, whose reward carries its price.
        command(BridgeConstants.ACTION_SHOW_VIEW, 6)
        assertTrue(gameHeard(EventNames.LOADED, 6))
        assertEquals(true, ask(BridgeConstants.ACTION_IS_VIEW_READY, 6))
        ask(BridgeConstants.ACTION_UPDATE_VIEW_CONTENT, 6)
        clickAndClose()
        assertTrue(gameHeard(EventNames.SHOWN, 6) && gameHeard(EventNames.CLOSED, 6))
        assertTrue(ShadowLog.getLogs().any { it.msg == "event ${EventNames.REWARD_VERIFY} 6 {\"\":300}" })
        assertTrue(L.canShow(adUnit("120", x.b.d(), network = "")))

        // A placement whose ad config is refused fails its load (the game's listeners take no load failures).
        assertEquals(false, ask(BridgeConstants.ACTION_IS_VIEW_READY, 7))
        val heard = Heard().also { q.b.a().a()["rewarded-7"]!!.a(it) }
        command(BridgeConstants.ACTION_SHOW_VIEW, 7)
        idleUntil { heard.events.isNotEmpty() }
        assertEquals(listOf("load failed 0"), heard.events)
    }
}
