package unnamed

import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.impl.sdk.utils.AdFormat
import com.applovin.impl.sdk.utils.AdMobNetworkAdapter
import com.applovin.impl.sdk.utils.AdSdkHolder
import com.applovin.impl.sdk.utils.Heard
import com.applovin.impl.sdk.utils.LoadingDialog
import com.applovin.impl.sdk.utils.adUnit
import com.applovin.impl.sdk.utils.cacheAdConfig
import com.applovin.impl.sdk.utils.clickAndClose
import com.applovin.impl.sdk.utils.idleUntil
import com.evmetix.up.GameActivity
import java.time.Duration
import okhttp3.internal.connection.ConfigResponseReader
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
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
    @Suppress("UNCHECKED_CAST")
    private fun <T> ViewCommandBridge.field(name: String) =
        ViewCommandBridge::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    private fun ViewCommandBridge.place(field: String, index: Int, view: Any) {
        field<MutableMap<Int, Any>>(field)[index] = view
    }

    private fun rewardHeard(index: Int, price: Int) = ShadowLog.getLogs().any { it.msg == "event ${EventNames.REWARD_VERIFY} $index {\"\":$price}" }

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
        assertTrue(dialog is LoadingDialog && dialog.isShowing)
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

        // A banner's content update whose payload can't be read makes no banner container, and updates nothing.
        assertEquals(true, ask(BridgeConstants.ACTION_UPDATE_VIEW_CONTENT, 4, "not json"))
        assertFalse(gameHeard(EventNames.SHOW_FAILED, 4))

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
        assertTrue(rewardHeard(6, 300))
        assertTrue(AdMobNetworkAdapter.canShow(adUnit("120", AdFormat.rewarded(), network = "")))

        // A placement whose ad config is refused fails its load (the game's listeners take no load failures).
        assertEquals(false, ask(BridgeConstants.ACTION_IS_VIEW_READY, 7))
        val heard = Heard().also { AdSdkHolder.getInstance().getControllers()["rewarded-7"]!!.addListener(it) }
        command(BridgeConstants.ACTION_SHOW_VIEW, 7)
        idleUntil { heard.events.isNotEmpty() }
        assertEquals(listOf("load failed 0"), heard.events)
    }

    @Test
    fun aPriceInTheRemoteConfigOverridesTheUnitsPrice() {
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        JsonConfigLoader.getDefaultConfig(activity)!!.put("8_", "rewarded-8")
        cacheAdConfig("rewarded-8", JSONObject().put("", 120.0))
        // The remote config comes in behind its hidden fetch. Every hidden key reads "", so the overrides' switch is the
        // entry "", and a unit's price is kept under its format, network and zone kind: "<format>--" for AdMob's units.
        ConfigManager.init(activity.application)
        fun remoteConfig(entries: String) =
            ConfigResponseReader.onResponse("http://127.0.0.1/config", "6", System.currentTimeMillis(), """{"data":{"entries":[$entries]}}""")
        remoteConfig("""{"key":"","value":"on"},{"key":"${AdFormat.rewarded().getValue()}--","value":"450"}""")

        command(BridgeConstants.ACTION_SHOW_VIEW, 8)
        ask(BridgeConstants.ACTION_UPDATE_VIEW_CONTENT, 8)
        clickAndClose()
        assertTrue(rewardHeard(8, 450))
        remoteConfig("") // no override left for the tests after
    }

    @Test
    fun aBannerRefreshesInItsContainerAndTheGameHearsIt() {
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        val bridge = BridgeHolder.bridges.filterIsInstance<ViewCommandBridge>().single()
        bridge.place("bannerViews", 9, BannerAdView("banner-9"))
        cacheAdConfig("banner-9", JSONObject().put("", 120.0))
        BridgeHolder.bridges.forEach { it.dispatchCommand(BridgeConstants.ACTION_LOAD_VIEW_CONTENT, 9, false, """{"":8}""") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val container = bridge.field<ViewGroup>("bannerContainer")
        val first = container.getChildAt(0)
        // A rewarded view, shown and closed, reloads on the same interval without opening the loading dialog.
        JsonConfigLoader.getDefaultConfig(activity)!!.put("10_", "rewarded-10")
        cacheAdConfig("rewarded-10", JSONObject().put("", 120.0))
        command(BridgeConstants.ACTION_SHOW_VIEW, 10)
        ask(BridgeConstants.ACTION_UPDATE_VIEW_CONTENT, 10)
        clickAndClose()
        val loadingDialogs = ShadowDialog.getShownDialogs().count { it is LoadingDialog }

        // The placement's config (its defaults, see the README) reloads it every 30 seconds.
        Thread.sleep(31_000)
        idle()
        assertNotSame(first, container.getChildAt(0))
        assertEquals(2, ShadowLog.getLogs().count { it.msg.startsWith("event ${EventNames.SHOWN} 9 ") })
        assertEquals(loadingDialogs, ShadowDialog.getShownDialogs().count { it is LoadingDialog })
        AdSdkHolder.getInstance().getControllers()["rewarded-10"]!!.let { it.onClosed(it.adSpec) }
        command(BridgeConstants.ACTION_DISPOSE_VIEW, 9)
    }
}
