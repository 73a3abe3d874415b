/*
 * Runs the SDK's platform adapters and checks the listener calls each one reports. It covers
 * interstitials and native ads for two platforms each, splashes with their skip timer, a placement
 * with no slot id, and a banner whose network is absent. A single ApTestAds holds every placement,
 * each naming its adapter class and the id field that adapter reads. Each loop clears the recorded
 * events first and then compares the full call sequence.
 */
package com.bradetro.sdk.ad.platform

import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.bradetro.sdk.ad.ApTestAds
import com.bradetro.sdk.ad.banner.APAdBannerSize
import com.bradetro.sdk.ad.banner.APAdBannerView
import com.bradetro.sdk.ad.interstitial.APAdInterstitial
import com.bradetro.sdk.ad.listener.APAdBannerViewListener
import com.bradetro.sdk.ad.listener.APAdInterstitialListener
import com.bradetro.sdk.ad.listener.APAdNativeListener
import com.bradetro.sdk.ad.listener.APAdSplashListener
import com.bradetro.sdk.ad.nativ.APAdNative
import com.bradetro.sdk.ad.nativ.APAdNativeAdContainer
import com.bradetro.sdk.ad.splash.APAdSplash
import com.bradetro.sdk.ad.utils.ExposureCheckView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PlatformAdsTest {
    private val ads = ApTestAds("""{
        "adx_i": {"adapter": "com.bradetro.sdk.ad.platform.adx.AdxInterstitialAd", "slotId": "i1"},
        "dsp_i": {"adapter": "com.bradetro.sdk.ad.platform.dsp.DspInterstitialAd", "appId": "i2"},
        "adx_n": {"adapter": "com.bradetro.sdk.ad.platform.adx.AdxNativeAd", "slotId": "n1"},
        "dsp_n": {"adapter": "com.bradetro.sdk.ad.platform.dsp.DspNativeAd", "appId": "n2"},
        "adx_s": {"adapter": "com.bradetro.sdk.ad.platform.adx.AdxSplashAd", "adxSlotId": "s1"},
        "dsp_s": {"adapter": "com.bradetro.sdk.ad.platform.dsp.DspSplashAd", "adUnitId": "s2"},
        "adx_empty": {"adapter": "com.bradetro.sdk.ad.platform.adx.AdxInterstitialAd"},
        "apltick_b": {"adapter": "com.bradetro.sdk.ad.platform.apltick.ApltickBannerAd", "appId": "b1"}
    }""")
    /**
     * The activity's content frame, where overlays appear and the native and splash containers are
     * placed.
     */
    private val content = ads.activity.findViewById<ViewGroup>(android.R.id.content)!!

    @Test
    fun interstitialsLoadShowAndReportExposureAndClickOnce() {
        for (placement in listOf("adx_i", "dsp_i")) {
            ads.events.clear()
            val ad = APAdInterstitial(placement, ads.listener(APAdInterstitialListener::class.java))
            ad.load()
            ads.idle()
            assertTrue(ad.isReady)
            ad.presentWithActivity(ads.activity)
            ads.idle()
            // The overlay is the content view's last child. Its first child holds the material:
            // the first text view shows the placement name, and the third child is clicked. The
            // overlay's second child closes it.
            val overlay = content.getChildAt(content.childCount - 1) as ViewGroup
            val material = overlay.getChildAt(0) as ViewGroup
            assertEquals(placement, (material.getChildAt(0) as TextView).text)
            material.getChildAt(2).performClick()
            overlay.getChildAt(1).performClick()
            assertEquals(listOf("InterstitialLoadSuccess", "InterstitialPresentSuccess", "InterstitialClick", "InterstitialDismiss"), ads.events)
        }
        ads.events.clear()
        // With no slotId in its config, this placement reports only a load failure.
        APAdInterstitial("adx_empty", ads.listener(APAdInterstitialListener::class.java)).load()
        ads.idle()
        assertEquals(listOf("InterstitialLoadFail"), ads.events)
    }

    @Test
    fun nativeAdsBindToTheContainerAndReportExposureAndClickOnce() {
        for (placement in listOf("adx_n", "dsp_n")) {
            ads.events.clear()
            val ad = APAdNative(placement, ads.listener(APAdNativeListener::class.java))
            ad.load()
            ads.idle()
            val container = APAdNativeAdContainer(ads.activity)
            val button = Button(ads.activity)
            container.addView(button)
            // The container is attached to the content view before binding. After idling, one
            // present success is expected, and the button click then adds exactly one click.
            content.addView(container)
            ad.bindAdToView(container, listOf(button))
            ads.idle()
            button.performClick()
            assertEquals(listOf("NativeDidLoadSuccess", "NativePresentSuccess", "NativeDidClick"), ads.events)
        }
    }

    @Test
    fun splashesRenderWithTheirLabelAndCloseWhenTheSkipTimerEnds() {
        for (placement in listOf("adx_s", "dsp_s")) {
            ads.events.clear()
            val ad = APAdSplash(placement, ads.listener(APAdSplashListener::class.java))
            // A two-second interval gives the "Skip 2" label and the two one-second ticks counted
            // below.
            ad.setSplashShowInterval(2)
            ad.load()
            ads.idle()
            val container = FrameLayout(ads.activity)
            content.addView(container)
            ad.presentWithViewContainer(container)
            ads.idle()
            val root = container.getChildAt(0) as ViewGroup
            // Its exposure check attached again (the splash back on the screen) shows it no second time.
            val check = (0 until root.childCount).map { root.getChildAt(it) }.single { it is ExposureCheckView }
            root.removeView(check)
            root.addView(check)
            ads.idle()
            val texts = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<TextView>().map { it.text.toString() }
            // The ad label (its text a hidden string, "" here) and the skip timer's label.
            assertEquals(listOf("", "Skip 2"), texts)
            ((root.getChildAt(0) as ViewGroup).getChildAt(0)).performClick()
            // Two one-second steps of the main looper run the timer down. Each step reports a
            // time-left call, and the end dismisses the splash. One more time-left call comes
            // before the present success, when the timer starts.
            repeat(2) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
            assertEquals(listOf("SplashLoadSuccess", "SplashRenderSuccess", "SplashPresentTimeLeft", "SplashPresentSuccess",
                "SplashClick", "SplashPresentTimeLeft", "SplashPresentTimeLeft", "SplashDismiss"), ads.events)
        }
    }

    @Test
    fun apltickBannerWhoseNetworkIsNotThereFailsItsLoad() {
        // The network's class is named by a hidden string, "" here, so no class answers to it.
        APAdBannerView("apltick_b", APAdBannerSize.APAdBannerSize320x50, ads.listener(APAdBannerViewListener::class.java)).load()
        // No idle is run before this check, so the failure is reported during load() itself.
        assertEquals(listOf("BannerViewLoadFail"), ads.events)
    }
}
