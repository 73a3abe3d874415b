// Stand-in for the BIGO Ads SDK's ad API (ads can't be had here): only what the app calls. A load answers on the main
// thread: an ad for a non-empty slot id, else a load error. Full-screen ads open in a dialog once (then they are
// expired) and tell of the show and impression, a click on the ad, the reward (rewarded) and the close on dismiss; a
// splash ad shows in its container, with a skip button, and finishes after 5 seconds; a banner tells of its impression
// once on screen, and a banner and a native ad of clicks on them. No auction runs here, so a bid's price is 0; its win and loss
// notices go to BigoAdSdk.bidNotices.
package sg.bigo.ads.api

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import sg.bigo.ads.BigoAdSdk

class AdConfig private constructor(val appId: String, val extras: Map<String, String>) {
    class Builder {
        private var appId = ""
        private val extras = HashMap<String, String>()
        fun setAppId(appId: String) = apply { this.appId = appId }
        /**
         * The debug flag and the channel are ignored here; the SDK applies them to its config.
         */
        fun setDebug(debug: Boolean) = this
        fun setChannel(channel: String) = this
        fun addExtra(key: String, value: String) = apply { extras[key] = value }
        fun build() = AdConfig(appId, extras)
    }
}

class AdError(val code: Int, val message: String)

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

class AdBid(private val slotId: String) {
    val price = 0.0
    /**
     * The second price and bidder are dropped here, as are the first price and bidder on a loss;
     * the SDK reports them with the notice.
     */
    fun notifyWin(secondPrice: Double, secondBidder: String) {
        BigoAdSdk.bidNotices += "win $slotId"
    }
    fun notifyLoss(firstPrice: Double, firstBidder: String, lossReason: Int) {
        BigoAdSdk.bidNotices += "loss $slotId $lossReason"
    }
}

interface AdLoadListener<T> {
    fun onError(error: AdError)
    fun onAdLoaded(ad: T)
}

interface AdInteractionListener {
    fun onAdError(error: AdError)
    fun onAdImpression()
    fun onAdClicked()
    fun onAdOpened()
    fun onAdClosed()
}

interface RewardAdInteractionListener : AdInteractionListener {
    fun onAdRewarded()
}

interface SplashAdInteractionListener : AdInteractionListener {
    fun onAdSkipped()
    fun onAdFinished()
}

abstract class Ad<L : AdInteractionListener>(val slotId: String) {
    val bid: AdBid? = AdBid(slotId)
    var isExpired = false
        protected set
    protected var listener: L? = null
    fun setAdInteractionListener(listener: L) {
        this.listener = listener
    }

    /** A view of the ad that tells of clicks on it. */
    protected fun adButton(context: Context) = Button(context).apply { text = "Ad"; setOnClickListener { listener?.onAdClicked() } }

    protected fun shown() {
        listener?.onAdOpened()
        listener?.onAdImpression()
    }

    /**
     * Does nothing here, except for a splash ad's pending timer; the SDK's destroy releases the
     * ad's resources.
     */
    open fun destroy() = Unit
}

abstract class FullScreenAd<L : AdInteractionListener>(slotId: String) : Ad<L>(slotId) {
    fun show(activity: Activity) {
        if (isExpired) return listener?.onAdError(AdError(1, "The ad has expired.")) ?: Unit
        isExpired = true
        Dialog(activity).apply {
            setContentView(adButton(activity))
            setOnDismissListener { dismissed(); listener?.onAdClosed() }
        }.show()
        shown()
    }

    protected open fun dismissed() = Unit
}

class InterstitialAd(slotId: String) : FullScreenAd<AdInteractionListener>(slotId)

class RewardVideoAd(slotId: String) : FullScreenAd<RewardAdInteractionListener>(slotId) {
    /**
     * Every dismissal grants the reward here, while the SDK rewards only once the video has played
     * far enough.
     */
    override fun dismissed() = listener?.onAdRewarded() ?: Unit
}

class SplashAd(slotId: String) : Ad<SplashAdInteractionListener>(slotId) {
    private val handler = Handler(Looper.getMainLooper())

    fun showInAdContainer(container: ViewGroup) {
        isExpired = true
        val skip = Button(container.context).apply { text = "Skip" }
        container.addView(LinearLayout(container.context).apply { addView(adButton(context)); addView(skip) })
        val finish = Runnable { listener?.onAdFinished() }
        skip.setOnClickListener { handler.removeCallbacks(finish); listener?.onAdSkipped() }
        handler.postDelayed(finish, 5000)
        shown()
    }

