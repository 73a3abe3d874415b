/*
 * Follows an interstitial from InterstitialAdFactory through its stages. It covers a show before
 * any load, a load from a bid with MRAID markup, a show followed by a click and a close, and two
 * bids that fail to parse. Both listeners append to one stages list, so each assertion checks the
 * order of callbacks as well as which ones ran. The AdDataHolder given to the factory exposes the
 * renderer after a load, and the beacon callback collects the URLs the ad reports. A second test
 * loads InlineMraidAdView directly.
 */
package unnamed

import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MolocoInterstitialTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shared by both listeners and cleared between the parts of the test, so each assertion sees
     * only its own stage.
     */
    private val stages = mutableListOf<String>()

    private val loadListener = object : AdLoad.Listener {
        override fun onAdLoadSuccess(ad: MolocoAd) { stages += "loaded ${ad.revenue}" }
        override fun onAdLoadFailed(error: MolocoAdError) { stages += "load failed ${error.errorType}" }
    }

    private val showListener = object : InterstitialAdShowListener {
        override fun onAdShowSuccess(molocoAd: MolocoAd) { stages += "shown" }
        override fun onAdShowFailed(molocoAdError: MolocoAdError) { stages += "show failed ${molocoAdError.errorType}" }
        override fun onAdHidden(molocoAd: MolocoAd) { stages += "hidden" }
        override fun onAdClicked(molocoAd: MolocoAd) { stages += "clicked" }
    }

    @Test
    fun interstitialLoadsFromABidShowsAndTellsEachStage() {
        val beacons = mutableListOf<String>()
        val holder = AdDataHolder<InterstitialAdShowListener>()
        val ad = InterstitialAdFactory.createInterstitialAd(
            app, object : AppLifecycleTrackerService {}, object : CustomUserEventBuilderService {}, "unit-1",
            {}, { beacons += it }, holder
        )
        // The same wrapped listener serves both shows below.
        val listener = InterstitialAdFactory.wrapShowListener(showListener)
        ad.show(listener)
        ShadowLooper.idleMainLooper()
        // Showing before any load reports AD_SHOW_ERROR_NOT_LOADED and no other callback.
        assertEquals(listOf("show failed AD_SHOW_ERROR_NOT_LOADED"), stages)

        stages.clear()
        val adm = "<html><script src=\"mraid.js\"></script></html>"
        // JSONObject.quote escapes the markup's quotes so it stays valid inside the bid JSON. The
        // price 1.5 comes back as the ad's revenue.
        ad.load("""{"seatbid":[{"bid":[{"adm":${org.json.JSONObject.quote(adm)},"price":1.5,"nurl":"http://localhost/win",
            "ext":{"player":{"beacon":{"enabled":true,"url":"http://localhost/beacon"}}}}]}]}""", loadListener)
        ShadowLooper.idleMainLooper()
        assertTrue(ad.isLoaded)
        val renderer = holder.ad!!
        // Markup with an mraid.js script makes the creative MRAID, and it is loaded into the
        // renderer's web view unchanged.
        assertEquals(CreativeType.MRAID, renderer.creativeType)
        assertEquals(adm, shadowOf(renderer.view).lastLoadDataWithBaseURL.data)

        ad.show(listener)
        ShadowLooper.idleMainLooper()
        // Clicking the view and closing the renderer produce the clicked and hidden callbacks,
        // after shown.
        renderer.view.performClick()
        renderer.close()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("loaded 1.5", "shown", "clicked", "hidden"), stages)
        // Only the beacon URL from the bid's player extension is reported, and only once. The win
        // URL does not appear in this list.
        assertEquals(listOf("http://localhost/beacon"), beacons)

        // A bid without markup fails the load and leaves no ad.
        stages.clear()
        ad.load("""{"seatbid":[{"bid":[{"price":2}]}]}""", loadListener)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("load failed AD_BID_PARSE_ERROR"), stages)

        // So does a no-bid response, whose seat bid list is empty.
        stages.clear()
        ad.load("""{"seatbid":[]}""", loadListener)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("load failed AD_BID_PARSE_ERROR"), stages)
    }

    @Test
    fun inlineMraidViewRendersItsMarkupOrTellsOfAnError() = runBlocking {
        val errors = mutableListOf<AdError>()
        // Only the markup and the error callback vary between calls, and each error is collected
        // for counting.
        fun view(adm: String) = InlineMraidAdView(app, adm, {}, {}, {}, { errors += it }, false, {})

        val webView = view("<html>mraid.js</html>").loadWebView()!!
        assertEquals("<html>mraid.js</html>", shadowOf(webView).lastLoadDataWithBaseURL.data)
        assertTrue(errors.isEmpty())

        // Blank markup gives no web view and reports exactly one error.
        assertNull(view(" ").loadWebView())
        assertEquals(1, errors.size)
    }
}
