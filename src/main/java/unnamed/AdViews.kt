package unnamed

import android.view.ViewGroup
import com.applovin.impl.sdk.utils.AdDispatcher
import com.applovin.impl.sdk.utils.AdFormat
import com.applovin.impl.sdk.utils.AdSession
import com.applovin.impl.sdk.utils.BannerAdDispatcher

/** The listener of a banner's or a view group's placement: those show no loading dialog. */
interface BannerListener : AdAction {
    override fun onLoadingClose(code: Int) {}
}

/**
 * An ad view that the game lays out by view index, handing on to its placement's dispatcher (the ad unit's id is
 * the placement's): show() loads the ad, loadContent shows it once it is loaded, updateContent shows it now. A
 * MediaAdView is an interstitial, a WebAdView a splash ad.
 */
open class MediaAdView internal constructor(private val adUnitId: String, protected val placement: AdDispatcher) {
    constructor(adUnitId: String) : this(adUnitId, AdDispatcher(adUnitId, AdFormat.interstitial()))

    fun setCallback(callback: AdAction) = placement.addAction(callback)

    fun show() = placement.load(placement.getBuilder().a())

    fun isReady() = placement.isReady(adUnitId)

    fun loadContent(options: Map<String, Any>) = placement.onShowRequested(placement.getBuilder().a(true).a(options).a())

    fun updateContent(options: Map<String, Any>) = placement.show(placement.getBuilder().a(options).a())

    fun setGlobalParams(options: Map<String, Any>) = placement.reportEvent(options)

    fun setTrackingParams(options: Map<String, Any>) = placement.reportTaskResult(options)
}

class WebAdView(adUnitId: String) : MediaAdView(adUnitId, AdDispatcher(adUnitId, AdFormat.splash()))

/** A banner in the game's banner container; its requests carry the container that it shows in. */
open class BannerAdView internal constructor(adUnitId: String, format: AdFormat) : MediaAdView(adUnitId, BannerAdDispatcher(adUnitId, format)) {
    constructor(adUnitId: String) : this(adUnitId, AdFormat.banner())

    protected fun request(container: ViewGroup?, slot: Int = -1) = (placement.getBuilder() as AdSession.Builder).a(container).c(slot)

    fun setSizeState(listener: BannerListener) = setCallback(listener)

    fun dispose() = placement.onClosed(placement.getBuilder().a())

    fun loadContent(container: ViewGroup, options: Map<String, Any>) =
        placement.onShowRequested(request(container).a(true).a(options).a())

    fun updateContent(container: ViewGroup, options: Map<String, Any>) =
        placement.show(request(container).a(options).a())
}

/** A native ad in a container of the game's, in the layout slot that the game gives it. */
class ViewGroupAdView(adUnitId: String) : BannerAdView(adUnitId, AdFormat.nativeAd()) {
    fun setLayoutState(state: BannerListener) = setCallback(state)

    fun show(childIndex: Int, container: ViewGroup) = placement.load(request(container, childIndex).a())

    fun loadContent(childIndex: Int, container: ViewGroup, options: Map<String, Any>) =
        placement.onShowRequested(request(container, childIndex).a(true).a(options).a())
}
