// Stand-in for Google Mobile Ads' banner: a load answers on the main thread (an ad for a non-empty unit id, else a
// load error); the loaded banner is a button that tells of a click on it, and of its impression once it is on screen.
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener = object : AdListener() {}
    val isCollapsible = false
    var responseInfo: ResponseInfo? = null
        private set
    private var adSize: AdSize? = null
    private var paused = false
    private var onPaidEventListener: OnPaidEventListener? = null

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        onPaidEventListener = listener
    }

    fun pause() {
        paused = true
    }

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            if (adUnitId.isEmpty()) {
                adListener.onAdFailedToLoad(LoadAdError(1, "Invalid ad unit id."))
                return@post
            }
            removeAllViews()
            addView(Button(context).apply { text = "Ad"; setOnClickListener { adListener.onAdClicked() } })
            responseInfo = ResponseInfo(AdapterResponseInfo(MobileAds::class.java.simpleName, Bundle()))
            adListener.onAdLoaded()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (childCount > 0) adListener.onAdImpression()
    }

    fun destroy() {
        removeAllViews()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}
