package com.applovin.impl.sdk.utils

import android.os.Looper
import com.evmetix.up.GameActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.EventNames

@RunWith(RobolectricTestRunner::class)
class AdEventForwardersTest {
    /** A placement's controller, entered on the side that a network's adapter tells (no adapter is in the build). */
    private class Placement(request: RequestParams) : PlacementController(request) {
        val adapterSide get() = eventListener
    }

    @Test
    fun eachPlacementsAdEventsReachTheGameWithItsIndexAndTheAdsInfo() {
        Robolectric.buildActivity(GameActivity::class.java).setup()
        val request = RequestParams.Builder().a("rewarded-20").a(AdFormat.rewarded()).a()
        val placement = Placement(request)
        // The listeners that ViewCommandBridge gives its media, banner, view-group, rewarded and web views.
        listOf(MediaAdEventForwarder(21), AdSlotListener(22), AdEventForwarder2(23), RewardAdEventForwarder(24), AdEventForwarder3(25)).forEach(placement::addListener)
        val ad = AdData.parse(JSONObject().put("", JSONObject().put("", 1))).createAd(request)
        ad.a(0.0025, 2.5)
        val logged = ShadowLog.getLogs().size

        with(placement.adapterSide) {
            onLoadFailed(ad, SdkError.noFillError)
            onLoaded(ad)
            onShown(ad)
            onClicked(ad)
            onRewarded(ad)
            onClosed(ad)
            resetShow() // the next show begins
            onShowFailed(ad, SdkError.invalidAdError)
            onLoadingClose(7)
        }
        shadowOf(Looper.getMainLooper()).idle()

        val heard = ShadowLog.getLogs().drop(logged).filter { it.tag == GameActivity.TAG }.map { it.msg }
        val everyone = listOf(EventNames.LOADED, EventNames.SHOWN, EventNames.CLICKED, EventNames.CLOSED, EventNames.SHOW_FAILED)
        for (index in 21..25) {
            assertEquals(everyone, heard.filter { it.startsWith("event ") && it.split(" ")[2] == "$index" }.map { it.split(" ")[1] }
                .filter { it != EventNames.LOADING_CLOSE && it != EventNames.REWARD_VERIFY })
        }
        // Only the rewarded view hears the reward, with the ad's revenue; the loading dialog's close goes to the full-screen ones.
        assertEquals(listOf("event ${EventNames.REWARD_VERIFY} 24 ${JSONObject().put("", 2.5)}"), heard.filter { it.contains(EventNames.REWARD_VERIFY) })
        assertEquals(listOf(21, 24, 25), heard.filter { it.contains(EventNames.LOADING_CLOSE) && it.endsWith("""{"code":7}""") }
            .map { it.split(" ")[2].toInt() })
    }
}
