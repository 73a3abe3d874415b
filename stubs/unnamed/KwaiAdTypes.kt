// Stand-in for the Kwai ads SDK's ad, loader, config, request and listener types, under the names that the app imports
// them by. The loads and shows hand on to the SDK's stand-in (com/kwai/network/sdk): an ad is ready once loaded until
// it is shown; its bid controller hands its win and loss notices to the SDK. No auction runs here, so an ad's price
// is empty.
package unnamed

import android.app.Activity
import com.kwai.network.sdk.KwaiAdSDK

interface AdLoadListener<T> {
    fun onAdLoadStart(requestId: String?)
    fun onAdLoadSuccess(requestId: String?, ad: T)
    fun onAdLoadFailed(requestId: String?, error: AdLoadError)
}

interface AdPlayListener {
    fun onAdShow()
    fun onAdShowFailed(error: AdLoadError)
    fun onAdClick()
    fun onAdClose()
    fun onAdPlayComplete()
}

interface RewardAdPlayListener : AdPlayListener {
    fun onRewardEarned()
}

open class KwaiAdRequest(val tagId: String)

class InterstitialAdRequest(tagId: String) : KwaiAdRequest(tagId)

class RewardAdRequest(tagId: String) : KwaiAdRequest(tagId) {
    /** The ids that the SDK keeps for this request, under the request's hash. */
    val idMap = mapOf(hashCode().toString() to tagId)
}

typealias RewardRequest = RewardAdRequest

open class KwaiAdConfig<T>(val loadListener: AdLoadListener<T>, val playListener: AdPlayListener?)

open class ConfigBuilder<T, C>(private val loadListener: AdLoadListener<T>, private val make: (AdLoadListener<T>, AdPlayListener?) -> C) {
    private var playListener: AdPlayListener? = null
    fun setPlayListener(listener: AdPlayListener) = apply { playListener = listener }
    fun build() = make(loadListener, playListener)
}

class InterstitialAdConfig(loadListener: AdLoadListener<InterstitialAd>, playListener: AdPlayListener?) :
    KwaiAdConfig<InterstitialAd>(loadListener, playListener) {
    class Builder(listener: AdLoadListener<InterstitialAd>) : ConfigBuilder<InterstitialAd, InterstitialAdConfig>(listener, ::InterstitialAdConfig)
}

class RewardAdConfig(loadListener: AdLoadListener<RewardAd>, playListener: AdPlayListener?) :
    KwaiAdConfig<RewardAd>(loadListener, playListener) {
    class Builder(listener: AdLoadListener<RewardAd>) : ConfigBuilder<RewardAd, RewardAdConfig>(listener, ::RewardAdConfig)
}

typealias RewardConfig = RewardAdConfig

class BidController(private val tagId: String) {
    fun sendBidWin() {
        KwaiAdSDK.bidNotices += "win $tagId"
    }

    fun sendBidLose() {
        KwaiAdSDK.bidNotices += "lose $tagId"
    }
}

open class KwaiAd(val request: KwaiAdRequest, private val playListener: AdPlayListener?) : ProductInfo {
    val bidController = BidController(request.tagId)
    private var shown = false

    fun isReady() = !shown

    fun show(activity: Activity) {
        if (shown) return playListener?.onAdShowFailed(AdLoadError(40003, "The ad was shown.")) ?: Unit
        shown = true
        KwaiAdSDK.present(activity, this, playListener)
    }

    override fun getPrice() = ""
}

class InterstitialAd(request: KwaiAdRequest, playListener: AdPlayListener?) : KwaiAd(request, playListener)

class RewardAd(request: KwaiAdRequest, playListener: AdPlayListener?) : KwaiAd(request, playListener)
