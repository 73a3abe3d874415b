package com.applovin.impl.sdk.utils

import android.os.Looper
import com.evmetix.up.GameActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AdAction
import unnamed.AdError3
import unnamed.GeoBox

@RunWith(RobolectricTestRunner::class)
class MediationCoreTest {
    // Every hidden key reads "", so a unit's config {"": n} sets each of its numbers, the refresh interval too.
    private fun unit(n: Int) = AdData.parse(JSONObject().put("", JSONObject().put("", n)))

    private fun request(placement: String, format: x) = z.Builder().a(placement).a(format).a(true).a()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theRegistryHandsOutOneControllerPerPlacementForTheFormatsItAccepts() {
        val registry = q.b.a()
        val controller = registry.a(request("placement-2", x.b.d()))

        assertSame(controller, registry.a(request("placement-2", x.b.d())))
        assertSame(controller, registry.a()["placement-2"])
        assertTrue(runCatching { registry.a(request("placement-2b", x.b.f())) }.isFailure)
        // The network names are hidden and read "": such a unit gets the AdMob adapter; a unit of another network none.
        val instance = unit(1).createAd(request("placement-2", x.b.d()))
        assertSame(L, registry.a(instance))
        instance.a("ad-2", t1(JSONObject(), "network-2", ""), JSONObject())
        assertNull(registry.a(instance))
    }

    @Test
    fun theDispatcherAsksItsControllerAndTellsItsActionsUntilTheyAreRemoved() {
        val failed = mutableListOf<Int>()
        val action = object : AdAction {
            override fun onAdLoaded(ad: GeoBox) {}
            override fun onAdLoadFailed(ad: GeoBox, error: AdError3) { failed += error.code }
            override fun onAdShow(ad: GeoBox) {}
            override fun onAdShowFailed(ad: GeoBox, error: AdError3) {}
            override fun onAdClicked(ad: GeoBox) {}
            override fun onAdClose(ad: GeoBox) {}
            override fun onLoadingClose(code: Int) {}
        }
        val dispatcher = AdDispatcher("placement-5", x.b.d())
        dispatcher.addAction(action)
        cacheAdConfig("placement-5", JSONObject().put("", ""))

        assertFalse(dispatcher.isReady("placement-5"))
        dispatcher.reportEvent()
        // Not ready, so a show request loads first: the placement's ad config names a unit with no id, which fails.
        dispatcher.onShowRequested(request("placement-5", x.b.d()))
        idle()
        assertEquals(listOf(E0.j().code), failed)

        dispatcher.removeAction(action)
        dispatcher.onShowRequested(request("placement-5", x.b.d()))
        idle()
        assertEquals(1, failed.size)
    }

    @Test
    fun aShowRequestBeforeTheAdIsReadyShowsTheLoadingDialogAndTellsTheListeners() {
        Robolectric.buildActivity(GameActivity::class.java).setup()
        val told = Heard()
        val controller = q.b.a().a(request("placement-3", x.b.b()))
        controller.a(told)
        cacheAdConfig("placement-3", JSONObject().put("", ""))

        controller.d(request("placement-3", x.b.b()))
        idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(dialog is I0 && dialog.isShowing)
        dialog.dismiss()
        idle()

        assertEquals(listOf("load failed ${E0.j().code}", "show failed ${l1.l().code}", "dialog ${I0.a()}"), told.events)
    }

    @Test
    fun theBannerRefreshesOnItsTimerStopsAndStartsAgain() {
        val told = Told()
        val loads = told.events
        val banner = request("banner-6", x.b.c())
        val refresh = D(C(told, "banner-6"))
        fun loadsAfter(millis: Long): Int {
            Thread.sleep(millis)
            idle()
            return loads.size
        }

        // Each load goes through the network's adapter; the unit names no ad unit id, so each fails, and the timer goes on.
        refresh.a(banner.a(unit(1)))
        assertTrue(loadsAfter(2500) >= 3)
        // A unit with no refresh interval stops the timer.
        refresh.a(request("banner-6", x.b.c()), unit(0))
        val stopped = loadsAfter(300)
        assertEquals(stopped, loadsAfter(1500))
        refresh.a(banner)
        assertTrue(loadsAfter(2500) >= stopped + 3)
    }
}
