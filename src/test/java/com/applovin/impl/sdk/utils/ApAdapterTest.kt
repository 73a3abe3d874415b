/*
 * ApltickTestBanner overrides the banner's network load so that it fills with a plain clickable
 * view. ApAdapterTest starts ApAdapter, then loads the AP placements that the units name through
 * APConfigManager. After that it drives interstitial, rewarded, banner, two native and splash ads
 * in that order, all into one Told, appending "|" after each ad. The order matters: the SDK must
 * start and the placements must be known before any unit loads. The single assertion at the end
 * checks the whole event sequence at once.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import com.bradetro.sdk.ad.activity.APIVideoADActivity
import com.bradetro.sdk.ad.platform.apltick.ApltickBannerAd
import com.bradetro.sdk.core.utils.config.APConfigManager
import com.evmetix.up.GameActivity
import defpackage.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The Apltick banner with a network in place of the one that its hidden class name would find (it names none here):
 * the network fills with a view that tells of its clicks.
 */
class ApltickTestBanner : ApltickBannerAd() {
    /**
     * The view stays null until loadNetworkAd runs, and getAdView returns it as it stands.
     */
    private var view: View? = null

    override fun loadNetworkAd() {
        // A click on the view reports a click with a null argument, which the adapter passes on as
        // "clicked".
        view = View(context).apply { setOnClickListener { callbackAdClicked(null) } }
        // The fill success is posted to the main looper, so it only arrives when the test idles
        // after the banner load.
        Handler(Looper.getMainLooper()).post { callbackThirdAdFillAndLoadSuccess(null) }
    }

    /**
     * This returns the view made by loadNetworkAd, or null if no load has run.
     */
    override fun getAdView() = view
}

// The AP SDK's adapter as the load manager drives it (see AdNetworkAdaptersTest).
@RunWith(RobolectricTestRunner::class)
class ApAdapterTest {
    /**
     * Each test method gets its own activity, since JUnit makes a new instance per method.
     */
    private val activity: Activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
    /**
     * The content view is kept, because the interstitial's overlay is later found as its last
     * child.
     */
    private val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
    /**
     * The container is MATCH_PARENT wide and WRAP_CONTENT high; the banner and native ads are
     * shown inside it.
     */
    private val container = FrameLayout(activity).also { content.addView(it, ViewGroup.LayoutParams(-1, -2)) }

