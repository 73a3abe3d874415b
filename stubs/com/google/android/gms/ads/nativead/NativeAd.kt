// Stand-in for Google Mobile Ads' native ad and its view: the ad has a headline, a body and a call to action; bound
// to its view it tells of its impression, and of a click on its call to action.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

class NativeAd internal constructor(private val adListener: AdListener) {
    val responseInfo = ResponseInfo(AdapterResponseInfo(MobileAds::class.java.simpleName, Bundle()))
    private var onPaidEventListener: OnPaidEventListener? = null
    private var destroyed = false

    fun getHeadline(): String? = "Ad"
    fun getBody(): String? = "An ad"
    fun getAdvertiser(): String? = null
    fun getCallToAction(): String? = "Open"
    fun getMediaContent(): MediaContent? = MediaContent()
    fun getIcon(): Image? = null

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        onPaidEventListener = listener
    }

    fun destroy() {
        destroyed = true
    }

    internal fun bound(view: NativeAdView) {
        if (destroyed) return
        view.callToActionView?.setOnClickListener { adListener.onAdClicked() }
        adListener.onAdImpression()
    }

    abstract class Image {
        abstract fun getDrawable(): Drawable?
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class MediaContent

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var advertiserView: View? = null
    var iconView: View? = null
    var callToActionView: View? = null
    var mediaView: MediaView? = null

    fun setNativeAd(ad: NativeAd) = ad.bound(this)
}

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var content: MediaContent? = null

    fun getMediaContent(): MediaContent? = content

    fun setMediaContent(mediaContent: MediaContent?) {
        content = mediaContent
    }
}
