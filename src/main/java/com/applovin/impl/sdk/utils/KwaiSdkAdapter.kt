/*
 * Connects a mediation layer built on AdViewPresenter to the Kwai ad SDK. It starts the SDK once
 * with an app id and token taken from ad instance metadata, then loads and shows interstitial and
 * rewarded ads keyed by ad unit id. Each load registers a listener object that the SDK calls back.
 * On success that listener stores the loaded ad in a per-format map, and isAdReady, the show
 * methods and the bid-loss reports all read that map. Calls are expected in the order initialize,
 * then load, then show. Shared state is the initialized flag, the inherited state field and four
 * HashMaps keyed by ad unit id.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.Context
import com.kwai.network.sdk.KwaiAdSDK
import com.kwai.network.sdk.api.KwaiInitCallback
import com.kwai.network.sdk.api.SdkConfig
import com.kwai.network.sdk.impl.KwaiAdSDKImpl
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AdError
import unnamed.AdLoadError
import unnamed.AdLoadListener
import unnamed.AdPlayListener
import unnamed.ExceptionFormatter
import unnamed.InterstitialAd
import unnamed.InterstitialAdConfig
import unnamed.InterstitialAdRequest
import unnamed.AppLog
import unnamed.RewardAd
import unnamed.RewardAdConfig
import unnamed.RewardAdPlayListener
import unnamed.RewardAdRequest

object KwaiSdkAdapter : AdViewPresenter() {
    /**
     * Taken from the simple class name and used as the prefix of every log message built in this
     * object and its nested listeners.
     */
    private val TAG = KwaiSdkAdapter::class.java.simpleName

    /**
     * JvmStatic lets Java callers read the tag as a static method of the object.
     */
    @JvmStatic
    fun getLogTag(): String = TAG
    /**
     * Only KwaiSdkInitListener.onSuccess sets this flag, and nothing in this object clears it, so
     * once set, every later initialize call returns at once.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Filled only by the load-success callbacks, one ad per ad unit id. A later successful load
     * for the same id replaces the earlier ad. release removes nothing, so entries stay until they
     * are overwritten.
     */
    private val interstitialAds = HashMap<String, InterstitialAd>()
    private val rewardedAds = HashMap<String, RewardAd>()

    /**
     * Holds the listener of the latest load per ad unit id. notifyIfActive receives the existing
     * entry so the inherited logic can decide whether a new load for that id should proceed.
     */
    private val interstitialListeners = HashMap<String, KwaiInterstitialListener>()
    private val rewardedListeners = HashMap<String, KwaiRewardedListener>()

    override val name: String
        get() = StringDecoder.decode("")
    override val description: String
        get() = KwaiAdSDK.getSDKVersion().ifEmpty { KwaiAdSDKImpl().sdkVersion }

    override fun isSdkInitialized(context: Context): Boolean {
        return initialized.get()
    }

    /**
     * Adapts the SDK init result to the mediation InitCallback. It is created once per initialize
     * call that actually starts the SDK, and it is the only place the initialized flag becomes
     * true.
     */
    class KwaiSdkInitListener(private val listener: InitCallback) : KwaiInitCallback {
        override fun onSuccess() {
            AppLog.debug(
                StringDecoder.decode(""),
                TAG + " " + StringDecoder.decode("") + StringDecoder.decode("") + description
            )
            // The flag and state are set before the listener is notified, so code the callback
            // triggers already sees the SDK as initialized.
            initialized.set(true)
            state = InitState.success()
            listener.onResult(state)
        }

        override fun onFail(code: Int, msg: String) {
            AppLog.debug(
                StringDecoder.decode(""),
                EscapedIntAppender.appendEscapedInt(
                    "",
                    StringBuilder().append(TAG).append(' ').append(StringDecoder.decode("")),
                    code
                ).append(StringDecoder.decode("")).append(msg).append(']').toString()
            )
            // Failure sets the state to failed but leaves initialized false. A later initialize
            // call therefore passes both early checks and tries again.
            state = InitState.failed()
            listener.onResult(state, msg)
        }
    }

    /**
     * Credentials are validated first, and a call made while a previous init is still loading is
     * answered with the current state without starting a second init. The final result arrives
     * asynchronously through KwaiSdkInitListener, and only to the listener of the call that
     * started the init. Callers that arrive during loading get only the loading state.
     */
    override fun initialize(context: Context, adInstance: AdInstance, listener: InitCallback) {
        if (isSdkInitialized(context)) {
            listener.onResult(state)
            return
        }

        val keys = ApiLimits.SecondaryStrings.INSTANCE
        val appId = adInstance.getMetadataValue(keys.appIdKey())
        val secretKey = adInstance.getMetadataValue(keys.tokenKey())

        // isBlank rejects empty and whitespace-only values, so an appId of "  " fails here. The
        // failure reply carries the message from ErrorCodes.a().
        if (appId.isBlank() || secretKey.isBlank()) {
            ErrorLogger.logError(
                "",
                StringBuilder().append(TAG).append(' ').append(StringDecoder.decode("")),
                AppLog,
                StringDecoder.decode("")
            )
            state = InitState.failed()
            listener.onResult(state, ErrorCodes.a())
            return
        }

        // This check comes after the credential check, so a call with blank credentials sets the
        // state to failed even while an earlier init is still loading.
        val lastState = state
        if (lastState == InitState.loading()) {
            listener.onResult(state)
            return
        }

        // The state is marked loading before the SDK call, so any initialize call made during the
        // init sees loading and returns early.
        state = InitState.loading()

        try {
            // the token is a credential and is kept out of the log
            AppLog.debug(
                StringDecoder.decode(""),
                TAG + " " + StringDecoder.decode("") + StringDecoder.decode("") + appId +
                        StringDecoder.decode("") + "***" + "]"
            )

            // SDK debug mode follows the app log's debug setting. The callback object built here
            // delivers the result later.
            KwaiAdSDK.init(
                context,
                SdkConfig.Builder().appId(appId).token(secretKey)
                    .debug(AppLog.isDebugEnabled()).setInitCallback(KwaiSdkInitListener(listener)).build()
            )
        } catch (e: Exception) {
            // Only exceptions thrown synchronously by init reach this branch. The listener then
            // gets a failed state and the formatted exception text, and the SDK's onFail is not
            // involved.
            ExceptionLogger.logException(
                e,
                StringBuilder().append(TAG).append(' ').append(StringDecoder.decode(""))
                    .append(StringDecoder.decode("")),
                AppLog,
                StringDecoder.decode("")
            )
            state = InitState.failed()
            listener.onResult(state, ExceptionFormatter.format(e))
        }
    }

    /**
     * A new listener is registered in the map before the load starts, so SDK callbacks for this
     * unit go to it. The ad itself is stored only when onAdLoadSuccess fires, not when this method
     * returns.
     */
    override fun loadInterstitial(activity: Context, adInstance: AdInstance, listener: AdCallback) {
        val key = adInstance.adUnitId

        // When notifyIfActive returns true, no listener is replaced and no load is started.
        if (notifyIfActive(interstitialListeners[key], adInstance, listener)) {
            return
        }

        val adListener = KwaiInterstitialListener(listener, adInstance)
        // Any earlier listener for the same ad unit id is dropped from the map at this point.
        interstitialListeners[key] = adListener

        try {
            AppLog.debug(
                StringDecoder.decode(""),
                TAG + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") +
                        adInstance.platformName + StringDecoder.decode("") + key + StringDecoder.decode("") + activity
            )

            // A new loader is built on every call. The same adListener is passed as both the load
            // listener and the play listener, so one object handles the whole ad lifecycle.
            KwaiAdSDK.getKwaiAdLoaderManager()
                .buildInterstitialAdLoader(
                    InterstitialAdConfig.Builder(adListener).setPlayListener(adListener).build()
                )
                .loadAd(InterstitialAdRequest(key))
        } catch (e: Exception) {
            AppLog.error(
                StringDecoder.decode(""),
                StringAppender.appendEscapedString(
                    "",
                    StringBuilder().append(TAG).append(' ').append(StringDecoder.decode(""))
                        .append(StringDecoder.decode("")).append(adInstance.platformName),
                    key
                ).append(StringDecoder.decode("")).append(ExceptionFormatter.format(e)).toString()
            )
            // A synchronous exception is reported straight to the caller's callback, bypassing the
            // listener's hasLoadFailed guard.
            listener.onLoadFailed(adInstance, ErrorCodes(ExceptionFormatter.format(e)))
        }
    }

    /**
     * The map is chosen from the instance's format. A missing entry or any format other than
     * interstitial or rewarded yields false. For example, a rewarded instance whose unit id has no
     * stored ad returns false.
     */
    override fun isAdReady(adInstance: AdInstance): Boolean {
        val codeId = adInstance.adUnitId
        when (adInstance.sdkInfo) {
            AdFormat.interstitial() -> {
                return interstitialAds[codeId]?.isReady() ?: false
            }

            AdFormat.rewarded() -> {
                return rewardedAds[codeId]?.isReady() ?: false
            }

            else -> return false
        }
    }

    /**
     * Logs the first price and first ad id from the ValuePair, then tells the stored
     * interstitial's bid controller that the bid was lost.
     */
    override fun reportInterstitialBidLoss(adInstance: AdInstance, errorBiddingModel: ValuePair) {
        val codeId = adInstance.adUnitId
        val errorCode = errorBiddingModel.firstPrice()
        val errorMessage = errorBiddingModel.firstAdId()

        AppLog.debug(
            StringDecoder.decode(""),
            StringAppender.appendEscapedString(
                "",
                StringBuilder().append(TAG).append(' ').append(StringDecoder.decode(""))
                    .append(StringDecoder.decode("")).append(adInstance.platformName),
                codeId
            ).append(StringDecoder.decode("")).append(errorCode).append(StringDecoder.decode(""))
                .append(errorMessage).toString()
        )

        // If no interstitial is stored for this unit id, no loss is sent and only the log line
        // remains.
        interstitialAds[codeId]?.bidController?.sendBidLose()
    }

    override fun loadRewarded(activity: Context, adInstance: AdInstance, listener: AdCallback) {
        val key = adInstance.adUnitId

        if (notifyIfActive(rewardedListeners[key], adInstance, listener)) {
            return
        }

        val adListener = KwaiRewardedListener(listener, adInstance)
        rewardedListeners[key] = adListener

        try {
            AppLog.debug(
                StringDecoder.decode(""),
                TAG + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") +
                        adInstance.platformName + StringDecoder.decode("") + key + StringDecoder.decode("") + activity
            )

            KwaiAdSDK.getKwaiAdLoaderManager()
                .buildRewardAdLoader(
                    RewardAdConfig.Builder(adListener).setPlayListener(adListener).build()
                )
                .loadAd(RewardAdRequest(key))
        } catch (e: Exception) {
            AppLog.error(
                StringDecoder.decode(""),
                StringAppender.appendEscapedString(
                    "",
                    StringBuilder().append(TAG).append(' ').append(StringDecoder.decode(""))
                        .append(StringDecoder.decode("")).append(adInstance.platformName),
                    key
                ).append(StringDecoder.decode("")).append(ExceptionFormatter.format(e)).toString()
            )
            listener.onLoadFailed(adInstance, ErrorCodes(ExceptionFormatter.format(e)))
        }
    }

    /**
     * Same steps as reportInterstitialBidLoss, but applied to the rewarded ad map.
     */
    override fun reportRewardedBidLoss(adInstance: AdInstance, errorBiddingModel: ValuePair) {
        val codeId = adInstance.adUnitId
        val errorCode = errorBiddingModel.firstPrice()
        val errorMessage = errorBiddingModel.firstAdId()

        AppLog.debug(
            StringDecoder.decode(""),
            StringAppender.appendEscapedString(
                "",
                StringBuilder().append(TAG).append(' ').append(StringDecoder.decode(""))
                    .append(StringDecoder.decode("")).append(adInstance.platformName),
                codeId
            ).append(StringDecoder.decode("")).append(errorCode).append(StringDecoder.decode(""))
                .append(errorMessage).toString()
        )

        rewardedAds[codeId]?.bidController?.sendBidLose()
    }

    /**
     * Returns at once when checkContextToActivity returns true. Otherwise, a ready ad gets a bid
     * win report and is then shown, and a missing ad is reported as a show error.
     */
    override fun showInterstitial(activity: Context, adInstance: AdInstance, listener: AdCallback) {
        val key = adInstance.adUnitId

        if (checkContextToActivity(activity, adInstance, listener)) {
            return
        }

        InfoLogger.logInfo(
            "",
            StringAppender.appendEscapedString(
                "",
                StringBuilder().append(TAG).append(' ').append(StringDecoder.decode(""))
                    .append(StringDecoder.decode("")).append(adInstance.platformName),
                key
            ),
            AppLog,
            StringDecoder.decode("")
        )

        val instance = interstitialAds[key]

        if (isAdReady(adInstance)) {
            try {
                // The win is sent before show, so it is reported even if show then throws. An
                // exception from either call, including a failed cast of the context to Activity,
                // is turned into onShowFailed.
                instance!!.bidController.sendBidWin()
                instance.show(activity as Activity)
            } catch (e: Exception) {
                AppLog.debug(
                    StringDecoder.decode(""),
                    StringAppender.appendEscapedString(
                        "",
                        StringBuilder().append(TAG).append(' ').append(StringDecoder.decode("")),
                        key
                    ).append(StringDecoder.decode("")).append(ExceptionFormatter.format(e)).toString()
                )
                listener.onShowFailed(adInstance, SdkError(ExceptionFormatter.format(e)))
            }
        } else {
            InfoLogger.logInfo(
                "",
                CharStringBuilder.newBuilderWithChar(TAG, ' ').append(StringDecoder.decode("")),
                AppLog,
                StringDecoder.decode("")
            )
            // The no-ad-ready case reaches the caller through EventDispatcher with the SdkError
            // companion instead of a direct onShowFailed call.
            EventDispatcher.dispatch(SdkError.Companion, listener, adInstance)
        }
    }

    /**
     * Same flow as showInterstitial, but it reads the rewarded ad map.
     */
    override fun showRewarded(activity: Context, adInstance: AdInstance, listener: AdCallback) {
        val key = adInstance.adUnitId

        if (checkContextToActivity(activity, adInstance, listener)) {
            return
        }

        InfoLogger.logInfo(
            "",
            StringAppender.appendEscapedString(
                "",
                StringBuilder().append(TAG).append(' ').append(StringDecoder.decode(""))
                    .append(StringDecoder.decode("")).append(adInstance.platformName),
                key
            ),
            AppLog,
            StringDecoder.decode("")
        )

        val instance = rewardedAds[key]

        if (isAdReady(adInstance)) {
            try {
                instance!!.bidController.sendBidWin()
                instance.show(activity as Activity)
            } catch (e: Exception) {
                AppLog.debug(
                    StringDecoder.decode(""),
                    StringAppender.appendEscapedString(
                        "",
                        StringBuilder().append(TAG).append(' ').append(StringDecoder.decode("")),
                        key
                    ).append(StringDecoder.decode("")).append(ExceptionFormatter.format(e)).toString()
                )
                listener.onShowFailed(adInstance, SdkError(ExceptionFormatter.format(e)))
            }
        } else {
            InfoLogger.logInfo(
                "",
                CharStringBuilder.newBuilderWithChar(TAG, ' ').append(StringDecoder.decode("")),
                AppLog,
                StringDecoder.decode("")
            )
            EventDispatcher.dispatch(SdkError.Companion, listener, adInstance)
        }
    }

    /**
     * Does nothing, so stored ads and listeners for the instance remain in the maps.
     */
    override fun release(adInstance: AdInstance) {
    }

    /**
     * Serves as both the load listener and the play listener for one interstitial load. It relies
     * on key, platform, instanceName, listenerWrapper and hasLoadFailed, which it inherits from
     * BaseAdListener, and forwards SDK events to the mediation callback.
     */
    class KwaiInterstitialListener(listener: AdCallback, adInstance: AdInstance) :
        BaseAdListener(listener, adInstance), AdPlayListener,
        AdLoadListener<InterstitialAd> {

        override fun onAdLoadStart(requestId: String?) {
            InfoLogger.logInfo(
                "",
                StringBuilder().append(TAG).append(' ').append(StringDecoder.decode("")).append(' ')
                    .append(instanceName),
                AppLog,
                StringDecoder.decode("")
            )
        }

        override fun onAdLoadSuccess(requestId: String?, ad: InterstitialAd) {
            AppLog.debug(
                StringDecoder.decode(""),
                TAG + " " +
                        StringDecoder.decode("") + " " + instanceName + StringDecoder.decode("") + ad
            )
            // The ad is stored before onLoaded is reported, so a caller that reacts to onLoaded by
            // checking isAdReady or showing finds it.
            interstitialAds[key] = ad
            // Revenue data is reported on every successful load, before the loaded event.
            RevenueReporter.reportRevenue(platform, ad)
            listenerWrapper.onLoaded(platform)
        }

        override fun onAdLoadFailed(requestId: String?, error: AdLoadError) {
            AppLog.debug(
                StringDecoder.decode(""),
                TAG + " " +
                        StringDecoder.decode("") + " " + instanceName + StringDecoder.decode("") + error.code + ")" + error.message
            )
            // Only the first load failure of this listener is forwarded. Later failures are only
            // logged, so the callback never gets a second onLoadFailed from this object.
            if (!hasLoadFailed) {
                hasLoadFailed = true
                listenerWrapper.onLoadFailed(
                    platform,
                    AdError(error.message, error.code)
                )
            }
        }

        override fun onAdShowFailed(error: AdLoadError) {
            AppLog.debug(
                StringDecoder.decode(""),
                TAG + " " +
                        StringDecoder.decode("") + " " + instanceName + StringDecoder.decode("") + error.code + ")" + error.message
            )
            // The SDK's code and message are wrapped in an AdError and passed to the inherited
            // show-failure handling.
            handleShowFailed(AdError(error.message, error.code))
        }

        override fun onAdClick() {
            AppLog.debug(
                StringDecoder.decode(""),
                TAG + " " +
                        StringDecoder.decode("") + " " + instanceName + StringDecoder.decode("")
            )
            // Clicks go straight to the wrapped callback, with no inherited handler in between.
            listenerWrapper.onClicked(platform)
        }

        override fun onAdShow() {
            InfoLogger.logInfo(
                "",
                StringBuilder().append(TAG).append(' ').append(StringDecoder.decode("")).append(' ')
                    .append(instanceName),
                AppLog,
                StringDecoder.decode("")
            )
            handleDisplayed()
        }

        override fun onAdClose() {
            InfoLogger.logInfo(
                "",
                StringBuilder().append(TAG).append(' ').append(StringDecoder.decode("")).append(' ')
                    .append(instanceName),
                AppLog,
                StringDecoder.decode("")
            )
            handleClosed()
        }

        /**
         * For interstitials, play completion is only logged and, unlike the rewarded listener,
         * nothing is forwarded.
         */
        override fun onAdPlayComplete() {
            InfoLogger.logInfo(
                "",
                StringBuilder().append(TAG).append(' ').append(StringDecoder.decode("")).append(' ')
                    .append(instanceName),
                AppLog,
                StringDecoder.decode("")
            )
        }
    }

    /**
     * Matches KwaiInterstitialListener but stores into the rewarded map and also forwards reward
     * and play-complete events.
     */
    class KwaiRewardedListener(listener: AdCallback, adInstance: AdInstance) :
        BaseAdListener(listener, adInstance), RewardAdPlayListener,
        AdLoadListener<RewardAd> {

        override fun onAdLoadStart(requestId: String?) {
            InfoLogger.logInfo(
                "",
                StringBuilder().append(TAG).append(' ').append(StringDecoder.decode("")).append(' ')
                    .append(instanceName),
                AppLog,
                StringDecoder.decode("")
            )
        }

        override fun onAdLoadSuccess(requestId: String?, ad: RewardAd) {
            AppLog.debug(
                StringDecoder.decode(""),
                TAG + " " +
                        StringDecoder.decode("") + " " + instanceName + StringDecoder.decode("") + ad
            )
            // The ad is stored before onLoaded for the same reason as in the interstitial
            // listener.
            rewardedAds[key] = ad
            RevenueReporter.reportRevenue(platform, ad)
            listenerWrapper.onLoaded(platform)
        }

        override fun onAdLoadFailed(requestId: String?, error: AdLoadError) {
            AppLog.debug(
                StringDecoder.decode(""),
                TAG + " " +
                        StringDecoder.decode("") + " " + instanceName + StringDecoder.decode("") + error.code + ")" + error.message
            )
            // Forwards at most one load failure per listener, as in the interstitial listener.
            if (!hasLoadFailed) {
                hasLoadFailed = true
                listenerWrapper.onLoadFailed(
                    platform,
                    AdError(error.message, error.code)
                )
            }
        }

        override fun onAdShowFailed(error: AdLoadError) {
            AppLog.debug(
                StringDecoder.decode(""),
                TAG + " " +
                        StringDecoder.decode("") + " " + instanceName + StringDecoder.decode("") + error.code + ")" + error.message
            )
            handleShowFailed(AdError(error.message, error.code))
        }

        override fun onRewardEarned() {
            InfoLogger.logInfo(
                "",
                StringBuilder().append(TAG).append(' ').append(StringDecoder.decode("")).append(' ')
                    .append(instanceName),
                AppLog,
                StringDecoder.decode("")
            )
            // The reward is passed to the inherited handler, which is separate from handleClosed,
            // so the reward and the close are reported as distinct events.
            handleRewarded()
        }

        override fun onAdClick() {
            AppLog.debug(
                StringDecoder.decode(""),
                TAG + " " +
                        StringDecoder.decode("") + " " + instanceName + StringDecoder.decode("")
            )
            listenerWrapper.onClicked(platform)
        }

        override fun onAdShow() {
            InfoLogger.logInfo(
                "",
                StringBuilder().append(TAG).append(' ').append(StringDecoder.decode("")).append(' ')
                    .append(instanceName),
                AppLog,
                StringDecoder.decode("")
            )
            handleDisplayed()
        }

        override fun onAdClose() {
            InfoLogger.logInfo(
                "",
                StringBuilder().append(TAG).append(' ').append(StringDecoder.decode("")).append(' ')
                    .append(instanceName),
                AppLog,
                StringDecoder.decode("")
            )
            handleClosed()
        }

        override fun onAdPlayComplete() {
            InfoLogger.logInfo(
                "",
                StringBuilder().append(TAG).append(' ').append(StringDecoder.decode("")).append(' ')
                    .append(instanceName),
                AppLog,
                StringDecoder.decode("")
            )
            // Unlike the interstitial listener, completion is forwarded here through the inherited
            // handler.
            handlePlayCompleted()
        }
    }
}
