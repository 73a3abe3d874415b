// Stand-in for the Pangle SDK's native ad (the SDK can't be had here): its data, its extra info (where the price of
// a bidding ad stands) and the binding of its views: the clickable views tell of a click, the dislike view of the
// ad's dismissal, and the container of the ad's show once it is on screen.
package com.bytedance.sdk.openadsdk.api.nativeAd

import android.view.View
import android.view.ViewGroup

class PAGImageItem(val imageUrl: String)

class PAGNativeAdData(
    val title: String?,
    val description: String?,
    val icon: PAGImageItem?,
    val buttonText: String,
    val adLogoView: View? = null,
    val mediaView: View? = null
)

interface PAGNativeAdInteractionListener {
    fun onAdShowed()
    fun onAdClicked()
    fun onAdDismissed()
}

class PAGNativeAd(val nativeAdData: PAGNativeAdData?, private val extraInfo: Map<String, Any>) {
    fun getMediaExtraInfo(): Map<String, Any> = extraInfo

    fun registerViewForInteraction(
        container: ViewGroup,
        imageViews: List<View>,
        clickViews: List<View>,
        dislikeView: View?,
        listener: PAGNativeAdInteractionListener
    ) {
        clickViews.forEach { it.setOnClickListener { listener.onAdClicked() } }
        dislikeView?.setOnClickListener { listener.onAdDismissed() }
        if (container.isAttachedToWindow) listener.onAdShowed()
        else container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                container.removeOnAttachStateChangeListener(this)
                listener.onAdShowed()
            }
            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}
