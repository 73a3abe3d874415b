package com.applovin.impl.sdk.utils

import com.evmetix.up.GameActivity
import unnamed.PackageKeyHasher
import org.robolectric.Shadows.shadowOf
import org.json.JSONObject
import java.util.LinkedList
import android.os.Looper
import android.content.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import okhttp3.internal.connection.AnalyticsEventBuilder

// AdMob's start is kept for the process: only these tests start it, the one that waits for it first.
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AdLoadTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun a_aLoadAskedBeforeTheSdkStartsWaitsAndRunsOnceItHasAndAFailedStartReportsItsError() {
        val told = Told()
        val manager = AdLoadManager(told)
        val ad = adUnit("admob-wait", AdFormat.interstitial(), network = "")

        // The registry hands out the AdMob adapter, which starts Google Mobile Ads first.
        assertTrue(manager.loadAd(ad) {})
        assertEquals(listOf(ad), manager.pendingAds[ad.format2])
        idle()
        assertTrue(AdMobNetworkAdapter.canStart(app))
        assertEquals(listOf("loaded"), told.events)
        assertTrue(manager.pendingAds[ad.format2]!!.isEmpty())

        // A MAX unit whose answer holds no SDK key can't start the SDK: the waiting request hears the error.
        val keyless = adUnit("max-keyless", AdFormat.interstitial(), sdkKey = "")
        MaxNetworkAdapter.load(app, keyless, AdLoadCallback(keyless, manager, MaxNetworkAdapter))
        assertEquals("load failed ${ErrorCodes.v()}", told.events.last())
    }

    private var read = 0

    /** The values of the events committed since the last call: their hidden keys all read "", so each keeps its last. */
    private fun committed() = ShadowLog.getLogs().filter { it.tag == AnalyticsEventBuilder.TAG }.drop(read)
        .also { read += it.size }.map { it.msg.substringAfter("{=").removeSuffix("}") }

    @Test
    fun aa_eachStageOfAnAdCommitsItsAnalyticsEventWithTheAdsFields() {
        Robolectric.buildActivity(GameActivity::class.java).setup()
        // It runs before b_ and c_, whose placements go on loading after them and would commit events here. Where it
        // runs alone, AdMob's start (which commits its own event) is over before the events are read.
        AdMobNetworkAdapter.onInit(app, adUnit("start-7", AdFormat.rewarded()), object : InitCallback { override fun onResult(result: InitState, error: String) {} })
        idle()
        committed()
        fun placement() = RequestParams.Builder().a("placement-7").a(AdFormat.rewarded()).a(true).a()
        val request = placement()
        val controller = AdSdkHolder.getInstance().getController(request)
        // Units whose config asks for no refresh: no later tick of this placement commits events.
        fun unit(unitId: String) = AdData("", "", "", "", "", 1, "", "", "", "", "", emptyList(), AdConfig2())
            .createAd(placement()).apply { a("ad-$unitId", NetworkUnitInfo(JSONObject(), "", ""), JSONObject().put("", unitId)) }

        // The request (it ends with its format's hidden value), its try count, and the failed load of a unit with no id.
        controller.onShowRequested(request.a(unit("")))
        idle()
        assertEquals(listOf("", "0", ""), committed())
        // The request, its count, the load manager's request, the load, the show request and the show: the loaded
        // ad's events carry the network that served it, which AdMob's answer gave the ad.
        controller.onShowRequested(request.a(unit("admob-rewarded-7")))
        idle()
        assertEquals(listOf("", "0", "", "MobileAds", "", "MobileAds"), committed())
        // The click, the reward and the close (the unit's config asks for no load after it).
        clickAndClose()
        assertEquals(listOf("MobileAds", "MobileAds", "MobileAds"), committed())
    }

    @Test
    fun b_theControllerLoadsThroughTheAdapterShowsWithTheLoadingDialogAndReloadsAfterClose() {
        Robolectric.buildActivity(GameActivity::class.java).setup()
        val told = List(2) { Heard() }
        val request = RequestParams.Builder().a("placement-8").a(AdFormat.rewarded()).a(true).a()
        val controller = AdSdkHolder.getInstance().getController(request)
        told.forEach { controller.addListener(it) }

        fun unit(unitId: String) = adUnit(unitId, AdFormat.rewarded(), network = "", placement = "placement-8")
        // A unit with no ad unit id fails.
        controller.onShowRequested(request.a(unit("")))
        idle()
        // Asked to show before it is ready, the controller shows the loading dialog, loads, closes the dialog (with its
        // code) and shows once loaded; the ad's own request carries the unit that loads after it closes.
        val ad = unit("admob-rewarded-8").also { it.adContext.a(unit("admob-rewarded-8b")) }
        controller.onShowRequested(request.a(ad))
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading is LoadingDialog && loading.isShowing)
        idle()
        assertTrue(!loading.isShowing && ShadowDialog.getLatestDialog() !is LoadingDialog)
        // The closed ad's unit loads again, and shows as its request asks.
        clickAndClose()

        val expected = listOf("load failed ${ErrorCodes.j().code}", "dialog ${LoadingDialog.loadedCode()}", "loaded", "shown", "clicked", "rewarded", "closed", "loaded", "shown")
        told.forEach { assertEquals(expected, it.events) }
        // The units' config reloads the placement every second: let go, it stops (for the tests after).
        controller.onClosed(request)
        idle()
    }

    // The preloader, after AdMob's start: every hidden key reads "", so {"": price} gives the unit its price and id.
    private fun cacheAd(request: RequestParams, price: Double) =
        AdData("", "", "", "", "", 1, "", "", "", "", "", emptyList(), AdConfig2()).createAd(request)
            .apply { a("ad-$price", NetworkUnitInfo(JSONObject(), "", ""), JSONObject().put("", price)) }

    @Test
    fun c_theWaterfallLoadsInPriceOrderAndACancelledLoadMovesOn() {
        val placement = RequestParams.Builder().a("placement-w").a(AdFormat.rewarded()).a(true).a()
        val preloader = AdPreloader("placement-w", AdLoadManager(PlacementController(placement).InstanceEvents()))
        // The placement's price floor (the revenue of its last shown ad) lets the waterfall start. The floor and its
        // previous value are kept under keys that both read "" here, so storeValue leaves the previous value (0): the
        // test writes the floor where EventTracker reads it.
        (EventTracker::class.java.getDeclaredField("PREFS").apply { isAccessible = true }.get(EventTracker) as SharedPreferences)
            .edit().putFloat(PackageKeyHasher.getHashedKey("placement-w"), 100f).commit()
        val units = LinkedList(listOf(400.0, 250.0, 90.0).map { cacheAd(placement, it) })

        val loadedUnits = { units.filter { AdMobNetworkAdapter.canShow(it) }.map { it.price } }
        preloader.loadAds(0, true, LinkedList(units))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(400.0), loadedUnits())

        preloader.cancelAd("400.0", true)
        idleUntil { loadedUnits().size == 2 }
        assertEquals(listOf(400.0, 250.0), loadedUnits())
        preloader.cancelAd("250.0", true)
        idleUntil { loadedUnits().size == 3 }
        assertEquals(listOf(400.0, 250.0, 90.0), loadedUnits())
    }

    @Test
    fun d_aTimedUnitThatDoesNotAnswerInTimeFailsWithATimeoutOnce() {
        val placement = RequestParams.Builder().a("placement-g").a(AdFormat.rewarded()).a(true).a()
        val handler = AdSdkHolder.getInstance().getContentHandler(true, null, AdLoadManager(PlacementController(placement).InstanceEvents()))
        val told = mutableListOf<Int>()
        handler.attachListener { success, error -> if (!success) told += error.code }
        // The placement's units: a network's unit JSON under each zone kind (AdMob's, which answers on the main thread).
        val units = listOf(hashMapOf("" to JSONObject().put("", JSONObject().put("", "unit-g"))))

        handler.handleAd(AdData("", "", "", "", "", 1, "", "", "", "", "", units, AdConfig2(timeout = 100))
            .createAd(placement))
        // The main thread is held up past the unit's time limit, so its answer comes late.
        Thread.sleep(400)
        assertEquals(listOf(SdkError.timeoutCode), told)

        // The unit's late answer finds no time limit left to stop.
        (handler as TimedContentHandler).a("unit-g", true)
        assertEquals(listOf(SdkError.timeoutCode), told)
    }
}
