/*
 * Robolectric tests that drive the AdMob and MAX adapters through the same calls the load manager
 * makes and compare the ordered events each adapter reports to a Told recorder. Each test builds
 * its own GameActivity with a FrameLayout container. It issues a load, idles the main looper so
 * that posted callbacks run, then shows the ad and clicks, closes or removes it. The full-screen
 * and banner/native sequences come from the fullScreenAds and bannerAndNative helpers. The revenue
 * test starts AdjustTracker and AnalyticsManager before any paid event, then reads the revenue
 * Adjust tracked and the price and revenue kept on the unit.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.adjust.sdk.Adjust
import com.applovin.mediation.MaxAd
import com.applovin.sdk.AppLovinSdk
import com.evmetix.up.GameActivity
import com.google.android.gms.ads.AdValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import unnamed.AdjustTracker

// The adapters as the load manager drives them (AdLifecycleListener): loads onResume, onClick2, onSkip, onPause and
// onReward, shows onError2, onClose, onStop, onComplete and onStart (interstitial, rewarded, app-open, banner, native).
@RunWith(RobolectricTestRunner::class)
class AdNetworkAdaptersTest {
    /**
     * JUnit makes a new test-class instance for each test method, so every test gets a fresh
     * activity and container, and no views or listeners carry over between tests.
     */
    private val activity: Activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
    /**
     * The width is MATCH_PARENT (-1) and the height is WRAP_CONTENT (-2); banner and native ads
     * are placed into this container.
     */
    private val container = FrameLayout(activity).also { activity.addContentView(it, ViewGroup.LayoutParams(-1, -2)) }

    /**
     * These are the expected events of fullScreenAds with appOpen left true: interstitial,
     * rewarded and app-open blocks, each ending in "|". Only the rewarded block has "rewarded",
     * and it comes after the click and before the close.
     */
    private val fullScreen = listOf("loaded", "shown", "clicked", "closed", "|", "loaded", "shown", "clicked", "rewarded",
        "closed", "|", "loaded", "shown", "clicked", "closed", "|")

    @Test
    fun admobLoadsAndShowsEachFormatAndTellsEachStage() {
        // AdMob runs all three full-screen formats, so its events must match all three blocks of
        // fullScreen.
        assertEquals(fullScreen, fullScreenAds(AdMobNetworkAdapter, "admob", activity))
        // AdMob's native layout is inflated by a system service of a hidden name, which reads "" here.
        val inflating = object : ContextWrapper(activity) {
            // Only the empty service name is answered with the activity's LayoutInflater; any
            // other name falls through to the wrapped activity.
            override fun getSystemService(name: String): Any? =
                if (name.isEmpty()) LayoutInflater.from(activity) else super.getSystemService(name)
        }
        // Unlike MAX's, the AdMob banner reports "closed" when onHide removes it, so both the
        // banner block and the native block end in "closed".
        assertEquals(listOf("loaded", "shown", "clicked", "closed", "|", "loaded", "shown", "clicked", "closed"),
            bannerAndNative(AdMobNetworkAdapter, "admob", activity, container, inflating))
    }

    @Test
    fun maxStartsItsSdkAndLoadsAndShowsEachFormat() {
        val started = mutableListOf<Int>()
        // Calling load with an InitCallback starts the MAX SDK; the idle that follows lets a
        // result posted to the main looper arrive.
        MaxNetworkAdapter.load(activity, adUnit("max-start", AdFormat.interstitial()), object : InitCallback {
            override fun onResult(result: InitState, error: String) { started += result.getCode() }
        })
        idle()
        // Exactly one result must arrive, and it must be success; a second callback would make the
        // list longer and fail this check.
        assertEquals(listOf(InitState.success().getCode()), started)
        assertTrue(MaxNetworkAdapter.canStart(activity) && AppLovinSdk.getInstance(activity).isInitialized)

        assertEquals(fullScreen, fullScreenAds(MaxNetworkAdapter, "max", activity))
        // A MAX banner tells of no close when it is removed.
        assertEquals(listOf("loaded", "shown", "clicked", "|", "loaded", "shown", "clicked", "closed"),
            bannerAndNative(MaxNetworkAdapter, "max", activity, container, activity))
    }

    @Test
    fun aMaxBannerShowsInTheContainerItsLoadWasGivenAndEachShowLeavesOneDrawListener() {
        // This reads the private mOnDrawListeners list of the container's ViewTreeObserver by
        // reflection and counts a null list as 0.
        val drawListeners = { ReflectionHelpers.getField<List<*>?>(container.viewTreeObserver, "mOnDrawListeners")?.size ?: 0 }
        // The baseline is taken before the banner loads, so that only listeners added by the shows
        // are counted.
        val before = drawListeners()
        // onPause is the banner load; it is given the container, which the later shows fall back
        // to.
        MaxNetworkAdapter.onPause(activity, adUnit("max-slot", AdFormat.banner(), container), Told())
        idle()
        // A show that names no container puts the banner where its load was told to show it.
        repeat(2) { MaxNetworkAdapter.onComplete(activity, adUnit("max-slot", AdFormat.banner()), Told()) }
        // Two shows leave a single child, so a repeated show does not add the banner view a second
        // time.
        assertEquals(1, container.childCount)
        // Across the two shows only one draw listener is added, not one per show.
        assertEquals(before + 1, drawListeners())
    }

    @Test
    fun aLoadFailureAndAShowFailureReachTheListenerAsTheAppsError() {
        // Each adapter is paired with the error code it reports when the empty unit id fails to
        // load.
        for ((adapter, loadError) in listOf(AdMobNetworkAdapter to 1, MaxNetworkAdapter to -5001)) {
            val told = Told()
            // A unit with the id "" cannot load, so the first event is "load failed" with the
            // adapter's code.
            adapter.onResume(activity, adUnit("", AdFormat.interstitial()), told)
            val used = adUnit("used-$loadError", AdFormat.interstitial())
            adapter.onResume(activity, used, told)
            idle()
            // The first show of the loaded unit succeeds; clickAndClose then clicks the ad in its
            // dialog and dismisses the dialog.
            adapter.onError2(activity, used, told)
            clickAndClose()
            // Showing the same unit again after it was closed fails with SdkError.invalidAdCode.
            adapter.onError2(activity, used, told)
            assertEquals(listOf("load failed $loadError", "loaded", "shown", "clicked", "closed",
                "show failed ${SdkError.invalidAdCode}"), told.events)
        }
    }

    @Test
    fun aPaidEventOrARevenueCallbackBecomesTheAdsRevenueReportAndMaxGetsItsExtraParameters() {
        AdjustTracker.init(RuntimeEnvironment.getApplication())
        AnalyticsManager.initialize(RuntimeEnvironment.getApplication())

        val admob = adUnit("admob-paid", AdFormat.interstitial())
        // An AdValue carries its value in micros, so 2_500_000 micros becomes a revenue of 2.5
        // (2_500_000 / 1_000_000) on the unit and in Adjust.
        AdMobNetworkAdapter.InterstitialCallback(Told(), admob).onPaidEvent(AdValue(0, "USD", 2_500_000))
        assertEquals(2.5, admob.revenue, 0.0)
        assertEquals(2.5, Adjust.trackedAdRevenues.last().revenue!!, 0.0)

        // MAX tells an ad's revenue when it loads; the ad's report goes out when it shows.
        val max = adUnit("max-paid", AdFormat.interstitial())
        // The MaxAd object gives only the fields the callback reads; its revenue is 0.75.
        val maxAd = object : MaxAd {
            override val adUnitId = "max-paid"
            override val networkName = "network-1"
            override val networkPlacement = "placement-1"
            override val revenue = 0.75
        }
        val listener = MaxNetworkAdapter.InterstitialCallback(Told(), max)
        listener.onAdLoaded(maxAd)
        // When the ad loads, its 0.75 revenue is kept as a price of 750.0, which is 0.75 × 1000.
        assertEquals(750.0, max.price, 0.0)
        listener.onAdDisplayed(maxAd)
        // Displaying the ad sends the 0.75 revenue itself, not the ×1000 price, as the last
        // revenue Adjust tracked.
        assertEquals(0.75, Adjust.trackedAdRevenues.last().revenue!!, 0.0)

        // The unit's config asks for MAX's extra parameter: the SDK's settings list the units that have it.
        MaxNetworkAdapter.onResume(activity, adUnit("max-extra", AdFormat.interstitial()), Told())
        // The `!!` makes the check throw if any extra-parameter value is null.
        assertTrue(AppLovinSdk.getInstance(activity).settings.extraParameters.values.any { it!!.contains("max-extra") })
    }
}
