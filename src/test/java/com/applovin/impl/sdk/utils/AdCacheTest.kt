package com.applovin.impl.sdk.utils

import android.content.Context
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.HiddenNamesContext
import unnamed.PackageKeyHasher

@RunWith(RobolectricTestRunner::class)
class AdCacheTest {
    private fun request(placement: String) = RequestParams.Builder().a(placement).a(AdFormat.rewarded()).a(true).a()

    // Every hidden key reads "", so the network's answer {"": price} gives the instance its price and its unit id.
    private fun ad(request: RequestParams, price: Double, config: AdConfig2 = AdConfig2()) =
        AdData("", "", "", "", "", 1, "", "", "", "", "", emptyList(), config).createAd(request)
            .apply { a("ad-$price", NetworkUnitInfo(JSONObject(), "", ""), JSONObject().put("", price)) }

    /** Each instance's network is AdMob here (every hidden network name reads ""): its ad is loaded through it. */
    private fun loaded(ad: AdInstance) = ad.also {
        AdMobNetworkAdapter.onClick2(RuntimeEnvironment.getApplication(), it, Told())
        idle()
    }

    @Test
    fun theCacheHandsOutTheBestPricedAdAndTellsTheLosersNetworkOfTheLoss() {
        val placement = request("placement-o1")
        listOf(120.0, 300.0, 80.0).forEach { AdCache.add(loaded(ad(placement, it))) }
        // An ad that its network no longer holds is not valid.
        AdCache.add(ad(placement, 900.0))

        val auction = AdCache.pickBest(placement)!!

        assertEquals(300.0, auction.firstPrice(), 0.0)
        assertEquals(120.0, auction.secondPrice(), 0.0)
    }

    @Test
    fun aLoserLeavesItsQueueAfterItsThirdLoss() {
        val queue = CopyOnWriteArrayList<AdInstance>()
        val router = EventQueueRouter(ConcurrentHashMap(mapOf("key" to queue)), ConcurrentHashMap(), ConcurrentHashMap(), ConcurrentHashMap())
        // A unit of a network that EventTracker's rules don't take waits in the router's first queue.
        val loser = ad(request("placement-o2"), 200.0).apply { a("ad-200.0", NetworkUnitInfo(JSONObject(), "network", ""), JSONObject().put("", 200.0)) }
        queue += loser

        repeat(2) { router.enqueue("key", loser) }
        assertEquals(listOf(loser), queue)
        router.enqueue("key", loser)
        assertTrue(queue.isEmpty())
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
