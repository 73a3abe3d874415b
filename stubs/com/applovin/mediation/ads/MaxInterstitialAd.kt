// Stand-in for AppLovin MAX's interstitial and app-open ads (see MaxFullscreenAd).
package com.applovin.mediation.ads

import android.content.Context
import com.applovin.mediation.MaxAdListener
import com.applovin.sdk.AppLovinSdk

class MaxInterstitialAd(adUnitId: String, context: Context) : MaxFullscreenAd(adUnitId, sdk(context)) {
    fun setListener(listener: MaxAdListener) {
        adListener = listener
    }
}

class MaxAppOpenAd(adUnitId: String, sdk: AppLovinSdk) : MaxFullscreenAd(adUnitId, sdk) {
    fun setListener(listener: MaxAdListener) {
        adListener = listener
    }
}
