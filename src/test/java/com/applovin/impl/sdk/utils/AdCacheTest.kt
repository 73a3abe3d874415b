package com.applovin.impl.sdk.utils

import android.content.Context
import android.os.Looper
import java.util.Calendar
import java.util.LinkedList
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.HiddenNamesContext
import unnamed.PackageKeyHasher

@RunWith(RobolectricTestRunner::class)
class AdCacheTest {
    /** The network of every instance here (no adapter is in the build yet): it tells what it was asked. */
    private val network = object : t0 {
        val told = mutableListOf<String>()
        override fun canStart(ctx: Context) = true
        override fun onInit(ctx: Context, ad: E, callback: y0) {}
        override fun canShow(ad: E) = true
        override fun onHide(ad: E) {}
        override val name = "network"
        override val description = "network"
        override fun onResume(ctx: Context, ad: E, callback: w0) { told += "load ${ad.F()}" }
        override fun onClick2(ctx: Context, ad: E, callback: w0) { told += "load ${ad.F()}" }
        override fun onPause(ctx: Context, ad: E, callback: w0) { told += "load ${ad.F()}" }
        override fun onReward(ctx: Context, ad: E, callback: w0) { told += "load ${ad.F()}" }
        override fun onSkip(ctx: Context, ad: E, callback: w0) { told += "load ${ad.F()}" }
        private fun lost(ad: E, auction: u) { told += "${ad.F()} lost to ${auction.g()?.F()}" }
        override fun a(ad: E, auction: u) = lost(ad, auction)
        override fun b(ad: E, auction: u) = lost(ad, auction)
        override fun c(ad: E, auction: u) = lost(ad, auction)
        override fun d(ad: E, auction: u) = lost(ad, auction)
        override fun e(ad: E, auction: u) = lost(ad, auction)
    }

    private fun request(placement: String) = z.Builder().a(placement).a(x.b.d()).a(true).a()

    // Every hidden key reads "", so the network's answer {"": price} gives the instance its price and its unit id.
    private fun ad(request: z, price: Double, config: AdConfig2 = AdConfig2()) =
        AdData("", "", "", "", "", 1, "", "", "", "", "", emptyList(), config).createAd(request)
            .apply { a("ad-$price", t1(JSONObject(), "", ""), JSONObject().put("", price)) }

    @After
    fun noNetwork() {
        X0 = null
    }

    @Test
    fun theCacheHandsOutTheBestPricedAdAndTellsTheLosersNetworkOfTheLoss() {
        X0 = network
        val placement = request("placement-o1")
        listOf(120.0, 300.0, 80.0).forEach { o.c(ad(placement, it)) }

        val auction = o.a(placement)!!

        assertEquals(300.0, auction.h(), 0.0)
        assertEquals(120.0, auction.d(), 0.0)
        assertEquals(listOf("120.0 lost to 300.0", "80.0 lost to 300.0"), network.told)
        // Without the network's adapter no cached ad is valid.
        X0 = null
        assertNull(o.a(placement))
    }

    @Test
    fun aLoserLeavesItsQueueAfterItsThirdLoss() {
        X0 = network
        val placement = request("placement-o2")
        // A unit whose config is not active waits in the normal tier, the router's first queue.
        listOf(500.0, 200.0).forEach { o.c(ad(placement, it, AdConfig2(status = 0))) }

        repeat(3) { assertEquals(200.0, o.a(placement)!!.d(), 0.0) }

        assertNull(o.a(placement)!!.c())
        assertEquals(3, network.told.count { it == "200.0 lost to 500.0" })
    }

    @Test
    fun theWaterfallLoadsInPriceOrderAndACancelledLoadMovesOn() {
        X0 = network
        val placement = request("placement-w")
        val preloader = AdPreloader("placement-w", k1(X(placement).a()))
        // The placement's price floor (the revenue of its last shown ad) lets the waterfall start.
        AdExtraParams.storeValue("placement-w", 100.0)
        val units = LinkedList(listOf(400.0, 250.0, 90.0).map { ad(placement, it) })

        preloader.loadAds(0, true, units)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("load 400.0"), network.told)

        preloader.cancelAd("400.0", true)
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("load 400.0", "load 250.0"), network.told)
        preloader.cancelAd("250.0", true)
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("load 400.0", "load 250.0", "load 90.0"), network.told)
    }

    @Test
    fun aTimedUnitThatDoesNotAnswerInTimeFailsWithATimeoutOnce() {
        X0 = network
        val placement = request("placement-g")
        val handler = q.b.a().a(true, null, k1(X(placement).a()))
        val told = mutableListOf<Int>()
        handler.attachListener { success, error -> if (!success) told += error.code }
        // The placement's units: a network's unit JSON under each zone kind.
        val units = listOf(hashMapOf("" to JSONObject().put("", JSONObject().put("", "unit-g"))))

        handler.handleAd(AdData("", "", "", "", "", 1, "", "", "", "", "", units, AdConfig2(timeout = 100))
            .createAd(placement))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("load unit-g" in network.told)
        Thread.sleep(400)
        assertEquals(listOf(SdkError.timeoutCode), told)

        // The unit's late answer finds no time limit left to stop.
        (handler as g1).a("unit-g", true)
        assertEquals(listOf(SdkError.timeoutCode), told)
    }

    @Test
    fun aRemoteConfigPriceOverridesTheUnitsPrice() {
        val placement = request("placement-q")
        RuntimeEnvironment.getApplication().getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit()
            .putString("", "on").putString("${x.b.d().g()}-ad-300.0-", "450").commit()

        val instance = ad(placement, 300.0)

        assertEquals(450.0, instance.w(), 0.0)
        assertEquals(0.45, instance.D(), 0.0)
    }

    @Test
    fun aPlacementStopsShowingPastItsCapAndShowsAgainTheNextDay() {
        val context = HiddenNamesContext(RuntimeEnvironment.getApplication())
        val placement = request("placement-f").a(AdData("", "", "", "", "", 1, "", "", "", "", "", emptyList(),
            AdConfig2(threshold = 0, maxCount = 1)))
        val tracker = FrequencyCapTracker(context, "placement-f")
        assertTrue(tracker.checkAd(placement).c())

        tracker.recordShown()
        tracker.incrementCount()
        val capped = tracker.checkAd(placement)
        assertFalse(capped.c())
        assertEquals(ErrorCodes.m().code, capped.a())

        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }.timeInMillis
        context.getSharedPreferences(PackageKeyHasher.getHashedKey(""), Context.MODE_PRIVATE).edit()
            .putLong(PackageKeyHasher.getHashedKey(""), yesterday).commit()
        assertTrue(FrequencyCapTracker(context, "placement-f").checkAd(placement).c())
        // A request with no unit to show is refused.
        assertFalse(tracker.checkAd(request("placement-f")).c())
    }
}
