// Stand-in for AppLovin MAX's native ads (see MaxAdObject): the loader renders a loaded ad into the view it is
// given, whose call to action tells of a click; the view holds the layout that its binder names.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdObject

class MaxNativeAdLoader(adUnitId: String, context: Context) : MaxAdObject(adUnitId) {
    private var listener: MaxNativeAdListener? = null

    fun setNativeAdListener(listener: MaxNativeAdListener) {
        this.listener = listener
    }

    fun loadAd(view: MaxNativeAdView?) = answer({ ad ->
        view?.render(ad) { listener?.onNativeAdClicked(ad) }
        listener?.onNativeAdLoaded(view, ad)
    }, { listener?.onNativeAdLoadFailed(adUnitId, it) })

    /**
     * Does nothing, whereas AppLovin's loader releases the given ad's resources.
     */
    fun destroy(ad: MaxAd?) = Unit

    fun destroy() = Unit
}

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
    open fun onNativeAdClicked(ad: MaxAd) {}
    open fun onNativeAdExpired(ad: MaxAd) {}
}

class MaxNativeAdView(private val binder: MaxNativeAdViewBinder, context: Context) : FrameLayout(context) {
    init {
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true)
    }

    internal fun render(ad: MaxAd, clicked: () -> Unit) {
        // Writes fixed texts where AppLovin writes the ad's own title and call to action.
        findViewById<TextView>(binder.titleTextViewId)?.text = "Ad"
        findViewById<TextView>(binder.callToActionButtonId)?.apply { text = "Open"; setOnClickListener { clicked() } }
    }
}

class MaxNativeAdViewBinder private constructor(builder: Builder) {
    val layoutResourceId = builder.layoutResourceId
    val titleTextViewId = builder.titleTextViewId
    val callToActionButtonId = builder.callToActionButtonId

    class Builder(val layoutResourceId: Int) {
        var titleTextViewId = 0
            private set
        var callToActionButtonId = 0
            private set
        /**
         * These ids are only stored, and render fills none of their views, unlike AppLovin, which
         * fills them.
         */
        private val otherViewIds = IntArray(5)

        fun setTitleTextViewId(id: Int) = apply { titleTextViewId = id }
        fun setBodyTextViewId(id: Int) = apply { otherViewIds[0] = id }
        fun setAdvertiserTextViewId(id: Int) = apply { otherViewIds[1] = id }
        fun setIconImageViewId(id: Int) = apply { otherViewIds[2] = id }
        fun setMediaContentViewGroupId(id: Int) = apply { otherViewIds[3] = id }
        fun setOptionsContentViewGroupId(id: Int) = apply { otherViewIds[4] = id }
        fun setCallToActionButtonId(id: Int) = apply { callToActionButtonId = id }
        fun build() = MaxNativeAdViewBinder(this)
    }
}
