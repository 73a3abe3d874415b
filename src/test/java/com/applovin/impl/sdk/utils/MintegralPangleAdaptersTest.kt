/*
 * Drives the Mintegral adapter through start, its full-screen formats, splash, banner and native
 * ads and its error paths, then Mintegral bidding and Pangle native binding. Each callback is
 * recorded as a string in a Told, and the whole sequence is compared at once. The activity, a
 * content container and a context that hands out a LayoutInflater are built once per test instance
 * and shared by the steps. start collects the codes an adapter's InitCallback reports, after the
 * main looper has run.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.ContextWrapper
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGImageItem
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import com.evmetix.up.GameActivity
import defpackage.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The Mintegral adapter as the load manager drives it, its bidding, and Pangle's
// native binding.
@RunWith(RobolectricTestRunner::class)
class MintegralPangleAdaptersTest {
    private val activity: Activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
    /**
     * Attached to the activity's content as MATCH_PARENT (-1) by WRAP_CONTENT (-2), so banner and
     * native views added to it are laid out in the window.
     */
    private val container = FrameLayout(activity).also { activity.addContentView(it, ViewGroup.LayoutParams(-1, -2)) }

    // The native layout is inflated by a system service of a hidden name, which reads "" here.
    private val inflating = object : ContextWrapper(activity) {
        override fun getSystemService(name: String): Any? =
            if (name.isEmpty()) LayoutInflater.from(activity) else super.getSystemService(name)
    }

    /**
     * Returns every result code the callback received. Idling first lets queued main-looper work
     * deliver asynchronous results before the list is read. A callback that fired twice would add
     * two entries, and the single-element assertions would catch it.
     */
    private fun start(adapterStart: (InitCallback) -> Unit): List<Int> {
        val started = mutableListOf<Int>()
        adapterStart(object : InitCallback {
            override fun onResult(result: InitState, error: String) { started += result.getCode() }
        })
        idle()
        return started
    }

    @Test
    fun mintegralStartsAndLoadsAndShowsEachFormatAndTellsEachStageAndFailure() {
        val adapter: AdViewPresenter = MintegralAdapter
        // With an empty sdkKey, start reports failure. The same unit with its default key
        // succeeds, and after that canStart is true.
        assertEquals(listOf(InitState.failed().getCode()), start { adapter.load(activity, adUnit("mtg-start", AdFormat.interstitial(), sdkKey = ""), it) })
        assertEquals(listOf(InitState.success().getCode()), start { adapter.load(activity, adUnit("mtg-start", AdFormat.interstitial()), it) })
        assertTrue(adapter.canStart(activity))

        val told = Told()
        // The "|" markers split the expected list into stages. Only the rewarded stage includes
        // "rewarded".
        told.events += fullScreenAds(adapter, "mtg", activity, appOpen = false)
        val splash = adUnit("mtg-splash", AdFormat.splash())
        adapter.onSkip(activity, splash, told)
        idle()
        adapter.onStop(activity, splash, told)
        // The splash view is the decor view's last child. Clicking its first child and then
        // advancing the main looper six seconds must leave it with no children.
        val splashView = (activity.window.decorView as ViewGroup).let { it.getChildAt(it.childCount - 1) as ViewGroup }
        splashView.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(0, splashView.childCount)
        told.events += "|"

        told.events += bannerAndNative(adapter, "mtg", activity, container, inflating)
        told.events += "|"

        // The last two expected entries are, in order, what these two calls report: a load failure
        // with code 0, then a show failure with the invalid-ad code.
        adapter.onResume(activity, adUnit("", AdFormat.interstitial()), told)
        idle()
        adapter.onError2(activity, adUnit("mtg-unloaded", AdFormat.interstitial()), told)
        assertEquals(listOf("loaded", "shown", "clicked", "closed", "|", "loaded", "shown", "clicked", "rewarded", "closed",
            "|", "loaded", "shown", "clicked", "closed", "|", "loaded", "shown", "clicked", "|",
            "loaded", "shown", "clicked", "closed", "|", "load failed 0", "show failed ${SdkError.invalidAdCode}"), told.events)
    }

    @Test
    fun aMintegralNativeLoadAnsweredWithNoCampaignIsALoadFailure() {
        val told = Told()
        // An empty campaign list handed straight to the native callback counts as a failed load
        // with code 0, not as a load.
        MintegralAdapter.NativeCallback(told, adUnit("mtg-empty", AdFormat.nativeAd())).onAdLoaded(mutableListOf(), 0)
        assertEquals(listOf("load failed 0"), told.events)
    }

    @Test
    fun aMintegralBidIsAskedForAndAnAdOfEachFormatLoadsFromItsToken() {
        assertEquals(listOf(InitState.success().getCode()), start { MintegralBidding.initialize(activity, adUnit("bid-start", AdFormat.interstitial()), it) })
        val told = Told()
        for (format in listOf(AdFormat.interstitial(), AdFormat.rewarded(), AdFormat.banner(), AdFormat.nativeAd(), AdFormat.splash())) {
            // Each format's unit id comes from its hash code, so the ids differ. The container
            // gives banner and native views somewhere to go. Six loads are expected to give five
            // loaded and one load failure. sorted() makes the check independent of callback order,
            // and "load failed 0" sorts first because a space comes before "e".
            MintegralBidding.load(inflating, adUnit("bid-${format.hashCode()}", format, container), told)
        }
        MintegralBidding.load(inflating, adUnit("", AdFormat.interstitial()), told)
        idle()
        assertEquals(listOf("load failed 0", "loaded", "loaded", "loaded", "loaded", "loaded"), told.events.sorted())
    }

    @Test
    fun aPangleNativeAdIsBoundToItsCellWithItsPriceRead() {
        val ad = adUnit("pangle-native", AdFormat.nativeAd())
        val pangleAd = PAGNativeAd(PAGNativeAdData("Title", "Body", PAGImageItem(""), "Install"), mapOf("" to 2500))
        // The extra info maps a key to 2500, and the revenue read from it is 2.5, so 2500 becomes
        // 2.5 after dividing by 1000.
        PangleNativeBinder.applyPriceFromMap(ad, pangleAd.getMediaExtraInfo())
        assertEquals(2.5, ad.revenue, 0.0)

        val told = Told()
        val cell = LayoutInflater.from(activity).inflate(R.layout.native_ad, container, false) as ViewGroup
        assertSame(cell, PangleNativeBinder.bindPangleNativeAd(activity, pangleAd, PangleNativeAdapter.InteractionListener(told, ad), cell))
        assertEquals("Title", cell.findViewById<TextView>(R.id.mbridge_native_title)!!.text)
        assertEquals("Body", cell.findViewById<TextView>(R.id.mbridge_native_body)!!.text)
        container.addView(cell)
        // Shown is expected first. Clicking the call to action then gives clicked, and clicking
        // the dislike view gives closed.
        cell.findViewById<TextView>(R.id.mbridge_native_cta)!!.apply { assertEquals("Install", text) }.performClick()
        cell.findViewById<View>(R.id.mbridge_native_pangle_dislike)!!.performClick()
        assertEquals(listOf("shown", "clicked", "closed"), told.events)

        // An ad with no icon, title or description is bound all the same: a click on it is told.
        val bare = LayoutInflater.from(activity).inflate(R.layout.native_ad, container, false) as ViewGroup
        // Null title, body and image, with an empty extra map. The same listener and ad are
        // reused, so this click lands at the end of told.events.
        val bareAd = PAGNativeAd(PAGNativeAdData(null, null, null, "Install"), mapOf())
        PangleNativeBinder.bindPangleNativeAd(activity, bareAd, PangleNativeAdapter.InteractionListener(told, ad), bare)
        bare.findViewById<TextView>(R.id.mbridge_native_cta)!!.performClick()
        assertEquals("clicked", told.events.last())
    }
}
