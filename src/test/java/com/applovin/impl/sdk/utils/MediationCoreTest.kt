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
import unnamed.AdError
import unnamed.AdEvent
import unnamed.GeoBox

@RunWith(RobolectricTestRunner::class)
class MediationCoreTest {
    // Every hidden key reads "", so a unit's config {"": n} sets each of its numbers, the refresh interval too.
    private fun unit(n: Int) = AdData.parse(JSONObject().put("", JSONObject().put("", n)))

    private fun request(placement: String, format: AdFormat) = RequestParams.Builder().a(placement).a(format).a(true).a()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theRegistryHandsOutOneControllerPerPlacementForTheFormatsItAccepts() {
        val registry = AdSdkHolder.getInstance()
        val controller = registry.getController(request("placement-2", AdFormat.rewarded()))

        assertSame(controller, registry.getController(request("placement-2", AdFormat.rewarded())))
        assertSame(controller, registry.getControllers()["placement-2"])
        assertTrue(runCatching { registry.getController(request("placement-2b", AdFormat.mrec())) }.isFailure)
        // The network names are hidden and read "": such a unit gets the AdMob adapter; a unit of another network none.
        val instance = unit(1).createAd(request("placement-2", AdFormat.rewarded()))
        assertSame(AdMobNetworkAdapter, registry.findHandler(instance))
        instance.a("ad-2", NetworkUnitInfo(JSONObject(), "network-2", ""), JSONObject())
        assertNull(registry.findHandler(instance))
    }

    @Test
    fun theDispatcherAsksItsControllerAndTellsItsActionsUntilTheyAreRemoved() {
        val removed = Heard()
        val stays = Heard()
        val dispatcher = AdDispatcher("placement-5", AdFormat.rewarded())
        dispatcher.addAction(removed)
        dispatcher.addAction(stays)

        assertFalse(dispatcher.isReady("placement-5"))
        dispatcher.reportEvent()
        // Not ready, so a show request loads first: nothing answers the placement's ad config fetch, so its load fails.
        dispatcher.onShowRequested(request("placement-5", AdFormat.rewarded()))
        idleUntil { removed.events.isNotEmpty() }
        assertEquals(listOf("load failed 0"), removed.events)

        dispatcher.removeAction(removed)
        dispatcher.onShowRequested(request("placement-5", AdFormat.rewarded()))
        idleUntil { stays.events.size == 2 }
        assertEquals(1, removed.events.size)
    }

    @Test
    fun aShowRequestBeforeTheAdIsReadyShowsTheLoadingDialogAndTellsTheListeners() {
        Robolectric.buildActivity(GameActivity::class.java).setup()
        val told = Heard()
        val controller = AdSdkHolder.getInstance().getController(request("placement-3", AdFormat.interstitial()))
        // A listener that lets go of the controller from within its callback leaves the listeners after it told.
        controller.addListener(object : AdEvent by Heard() { override fun onAdLoadFailed(ad: GeoBox, error: AdError) = controller.removeListener(this) })
        controller.addListener(told)

        controller.onShowRequested(request("placement-3", AdFormat.interstitial()))
        idleUntil { told.events.isNotEmpty() }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(dialog is LoadingDialog && dialog.isShowing)
        dialog.dismiss()
        idle()

        assertEquals(listOf("load failed 0", "show failed ${SdkError.displayError.code}", "dialog ${LoadingDialog.dismissedCode()}"), told.events)
    }

    @Test
    fun theBannerRefreshesOnItsTimerStopsAndStartsAgainAndStopsWhenLetGo() {
        val told = Heard()
        val banner = request("banner-6", AdFormat.banner())
        val controller = AdSdkHolder.getInstance().getController(banner).apply { addListener(told) }
        fun loadsAfter(millis: Long): Int {
            Thread.sleep(millis)
            idle()
            return told.events.size
        }

        // Each load goes through the controller; the unit names no ad unit id, so each fails, and the timer goes on.
        controller.onShowRequested(banner.a(unit(1)))
        assertTrue(loadsAfter(2500) >= 3)
        // A unit with no refresh interval stops the timer.
        controller.onShowRequested(request("banner-6", AdFormat.banner()).a(unit(0)))
        val stopped = loadsAfter(300)
        assertEquals(stopped, loadsAfter(1500))
        controller.onShowRequested(banner)
        assertTrue(loadsAfter(2500) >= stopped + 3)
        // Let go (as a disposed banner is), it stops.
        controller.onClosed(banner)
        val letGo = loadsAfter(300)
        assertEquals(letGo, loadsAfter(1500))
    }
}
