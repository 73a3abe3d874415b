// Stand-in for AppLovin MAX's rewarded ad (see MaxFullscreenAd): one per unit id; its video starts when it shows,
// and completes with the reward when it closes.
package com.applovin.mediation.ads

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

class MaxRewardedAd private constructor(adUnitId: String, context: Context) : MaxFullscreenAd(adUnitId, sdk(context)) {
    fun setListener(listener: MaxRewardedAdListener) {
        adListener = listener
    }

    override fun displayed(ad: MaxAd) {
        super.displayed(ad)
        (adListener as? MaxRewardedAdListener)?.onRewardedVideoStarted(ad)
    }

    override fun closed(ad: MaxAd) {
        val rewarded = adListener as? MaxRewardedAdListener ?: return
        rewarded.onRewardedVideoCompleted(ad)
        rewarded.onUserRewarded(ad, object : MaxReward {
            override val label = "reward"
            override val amount = 1
        })
    }

    companion object {
        private val instances = HashMap<String, MaxRewardedAd>()

        @JvmStatic
        fun getInstance(adUnitId: String, context: Context) = instances.getOrPut(adUnitId) { MaxRewardedAd(adUnitId, context) }
    }
}
