// Stand-in for Google Mobile Ads' native ad loader: a load answers on the main thread with a native ad for a
// non-empty unit id, else with a load error.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(
    private val adUnitId: String,
    private val adListener: AdListener,
    private val onLoaded: NativeAd.OnNativeAdLoadedListener?
) {
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            if (adUnitId.isEmpty()) {
                adListener.onAdFailedToLoad(LoadAdError(1, "Invalid ad unit id."))
            } else {
                onLoaded?.onNativeAdLoaded(NativeAd(adListener))
                adListener.onAdLoaded()
            }
        }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var adListener: AdListener = object : AdListener() {}
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onLoaded = listener }

        fun build() = AdLoader(adUnitId, adListener, onLoaded)
    }
}
