package com.applovin.impl.sdk.utils

import android.view.View
import android.view.ViewGroup
import com.bradetro.sdk.ad.nativ.APAdNative
import com.bradetro.sdk.ad.nativ.APAdNativeAdContainer
import defpackage.R

/** Binds a loaded AP native ad to the container that its layout was inflated into; the container is the ad's view. */
object NativeAdViewBinder {
    fun bind(ad: APAdNative?, container: APAdNativeAdContainer?): ViewGroup? {
        if (ad == null || container == null) return null
        // The layout's call to action takes the ad's clicks.
        ad.bindAdToView(container, listOfNotNull(container.findViewById<View>(R.id.mbridge_native_cta)))
        return container
    }
}
