// Stand-in for Google Mobile Ads' request, its errors, paid values and load callbacks.
package com.google.android.gms.ads

import android.os.Bundle

class AdRequest private constructor(val networkExtras: Map<Class<*>, Bundle>) {
    class Builder {
        private val extras = HashMap<Class<*>, Bundle>()

        fun addNetworkExtrasBundle(adapter: Class<*>, bundle: Bundle) = apply { extras[adapter] = bundle }

        fun build() = AdRequest(extras)
    }
}

open class AdError(val code: Int, val message: String, val domain: String) {
    /**
     * Gives the code and message, whereas Google Mobile Ads' AdError prints a JSON object of its
     * fields.
     */
    override fun toString() = "$code $message"
}

/**
 * Carries no response info, unlike Google's LoadAdError.
 */
class LoadAdError(code: Int, message: String) : AdError(code, message, "com.google.android.gms.ads")

/** A paid event's value, in micros of its currency. */
class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: com.google.android.gms.ads.rewarded.RewardItem)
}

/** Which ad source served a loaded ad, and with which credentials. */
class ResponseInfo(private val loaded: AdapterResponseInfo?) {
    fun getLoadedAdapterResponseInfo(): AdapterResponseInfo? = loaded
}

class AdapterResponseInfo(private val adSourceName: String, private val credentials: Bundle) {
    fun getAdSourceName(): String = adSourceName

    fun getCredentials(): Bundle = credentials
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}

    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
    open fun onAdSwipeGestureClicked() {}
}

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}