    override fun destroy() = handler.removeCallbacksAndMessages(null)
}

class BannerAd(slotId: String) : Ad<AdInteractionListener>(slotId) {
    private val view by lazy {
        adButton(BigoAdSdk.context()).apply {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                // Fires on each attach, so a banner added again reports another impression; the
                // SDK counts an ad's impression once.
                override fun onViewAttachedToWindow(v: View) = listener?.onAdImpression() ?: Unit
                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }
    }

    fun adView(): View = view
}

class NativeAd(slotId: String) : Ad<AdInteractionListener>(slotId) {
    val title = "Ad title"
    val description = "Ad description"
    val callToAction = "Install"

    /**
     * Only the clickable views are wired here: the media view, icon and options view stay empty
     * and no impression is told, while the SDK fills them with the ad's content and reports the
     * impression.
     */
    fun registerViewForInteraction(container: ViewGroup, mediaView: MediaView, icon: ImageView?, options: AdOptionsView?, clickable: List<View>) {
        clickable.forEach { it.setOnClickListener { listener?.onAdClicked() } }
    }
}

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class AdOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

open class AdRequest(val slotId: String)

@Suppress("UNCHECKED_CAST")
abstract class RequestBuilder<B : RequestBuilder<B, R>, R : AdRequest>(private val make: (String) -> R) {
    private var slotId = ""
    fun withSlotId(slotId: String): B = apply { this.slotId = slotId } as B
    fun build() = make(slotId)
}

class InterstitialAdRequest(slotId: String) : AdRequest(slotId) {
    class Builder : RequestBuilder<Builder, InterstitialAdRequest>(::InterstitialAdRequest)
}

class RewardVideoAdRequest(slotId: String) : AdRequest(slotId) {
    class Builder : RequestBuilder<Builder, RewardVideoAdRequest>(::RewardVideoAdRequest)
}

class NativeAdRequest(slotId: String) : AdRequest(slotId) {
    class Builder : RequestBuilder<Builder, NativeAdRequest>(::NativeAdRequest)
}

class BannerAdRequest(slotId: String) : AdRequest(slotId) {
    class Builder : RequestBuilder<Builder, BannerAdRequest>(::BannerAdRequest) {
        fun withAdSizes(vararg sizes: AdSize) = this
    }
}

class SplashAdRequest(slotId: String) : AdRequest(slotId) {
    class Builder : RequestBuilder<Builder, SplashAdRequest>(::SplashAdRequest) {
        fun withAppLogo(logo: Int) = this
        fun withAppName(name: String) = this
    }
}

/** Loads an ad of a request's slot and answers its listener on the main thread. */
abstract class AdLoader<T>(private val listener: AdLoadListener<T>?, private val make: (String) -> T) {
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            if (request.slotId.isEmpty()) listener?.onError(AdError(1001, "Invalid slot id."))
            else listener?.onAdLoaded(make(request.slotId))
        }
    }
}

abstract class LoaderBuilder<T, L>(private val make: (AdLoadListener<T>?) -> L) {
    private var listener: AdLoadListener<T>? = null
    fun withAdLoadListener(listener: AdLoadListener<T>) = apply { this.listener = listener }
    fun build() = make(listener)
}

class InterstitialAdLoader(listener: AdLoadListener<InterstitialAd>?) : AdLoader<InterstitialAd>(listener, ::InterstitialAd) {
    class Builder : LoaderBuilder<InterstitialAd, InterstitialAdLoader>(::InterstitialAdLoader)
}

class RewardVideoAdLoader(listener: AdLoadListener<RewardVideoAd>?) : AdLoader<RewardVideoAd>(listener, ::RewardVideoAd) {
    class Builder : LoaderBuilder<RewardVideoAd, RewardVideoAdLoader>(::RewardVideoAdLoader)
}

class BannerAdLoader(listener: AdLoadListener<BannerAd>?) : AdLoader<BannerAd>(listener, ::BannerAd) {
    class Builder : LoaderBuilder<BannerAd, BannerAdLoader>(::BannerAdLoader)
}

class NativeAdLoader(listener: AdLoadListener<NativeAd>?) : AdLoader<NativeAd>(listener, ::NativeAd) {
    class Builder : LoaderBuilder<NativeAd, NativeAdLoader>(::NativeAdLoader)
}

class SplashAdLoader(listener: AdLoadListener<SplashAd>?) : AdLoader<SplashAd>(listener, ::SplashAd) {
    class Builder : LoaderBuilder<SplashAd, SplashAdLoader>(::SplashAdLoader)
}
