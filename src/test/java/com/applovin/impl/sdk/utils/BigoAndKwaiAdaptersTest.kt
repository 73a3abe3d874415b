/*
 * Robolectric tests that start the BIGO and Kwai adapters and then drive them through the load
 * manager's calls, checking the ordered events each reports to a Told recorder. The start helper
 * calls load with an InitCallback and idles, so every format test begins with a started SDK.
 * loadAndShow chooses the load and show calls by format, then clicks the ad and closes it, by
 * clickAndClose for dialogs and by the skip button for splashes. The same helper feeds the failure
 * and bid-notice tests. The last two tests construct Kwai animation classes directly, with no
 * adapter involved.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RadialGradient
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.evmetix.up.GameActivity
import com.kwai.network.anim.AnimatableValue
import com.kwai.network.anim.AnimationLayer
import com.kwai.network.anim.ComponentAnimator
import com.kwai.network.anim.ComponentData
import com.kwai.network.anim.ComponentNode
import com.kwai.network.anim.CompositeComponent
import com.kwai.network.anim.Composition
import com.kwai.network.anim.DrawableCallback
import com.kwai.network.anim.Environment
import com.kwai.network.anim.GradientColors
import com.kwai.network.anim.GradientFillContent
import com.kwai.network.anim.GradientFillData
import com.kwai.network.anim.GradientType
import com.kwai.network.anim.LayerInfo
import com.kwai.network.sdk.KwaiAdSDK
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
import sg.bigo.ads.BigoAdSdk

// The BIGO adapter and the Kwai adapter (the registry's KwaiSdkAdapter), started and driven as the load manager drives them
// (AdLifecycleListener): loads onResume, onClick2, onSkip, onPause and onReward; shows onError2, onClose, onStop,
// onComplete and onStart (interstitial, rewarded, splash, banner, native).
@RunWith(RobolectricTestRunner::class)
class BigoAndKwaiAdaptersTest {
    /**
     * A new activity and container come with each test method, so views left by one test never
     * reach another.
     */
    private val activity: Activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
    /**
     * The container is MATCH_PARENT wide and WRAP_CONTENT high, and receives banners and native
     * ads.
     */
    private val container = FrameLayout(activity).also { activity.addContentView(it, ViewGroup.LayoutParams(-1, -2)) }

    /**
     * Calling load with an InitCallback is the SDK start for these adapters; the collected result
     * codes are returned after an idle.
     */
    private fun start(adapter: AdLifecycleListener): List<Int> {
        val started = mutableListOf<Int>()
        adapter.load(activity, adUnit("start", AdFormat.interstitial()), object : InitCallback {
            override fun onResult(result: InitState, error: String) { started += result.getCode() }
        })
        idle()
        return started
    }

    /** Loads and shows an ad of [format], clicks it and closes it (a splash ad by its skip button). */
    private fun loadAndShow(adapter: AdLifecycleListener, unitId: String, format: AdFormat, told: Told): AdInstance {
        // Each ad is given the container, although only banners and native ads place views in it.
        val ad = adUnit(unitId, format, container)
        // Any format other than interstitial or rewarded uses the splash calls onSkip and onStop,
        // so a banner passed in here would be driven as a splash.
        val (load, show) = when (format) {
            AdFormat.interstitial() -> adapter::onResume to adapter::onError2
            AdFormat.rewarded() -> adapter::onClick2 to adapter::onClose
            else -> adapter::onSkip to adapter::onStop
        }
        // The idle between load and show lets the load result, posted to the main looper, arrive
        // first.
        load(activity, ad, told)
        idle()
        show(activity, ad, told)
        if (format == AdFormat.splash()) {
            // The splash is the decor view's last child. Its first child group holds the ad at
            // index 0 and the skip button at index 1: clicking the ad gives "clicked", and the
            // skip gives "closed" and detaches the splash.
            val splash = (activity.window.decorView as ViewGroup).let { it.getChildAt(it.childCount - 1) as ViewGroup }
            (splash.getChildAt(0) as ViewGroup).run { getChildAt(0).performClick(); getChildAt(1).performClick() }
            assertTrue(splash.parent == null)
        } else {
            clickAndClose()
        }
        // The "|" goes in after each ad's events, so one list holds every ad's block.
        told.events += "|"
        return ad
    }

    /**
     * These are the interstitial and rewarded blocks, and only the rewarded block has "rewarded".
     * The BIGO test adds a splash block on top; Kwai uses these two as they are.
     */
    private val fullScreen = listOf("loaded", "shown", "clicked", "closed", "|", "loaded", "shown", "clicked", "rewarded",
        "closed", "|")

    @Test
    fun bigoAndKwaiStartTheirSdkAndReportTheStart() {
        // Both adapters must report a single success code, and each must then report that it can
        // start with the activity.
        for (adapter in listOf(BigoAdapter, KwaiSdkAdapter)) {
            assertEquals(listOf(InitState.success().getCode()), start(adapter))
            assertTrue(adapter.canStart(activity))
        }
        assertTrue(BigoAdSdk.isInitialized())
    }

    @Test
    fun bigoLoadsAndShowsEachFormatAndTellsEachStage() {
        start(BigoAdapter)
        val told = Told()
        // The format's hashCode makes each unit id distinct within the run.
        listOf(AdFormat.interstitial(), AdFormat.rewarded(), AdFormat.splash()).forEach { loadAndShow(BigoAdapter, "bigo-${it.hashCode()}", it, told) }
        assertEquals(fullScreen + listOf("loaded", "shown", "clicked", "closed", "|"), told.events)

        val banner = Told()
        val bannerAd = adUnit("bigo-banner", AdFormat.banner(), container)
        BigoAdapter.onPause(activity, bannerAd, banner)
        idle()
        BigoAdapter.onComplete(activity, bannerAd, banner)
        // The BIGO banner's view is the container's direct child, so the click goes to child 0
        // with no wrapper to unwrap.
        container.getChildAt(0).performClick()
        BigoAdapter.onHide(bannerAd)
        assertEquals(0, container.childCount)
        // The banner's events stop at "clicked": removing it with onHide reports no close.
        assertEquals(listOf("loaded", "shown", "clicked"), banner.events)

        // The native layout is inflated by a system service of a hidden name, which reads "" here.
        val inflating = object : ContextWrapper(activity) {
            // Only the empty service name gets the activity's LayoutInflater; other names fall
            // through to the activity.
            override fun getSystemService(name: String): Any? =
                if (name.isEmpty()) LayoutInflater.from(activity) else super.getSystemService(name)
        }
        val native = Told()
        val nativeAd = adUnit("bigo-native", AdFormat.nativeAd(), container)
        // The native ad loads with onReward and shows with onStart, both through the inflating
        // context that provides its layout inflater.
        BigoAdapter.onReward(inflating, nativeAd, native)
        idle()
        BigoAdapter.onStart(inflating, nativeAd, native)
        container.findViewById<View>(R.id.mbridge_native_cta)!!.performClick()
        container.findViewById<View>(R.id.mbridge_native_close)!!.performClick()
        // Tapping the close view detaches the native view, so the container is empty again.
        assertEquals(0, container.childCount)
        assertEquals(listOf("loaded", "shown", "clicked", "closed"), native.events)
    }

    @Test
    fun aBigoSplashThatMayNotBeSkippedLeavesTheScreenWhenItEnds() {
        start(BigoAdapter)
        val told = Told()
        // Its config's numbers are 0, so its skip setting is not the one (1) that lets it be skipped.
        val splash = adUnit("bigo-unskippable", AdFormat.splash(), configNumbers = 0)
        BigoAdapter.onSkip(activity, splash, told)
        idle()
        BigoAdapter.onStop(activity, splash, told)
        val splashView = (activity.window.decorView as ViewGroup).let { it.getChildAt(it.childCount - 1) }
        // Six seconds of idling run the unskippable splash to its end, and it removes itself with
        // no tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(splashView.parent == null)
        // With no tap, there is no "clicked" between "shown" and "closed".
        assertEquals(listOf("loaded", "shown", "closed"), told.events)
    }

    @Test
    fun kwaiLoadsAndShowsAnInterstitialAndARewardedAdAndTellsEachStage() {
        start(KwaiSdkAdapter)
        val told = Told()
        listOf(AdFormat.interstitial(), AdFormat.rewarded()).forEach { loadAndShow(KwaiSdkAdapter, "kwai-${it.hashCode()}", it, told) }
        assertEquals(fullScreen, told.events)
        // The ad dims the status bar while it shows and clears it when it closes.
        assertEquals(0, activity.findViewById<View>(R.id.kwai_network_status_bar_translucent_view)!!.background.alpha)
    }

    @Test
    fun bidWinAndLossNoticesReachTheNetworksAd() {
        start(BigoAdapter)
        // The winning bid that is reported against the lost unit wraps a separate interstitial
        // unit.
        val winner = ValuePair(adUnit("winner", AdFormat.interstitial()))
        for ((adapter, notices) in listOf(BigoAdapter to BigoAdSdk.bidNotices, KwaiSdkAdapter to KwaiAdSDK.bidNotices)) {
            // Showing this interstitial is what produces the "win" notice read below; "$adapter"
            // puts the adapter's toString into the unit id.
            val shown = loadAndShow(adapter, "$adapter-won", AdFormat.interstitial(), Told())
            val lost = adUnit("$adapter-lost", AdFormat.rewarded())
            // The rewarded unit is only loaded and idled, never shown, before its loss is
            // reported.
            adapter.onClick2(activity, lost, Told())
            idle()
            adapter.reportRewardedBidLoss(lost, winner)
            // Only the last two notices are compared. The win notice has the same form for both
            // SDKs; the loss notice differs, with BIGO sending "loss <id> 101" and Kwai sending
            // "lose <id>".
            assertEquals(listOf("win ${shown.adUnitId}", if (adapter == BigoAdapter) "loss ${lost.adUnitId} 101" else "lose ${lost.adUnitId}"),
                notices.takeLast(2))
        }
    }

    @Test
    fun aLoadFailureAndAShowFailureReachTheListenerAsTheAppsError() {
        // Each adapter is paired with the code it reports for the failed load of the empty unit
        // id.
        for ((adapter, loadError) in listOf(BigoAdapter to 1001, KwaiSdkAdapter to 40002)) {
            val told = Told()
            // The empty unit id fails to load, so "load failed" with the adapter's code comes
            // first.
            adapter.onResume(activity, adUnit("", AdFormat.interstitial()), told)
            idle()
            // loadAndShow appends "|" after the successful ad, which is why "|" stands before the
            // show failure.
            val used = loadAndShow(adapter, "used-$loadError", AdFormat.interstitial(), told)
            // A second show of the unit that was already closed fails with SdkError.invalidAdCode.
            adapter.onError2(activity, used, told)
            assertEquals(listOf("load failed $loadError", "loaded", "shown", "clicked", "closed", "|",
                "show failed ${SdkError.invalidAdCode}"), told.events)
        }
    }

    // The SDK's animation parts, which its ad views use; here they are driven directly.
    @Test
    fun kwaiCompositeComponentHandsANewAnimationListenerToItsChildren() {
        // One config serves both the composite and its child, built from a LayerInfo, an
        // Environment over the activity, and two nulls.
        val config = ComponentNode.Config<ComponentData>(LayerInfo(0), Environment(0, activity), null, null)
        // The anonymous composite gives minimal answers to its abstract members: no parent group,
        // an empty binding, and a bindData that does nothing.
        val composite = object : CompositeComponent<ComponentData>(config) {
            override fun getParentGroup(): ViewGroup? = null
            override fun getBinding() = ComponentData()
            override fun bindData(componentData: ComponentData?) = Unit
        }
        val child = object : ComponentNode<ComponentData>(config) {}
        // The child is added before the listener is set, so the listener has to be handed down to
        // children that already exist.
        composite.addChild(child)
        val listener = object : ComponentAnimator.Listener {}
        composite.setAnimationListener(listener)
        // assertSame requires the child to hold the exact listener object, not a copy.
        assertSame(listener, child.animationListener)
    }

    @Test
    fun kwaiRadialGradientFillDrawsWhenItsStartAndEndPointsCoincide() {
        // One point serves as both start and end, which gives the case where the two coincide.
        val point = AnimatableValue<PointF, PointF>(PointF(5f, 5f))
        // Two colors, red at 0 and blue at 1, make the gradient's stops.
        val colors = AnimatableValue<GradientColors, GradientColors>(GradientColors(intArrayOf(Color.RED, Color.BLUE), floatArrayOf(0f, 1f)))
        val callback = object : DrawableCallback {
            override fun getComposition() = Composition(1000f)
            override fun invalidateSelf() = Unit
        }
        // The fill is radial, uses WINDING fill, is given AnimatableValue(100) along with its
        // colors, and takes the same point as start and end.
        val fill = GradientFillContent(callback, AnimationLayer(),
            GradientFillData("fill", GradientType.Radial, Path.FillType.WINDING, colors, AnimatableValue(100), point, point))
        // Drawing onto a 10×10 ARGB_8888 bitmap with alpha 255 must finish without throwing.
        fill.draw(Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)), Matrix(), 255)
        // After the draw, the fill's paint holds a RadialGradient shader even though start and end
        // are the same point.
        assertTrue(fill.paint.shader is RadialGradient)
    }
}