    @Test
    fun theApSdkStartsAndEachFormatLoadsAndShowsAndTellsEachStage() {
        // Typing the adapter as AdViewPresenter makes every call go through that interface.
        val adapter: AdViewPresenter = ApAdapter
        val started = mutableListOf<Int>()
        // onInit starts the AP SDK and reports the result to the InitCallback.
        adapter.onInit(activity, adUnit("ap-start", AdFormat.interstitial()), object : InitCallback {
            override fun onResult(result: InitState, error: String) { started += result.getCode() }
        })
        assertEquals(listOf(InitState.success().getCode()), started)
        assertTrue(adapter.canStart(activity))
        // The AP server's placements, which the units of the mediation answer name.
        APConfigManager.getInstance().update(JSONObject("""{"placements": {
            "ap-i": {"adapter": "com.bradetro.sdk.ad.platform.adx.AdxInterstitialAd", "slotId": "i"},
            "ap-r": {"adapter": "com.bradetro.sdk.ad.platform.dsp.DspInterstitialAd", "appId": "r"},
            "ap-b": {"adapter": "com.applovin.impl.sdk.utils.ApltickTestBanner", "appId": "b"},
            "ap-n": {"adapter": "com.bradetro.sdk.ad.platform.adx.AdxNativeAd", "slotId": "n"},
            "ap-d": {"adapter": "com.bradetro.sdk.ad.platform.dsp.DspNativeAd", "appId": "d"},
            "ap-s": {"adapter": "com.bradetro.sdk.ad.platform.adx.AdxSplashAd", "adxSlotId": "s"}}}"""))
        // One recorder collects the events of all six ads, so the final list also checks the order
        // in which the formats ran.
        val told = Told()

        val interstitial = adUnit("ap-i", AdFormat.interstitial())
        // onResume loads the interstitial, and the idle lets the posted load result arrive before
        // canShow is checked.
        adapter.onResume(activity, interstitial, told)
        idle()
        assertTrue(adapter.canShow(interstitial))
        adapter.onError2(activity, interstitial, told)
        idle()
        // The interstitial appears as the last child of the content view. The third child of its
        // first child takes the click, and its second child closes it.
        val overlay = content.getChildAt(content.childCount - 1) as ViewGroup
        (overlay.getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        overlay.getChildAt(1).performClick()
        told.events += "|"

        // The rewarded ad is a video: its reward comes when the video has played.
        val rewarded = adUnit("ap-r", AdFormat.rewarded())
        // onClick2 loads the rewarded ad and onClose shows it; the show starts APIVideoADActivity
        // through an intent.
        adapter.onClick2(activity, rewarded, told)
        idle()
        adapter.onClose(activity, rewarded, told)
        // The player activity is built from the intent that the show started, so it runs with the
        // extras the adapter gave it.
        val player = Robolectric.buildActivity(APIVideoADActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // Firing the VideoView's completion listener stands for the video ending; the expected
        // list shows "rewarded" for this ad and no click.
        shadowOf(player.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as VideoView).onCompletionListener.onCompletion(null)
        // Taking the player through pause, stop and destroy ends the activity, and the expected
        // list then has "closed" for this ad.
        player.pause().stop().destroy()
        told.events += "|"

        // The banner's load is given the container, and the show puts the network's view inside a
        // wrapper there; the click lands on the wrapper's first child.
        val banner = adUnit("ap-b", AdFormat.banner(), container)
        adapter.onPause(activity, banner, told)
        idle()
        adapter.onComplete(activity, banner, told)
        (container.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        adapter.onHide(banner)
        // onHide empties the container, and after that canShow is false; the expected events for
        // the banner hold no "closed".
        assertEquals(0, container.childCount)
        assertFalse(adapter.canShow(banner))
        told.events += "|"

        // The native layout is inflated by a system service of a hidden name, which reads "" here.
        val inflating = object : ContextWrapper(activity) {
            // Only the empty service name gets the activity's LayoutInflater; other names go to
            // the wrapped activity.
            override fun getSystemService(name: String): Any? =
                if (name.isEmpty()) LayoutInflater.from(activity) else super.getSystemService(name)
        }
        // An Adx and a DSP native ad: the view shows each ad's title (its placement) and call to action (its unit).
        for ((unit, texts) in listOf("ap-n" to "ap-n n", "ap-d" to "ap-d d")) {
            // The expected texts "ap-n n" and "ap-d d" pair the title "ap-n" or "ap-d" with the
            // call to action "n" or "d", the slotId or appId set for that placement above.
            val native = adUnit(unit, AdFormat.nativeAd(), container)
            // The native ad loads with onReward and shows with onStart, both through the inflating
            // context so its layout can be built.
            adapter.onReward(inflating, native, told)
            idle()
            adapter.onStart(inflating, native, told)
            idle()
            val cta = container.findViewById<TextView>(R.id.mbridge_native_cta)!!
            assertEquals(texts, "${container.findViewById<TextView>(R.id.mbridge_native_title)!!.text} ${cta.text}")
            cta.performClick()
            container.findViewById<View>(R.id.mbridge_native_close)!!.performClick()
            // Tapping the close view removes the native view from the container and leaves the
            // unit unable to show again.
            assertEquals(0, container.childCount)
            assertFalse(adapter.canShow(native))
            told.events += "|"
        }

        // onSkip loads the splash and onStop shows it.
        val splash = adUnit("ap-s", AdFormat.splash())
        adapter.onSkip(activity, splash, told)
        idle()
        adapter.onStop(activity, splash, told)
        idle()
        val decor = activity.window.decorView as ViewGroup
        // The splash is added as the last child of the window's decor view; the first child of its
        // first child group takes the click.
        val splashRoot = (decor.getChildAt(decor.childCount - 1) as ViewGroup).getChildAt(0) as ViewGroup
        (splashRoot.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        // The splash closes when its interval (5 seconds) has run down.
        repeat(5) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        // Once the timer has run down the splash is gone, so canShow is false.
        assertFalse(adapter.canShow(splash))

        // Per ad this reads: interstitial with a click and a close; rewarded with a reward and no
        // click; banner with no close; two natives; and a splash that closes on its timer.
        assertEquals(listOf("loaded", "shown", "clicked", "closed", "|", "loaded", "shown", "rewarded", "closed", "|",
            "loaded", "shown", "clicked", "|", "loaded", "shown", "clicked", "closed", "|", "loaded", "shown", "clicked", "closed", "|",
            "loaded", "shown", "clicked", "closed"),
            told.events)
    }
}
