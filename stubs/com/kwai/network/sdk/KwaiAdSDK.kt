// Stand-in for the Kwai ads SDK (ads can't be had here): only what the app calls. The SDK starts on the main thread
// (reading its hosts' config with the copied b6) when it is given an app id and a token, else it tells of a failure.
// A load answers on the main thread: an ad for a non-empty tag id, else a load error. A shown ad opens in a dialog,
// with the host's status bar dimmed (the copied StatusBarHelper), and tells of the show, a click on it, the end of its
// play (through the copied play tracker a4), the reward (rewarded) and the close when the dialog is dismissed. The win
// and loss notices of the ads' bids are kept, as the ad server would be told of them.
package com.kwai.network.sdk

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Button
import com.kwai.network.a.a4
import com.kwai.network.a.b6
import com.kwai.network.a.t1
import com.kwai.network.anim.StatusBarHelper
import com.kwai.network.sdk.api.SdkConfig
import com.kwai.network.sdk.impl.KwaiAdSDKImpl
import unnamed.AdLoadError
import unnamed.AdPlayListener
import unnamed.InterstitialAd
import unnamed.InterstitialAdConfig
import unnamed.KwaiAd
import unnamed.KwaiAdConfig
import unnamed.KwaiAdRequest
import unnamed.RewardAd
import unnamed.RewardAdConfig
import unnamed.RewardAdPlayListener

object KwaiAdSDK {
    private val handler = Handler(Looper.getMainLooper())
    val bidNotices = mutableListOf<String>()

    @JvmStatic
    fun init(context: Context, config: SdkConfig) {
        handler.post {
            b6(context).run()
            if (config.appId.isEmpty() || config.token.isEmpty()) config.initCallback?.onFail(40001, "No app id or token.")
            else config.initCallback?.onSuccess()
        }
    }

    @JvmStatic
    fun getSDKVersion() = KwaiAdSDKImpl().sdkVersion

    @JvmStatic
    fun getKwaiAdLoaderManager() = KwaiAdLoaderManager

    internal fun present(activity: Activity, ad: KwaiAd, listener: AdPlayListener?) {
        val started = System.currentTimeMillis()
        StatusBarHelper.setStatusBarTranslucent(activity, 128)
        Dialog(activity).apply {
            setContentView(Button(activity).apply { text = "Ad"; setOnClickListener { listener?.onAdClick() } })
            setOnDismissListener {
                // 23: the play has ended.
                a4(null, ad.request.tagId, listener) { System.currentTimeMillis() - started }.a(t1(mapOf("ACTION_TYPE" to "23")))
                (listener as? RewardAdPlayListener)?.onRewardEarned()
                StatusBarHelper.setStatusBarTranslucent(activity, 0)
                listener?.onAdClose()
            }
        }.show()
        listener?.onAdShow()
    }

    internal fun <T> answer(config: KwaiAdConfig<T>, request: KwaiAdRequest, ad: T) {
        val requestId = request.hashCode().toString()
        config.loadListener.onAdLoadStart(requestId)
        handler.post {
            if (request.tagId.isEmpty()) config.loadListener.onAdLoadFailed(requestId, AdLoadError(40002, "No tag id."))
            else config.loadListener.onAdLoadSuccess(requestId, ad)
        }
    }
}

object KwaiAdLoaderManager {
    fun buildInterstitialAdLoader(config: InterstitialAdConfig) =
        KwaiAdLoader { request -> KwaiAdSDK.answer(config, request, InterstitialAd(request, config.playListener)) }

    fun buildRewardAdLoader(config: RewardAdConfig) =
        KwaiAdLoader { request -> KwaiAdSDK.answer(config, request, RewardAd(request, config.playListener)) }
}

class KwaiAdLoader(private val load: (KwaiAdRequest) -> Unit) {
    fun loadAd(request: KwaiAdRequest) = load(request)
}
