package com.applovin.impl.sdk.utils

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bradetro.sdk.ad.nativ.APAdNative
import com.bradetro.sdk.ad.nativ.APAdNativeAdContainer
import defpackage.R

/**
 * Binds a loaded AP native ad to the container that its layout was inflated into: the ad's title, description, icon
 * and call to action go into the layout's views; the container is the ad's view.
 */
object NativeAdViewBinder {
    fun bind(ad: APAdNative?, container: APAdNativeAdContainer?): ViewGroup? {
        if (ad == null || container == null) return null
        if (ad.isReady) {
            container.findViewById<TextView>(R.id.mbridge_native_title)?.text = ad.title
            container.findViewById<TextView>(R.id.mbridge_native_body)?.text = ad.desc
            container.findViewById<ImageView>(R.id.mbridge_native_icon)?.setImageDrawable(ad.icon)
            container.findViewById<TextView>(R.id.mbridge_native_cta)?.text = ad.actionText
        }
        // The layout's call to action takes the ad's clicks.
        ad.bindAdToView(container, listOfNotNull(container.findViewById<View>(R.id.mbridge_native_cta)))
        return container
    }
}
