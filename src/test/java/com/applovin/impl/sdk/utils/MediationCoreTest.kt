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
        // An instance of a network that no adapter in the build stands for gets none.
        assertNull(registry.a(unit(1).createAd(request("placement-2", x.b.d()))))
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

        assertFalse(dispatcher.isReady("placement-5"))
        dispatcher.reportEvent()
        // Not ready, so a show request loads first; the request carries no ad unit, so nothing fills it.
        dispatcher.onShowRequested(request("placement-5", x.b.d()))
        idle()
        assertEquals(listOf(l1.noFillError.code), failed)

        dispatcher.removeAction(action)
        dispatcher.onShowRequested(request("placement-5", x.b.d()))
        idle()
        assertEquals(1, failed.size)
    }

    @Test
    fun aShowRequestBeforeTheAdIsReadyShowsTheLoadingDialogAndTellsTheListeners() {
        Robolectric.buildActivity(GameActivity::class.java).setup()
        val told = mutableListOf<String>()
        val controller = q.b.a().a(request("placement-3", x.b.b()))
        controller.a(object : AdAction {
            override fun onAdLoaded(ad: GeoBox) { told += "loaded" }
            override fun onAdLoadFailed(ad: GeoBox, error: AdError3) { told += "load failed ${error.code}" }
            override fun onAdShow(ad: GeoBox) { told += "shown" }
            override fun onAdShowFailed(ad: GeoBox, error: AdError3) { told += "show failed ${error.code}" }
            override fun onAdClicked(ad: GeoBox) { told += "clicked" }
            override fun onAdClose(ad: GeoBox) { told += "closed" }
            override fun onLoadingClose(code: Int) { told += "dialog $code" }
        })

        controller.d(request("placement-3", x.b.b()))
        idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(dialog is I0 && dialog.isShowing)
        dialog.dismiss()
        idle()

        assertEquals(listOf("load failed ${l1.noFillError.code}", "show failed ${l1.l().code}", "dialog ${I0.a()}"), told)
    }

    @Test
    fun theBannerRefreshesOnItsTimerStopsAndStartsAgain() {
        val loads = mutableListOf<String>()
        val listener = object : w0 {
            override fun a(instance: E) {}
            override fun a(instance: E, error: AdError3) {}
            override fun b(instance: E) {}
            override fun b(instance: E, error: AdError3) { loads += instance.E() }
            override fun c(instance: E) {}
            override fun d(instance: E) {}
            override fun e(instance: E) {}
            override fun onLoadingClose(closeCode: Int) {}
        }
        val banner = request("banner-6", x.b.c())
        val refresh = D(C(listener, "banner-6"))
        fun loadsAfter(millis: Long): Int {
            Thread.sleep(millis)
            idle()
            return loads.size
        }

        // Each load goes through the network's adapter; with none in the build each fails, and the timer goes on.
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
