/*
 * Checks that an interstitial unit placed in cooldown is shown once, refused on the next try, and
 * shown again once its last-show time is moved back past the window. show() loads and presents a
 * fresh ad, closes it by clicking the overlay's second child when one is on screen, and returns
 * the listener calls after the first.
 */
package com.bradetro.sdk.ad.cooldown

import android.view.ViewGroup
import com.bradetro.sdk.ad.ApTestAds
import com.bradetro.sdk.ad.interstitial.APAdInterstitial
import com.bradetro.sdk.ad.listener.APAdInterstitialListener
import com.bradetro.sdk.core.utils.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CooldownTest {
    private val ads = ApTestAds("""{"cool_i": {"adapter": "com.bradetro.sdk.ad.platform.adx.AdxInterstitialAd", "slotId": "cool"}}""")

    private fun show(): List<String> {
        ads.events.clear()
        val ad = APAdInterstitial("cool_i", ads.listener(APAdInterstitialListener::class.java))
        ad.load()
        ads.idle()
        ad.presentWithActivity(ads.activity)
        ads.idle()
        val content = ads.activity.findViewById<ViewGroup>(android.R.id.content)!!
        if (content.childCount > 0) (content.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        // Dropping the first event, the load result, leaves only the outcome of presenting.
        return ads.events.drop(1)
    }

    @Test
    fun aUnitInCooldownIsNotShownUntilItsWindowEnds() {
        // Starting the cooldown does not block the first show. The second show is refused while
        // the first show's time is still within the window.
        CooldownManager.startCooldown("cool", "cool_i")
        assertEquals(listOf("InterstitialPresentSuccess", "InterstitialDismiss"), show())
        assertEquals(listOf("InterstitialPresentFail"), show())

        // The last show's time (under a hidden key, "" here) moves back past the default window of 24 hours.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putLong("", System.currentTimeMillis() - 25 * 3_600_000L)
        assertEquals(listOf("InterstitialPresentSuccess", "InterstitialDismiss"), show())
    }
}
