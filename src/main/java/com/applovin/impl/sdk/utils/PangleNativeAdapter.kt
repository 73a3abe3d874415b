package com.applovin.impl.sdk.utils

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener

/** The Pangle native ad's side of the app: what PangleNativeBinder binds a native ad's views with. */
object PangleNativeAdapter {
    /** Tells [callback] of the bound ad's show, clicks and dismissal. */
    class InteractionListener(callback: AdCallback, ad: AdInstance) : BaseAdListener(callback, ad), PAGNativeAdInteractionListener {
        override fun onAdShowed() = trackImpression()
        override fun onAdClicked() = listener.onClicked(adId)
        override fun onAdDismissed() = trackClose()
    }
}
