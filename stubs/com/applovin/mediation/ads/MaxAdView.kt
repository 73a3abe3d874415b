// Stand-in for AppLovin MAX's banner (see MaxAdObject): the loaded banner is a button that tells of a click on it;
// it refreshes on its own once auto refresh is started.
package com.applovin.mediation.ads

import android.content.Context
import android.widget.Button
import android.widget.FrameLayout
import com.applovin.mediation.MaxAdViewAdListener

class MaxAdView(adUnitId: String, context: Context) : FrameLayout(context) {
    private val adObject = object : MaxAdObject(adUnitId) {
        fun load() = answer({ ad ->
            removeAllViews()
            addView(Button(context).apply { text = "Ad"; setOnClickListener { listener?.onAdClicked(ad) } })
            listener?.onAdLoaded(ad)
        }, { listener?.onAdLoadFailed(adUnitId, it) })
    }
    private var listener: MaxAdViewAdListener? = null
    var isAutoRefreshing = true
        private set

    fun setListener(listener: MaxAdViewAdListener) {
        this.listener = listener
    }

    fun setExtraParameter(key: String, value: String?) = adObject.setExtraParameter(key, value)

    fun setPlacement(placement: String?) = adObject.setPlacement(placement)

    fun startAutoRefresh() {
        isAutoRefreshing = true
    }

    fun stopAutoRefresh() {
        isAutoRefreshing = false
    }

    fun loadAd() {
        adObject.load()
    }

    fun destroy() = stopAutoRefresh()
}
