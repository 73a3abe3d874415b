/*
 * Connects a mediation layer to the BIGO ads SDK: it starts the SDK, loads and shows interstitial,
 * rewarded, banner, native and app-open (splash) ads, and reports bid wins and losses. Every piece
 * of state sits in the singleton's HashMaps, keyed by slot id. A load method registers a callback
 * object under the slot. That callback's onAdLoaded stores the SDK ad in the matching map.
 * isAdReady, the show methods and the bid-loss reporters then read that map, so a slot's load must
 * finish before its show does anything. release tears down only banner and native slots. The
 * nested callback classes pass SDK events back to the mediation AdCallback through BaseAdListener
 * helpers.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import defpackage.R
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.AdSize
import sg.bigo.ads.api.BannerAd
import sg.bigo.ads.api.BannerAdLoader
import sg.bigo.ads.api.BannerAdRequest
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.InterstitialAdLoader
import sg.bigo.ads.api.InterstitialAdRequest
import sg.bigo.ads.api.NativeAd
import sg.bigo.ads.api.NativeAdLoader
import sg.bigo.ads.api.NativeAdRequest
import sg.bigo.ads.api.RewardAdInteractionListener
import sg.bigo.ads.api.RewardVideoAd
import sg.bigo.ads.api.RewardVideoAdLoader
import sg.bigo.ads.api.RewardVideoAdRequest
import sg.bigo.ads.api.SplashAd
import sg.bigo.ads.api.SplashAdInteractionListener
import sg.bigo.ads.api.SplashAdLoader
import sg.bigo.ads.api.SplashAdRequest
import unnamed.AppInfo
import unnamed.UserIds
import unnamed.CutoutHelper
import unnamed.ExceptionFormatter
import unnamed.AppLog as Logger
import unnamed.SdkAdError

/**
 * A single object holds all state for every ad instance. Two instances that resolve to the same
 * slot id share and overwrite each other's map entries.
 */
object BigoAdapter : AdViewPresenter() {
    /**
     * The simple class name starts every log line this adapter writes, and it is passed as the
     * source tag to the callbacks' onLoadError, onError, onLoadComplete and onDismissed.
     */
    private val logTag = BigoAdapter::class.java.simpleName

    @JvmStatic
    fun getLogTag(): String = logTag
    // Key of the extra that carries the app key in the BIGO config
    private val extraKey = o1.a("")
    /**
     * Only RewardedCallback.onAdLoaded writes this map. isAdReady, showRewarded and
     * reportRewardedBidLoss read it, and a later load of the same slot replaces the entry.
     */
    private val rewardedAds = HashMap<String, RewardVideoAd>()
    private val interstitialAds = HashMap<String, InterstitialAd>()
    /**
     * The value type is nullable because release writes null here instead of removing the key. The
     * null check in isAdReady treats a released slot the same as one that never loaded.
     */
    private val bannerAds = HashMap<String, BannerAd?>()
    private val splashAds = HashMap<String, SplashAd>()
    /**
     * Like bannerAds, release nulls an entry here rather than removing it, and the null check in
     * isAdReady covers both cases.
     */
    private val nativeAds = HashMap<String, NativeAd?>()
    /**
     * loadInterstitial, loadRewarded and loadAppOpen check these listener maps through
     * notifyIfActive before starting a new request for a slot. The banner and native maps are
     * overwritten without that check.
     */
    private val interstitialListeners = HashMap<String, InterstitialCallback>()
    private val rewardedListeners = HashMap<String, RewardedCallback>()
    private val bannerListeners = HashMap<String, BannerCallback>()
    private val nativeListeners = HashMap<String, NativeCallback>()
    private val splashListeners = HashMap<String, SplashCallback>()
    /**
     * showAppOpen creates a FrameLayout and stores it here. SplashCallback.destroySplashAd then
     * looks it up by slot to detach it from the window.
     */
    private val splashContainers = HashMap<String, ViewGroup?>()
    /**
     * loadNative stores the view it inflates here. showNative later passes that view to
     * BigoNativeBinder.bindNativeAd as the layout to fill.
     */
    private val nativeContainers = HashMap<String, ViewGroup?>()

    /**
     * The answer comes only from the SDK's global flag; the context argument is not used.
     */
    override fun isSdkInitialized(context: Context): Boolean {
        return BigoAdSdk.isInitialized()
    }

    /**
     * The map is chosen by the format value. Interstitial, rewarded and splash also need the ad
     * not to be expired, while banner and native need only a non-null entry. For example, an
     * interstitial that loaded but has since expired returns false, and showInterstitial then
     * dispatches SdkError instead of showing. Any other format returns false.
     */
    override fun isAdReady(adInstance: AdInstance): Boolean {
        val slotId = adInstance.adUnitId
        val format = adInstance.q()
        if (format == AdFormat.interstitial()) {
            val interstitialAd = interstitialAds[slotId]
            return interstitialAd != null && !interstitialAd.isExpired
        } else if (format == AdFormat.rewarded()) {
            val rewardedAd = rewardedAds[slotId]
            return rewardedAd != null && !rewardedAd.isExpired
        } else if (StateChecker.isCurrent(AdFormat, format)) {
            val bannerAd = bannerAds[slotId]
            return bannerAd != null
        } else if (FormatEquality.isFormatC(AdFormat, format)) {
            val nativeAd = nativeAds[slotId]
            return nativeAd != null
        } else if (format == AdFormat.splash()) {
            val splashAd = splashAds[slotId]
            return splashAd != null && !splashAd.isExpired
        }
        return false
    }

    override fun sdkName(): String {
        return o1.a("")
    }

    override fun sdkVersion(): String {
        return BigoAdSdk.getSDKVersionName()
    }

    /**
     * The checks run in a fixed order. If the SDK is already up, the current displayState is
     * reported unchanged. A blank app id fails at once. A call made while a start is pending gets
     * the loading state back without a second SDK start. Only after these does the method set
     * loading and call the SDK. Success is reported later from notifyInitialized.
     */
    override fun initialize(context: Context, adInstance: AdInstance, initCallback: InitCallback) {
        if (isSdkInitialized(context)) {
            initCallback.onResult(displayState)
            return
        }
        val appId = adInstance.b(a1.b.u())
        val appKey = adInstance.config.i()
        // isBlank also rejects ids made only of whitespace, so "  " takes this failure path. The
        // state becomes failed and the callback receives the ErrorCodes.a() value.
        if (appId.isBlank()) {
            ErrorLogger.logError("", StringBuilder().append(logTag).append(' ').append(o1.a("")), Logger, o1.a(""))
            displayState = InitState.failed()
            initCallback.onResult(displayState, ErrorCodes.a())
            return
        }
        // When a second caller arrives while a start is already running, it gets the loading state
        // once and returns. Its callback is not called again when the first start finishes.
        if (displayState == InitState.loading()) {
            initCallback.onResult(displayState)
            return
        }
        // Loading is set before the SDK call so that any overlapping initialize call is stopped by
        // the guard above.
        displayState = InitState.loading()
        try {
            Logger.info(o1.a(""), logTag + " " + o1.a("") + o1.a("") + appId)
            // SDK debug mode follows the logger's debug flag, and the channel comes from
            // UserIds.getChannel().
            val config = AdConfig.Builder().setAppId(appId).setDebug(Logger.isDebugEnabled()).setChannel(UserIds.getChannel())
            // The app key is optional. It is added as an extra under extraKey only when it is
            // non-empty, and otherwise the config carries only the app id, debug flag and channel.
            if (appKey.isNotEmpty()) {
                Logger.info(o1.a(""), logTag + " " + o1.a("") + o1.a("") + appKey)
                config.addExtra(extraKey, appKey)
            }
            // The lambda runs when the SDK reports that start-up has finished. It always goes to
            // notifyInitialized, so this path never reports failure.
            BigoAdSdk.initialize(context, config.build()) { notifyInitialized(initCallback) }
        } catch (th: Exception) {
            ExceptionLogger.logException(th, StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")), Logger, o1.a(""))
            displayState = InitState.failed()
            initCallback.onResult(displayState, ExceptionFormatter.format(th))
        }
    }

    /**
     * Logs the SDK version, moves displayState to success, and hands that state to the callback
     * that started initialization.
     */
    private fun notifyInitialized(initCallback: InitCallback) {
        Logger.info(o1.a(""), logTag + " " + o1.a("") + o1.a("") + sdkVersion())
        displayState = InitState.success()
        initCallback.onResult(displayState)
    }

    /**
     * When handleNonActivityContext returns true, the method stops. When the ad is ready, it
     * reports the bid win, builds a full-screen container, attaches that container to the window
     * and shows the splash inside it. Otherwise it dispatches SdkError to the listener.
     */
    override fun showAppOpen(context: Context, adInstance: AdInstance, listener: AdCallback) {
        val slotId = AdIdentifierResolver.resolve("", context, "", adInstance, "", listener)
        if (handleNonActivityContext(context, adInstance, listener)) {
            return
        }
        InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(adInstance.E()), slotId), Logger, o1.a(""))
        val splashAd = splashAds[slotId]
        if (isAdReady(adInstance)) {
            if (splashAd != null) {
                val bid = splashAd.bid
                // notifyWin is sent only when the loaded splash carries a bid object. It is sent
                // before showInAdContainer, so the win is recorded before the splash is displayed.
                bid?.notifyWin(adInstance.A(), adInstance.parentAdId)
            }
            val splashContainer = FrameLayout(context)
            // The top margin takes the value returned by CutoutHelper.a(context). LayoutParams
            // margins are in pixels, so the container is pushed down by that many pixels while
            // filling the rest of the window.
            val realCutoutTop = CutoutHelper.a(context)
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            lp.topMargin = realCutoutTop
            splashContainer.layoutParams = lp
            // The container is recorded under the slot so that destroySplashAd can later find it
            // and remove it from the decor view.
            splashContainers[slotId] = splashContainer
            ((context as Activity).window.decorView as ViewGroup).addView(splashContainer)
            // When config.k() returns 1, the container gets a software layer; any other value
            // gives it a hardware layer.
            if (adInstance.config.k() == 1) {
                InfoLogger.logInfo("", CharStringBuilder.newBuilderWithChar(logTag, ' ').append(o1.a("")), Logger, o1.a(""))
                splashContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            } else {
                InfoLogger.logInfo("", CharStringBuilder.newBuilderWithChar(logTag, ' ').append(o1.a("")), Logger, o1.a(""))
                splashContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }
            splashAd?.showInAdContainer(splashContainer)
        } else {
            // When isAdReady is false, no container is created. The failure reaches the listener
            // through EventDispatcher.dispatch.
            InfoLogger.logInfo("", CharStringBuilder.newBuilderWithChar(logTag, ' ').append(o1.a("")), Logger, o1.a(""))
            EventDispatcher.dispatch(SdkError, listener, adInstance)
        }
    }

    /**
     * A new BannerCallback is registered for the slot before the request starts, replacing any
     * earlier one without a notifyIfActive check. The request asks only for AdSize.BANNER, and the
     * loaded ad arrives later in BannerCallback.onAdLoaded.
     */
    override fun loadBanner(context: Context, adInstance: AdInstance, listener: AdCallback) {
        val slotId = AdIdentifierResolver.resolve("", context, "", adInstance, "", listener)
        val parentView: ViewGroup? = adInstance.adSession.i()
        val sdkListener = BannerCallback(listener, adInstance)
        bannerListeners[slotId] = sdkListener
        try {
            Logger.info(o1.a(""), logTag + o1.a("") + o1.a("") + o1.a("") + adInstance.E() + o1.a("") + slotId + o1.a("") + context)
            // The parent view is remembered under the slot so that showBanner can fall back to it
            // and release can empty it.
            if (parentView != null) {
                primaryContainers[slotId] = parentView
            }
            val request: BannerAdRequest = BannerAdRequest.Builder()
                .withSlotId(slotId)
                .withAdSizes(AdSize.BANNER)
                .build()
            val loader = BannerAdLoader.Builder().withAdLoadListener(sdkListener).build()
            loader.loadAd(request)
        } catch (th: Exception) {
            Logger.error(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(adInstance.E()), slotId).append(o1.a("")).append(ExceptionFormatter.format(th)).toString())
            // Exceptions thrown while the request is built are reported through the same
            // callback's onLoadError, so the load failure goes down the callback path rather than
            // straight to the listener.
            sdkListener.onLoadError(logTag, o1.a(""), ErrorCodes(ExceptionFormatter.format(th)))
        }
    }

    /**
     * When notifyIfActive returns true for the callback already held for this slot, the method
     * stops without a new request. Otherwise a fresh InterstitialCallback replaces the entry and
     * becomes the SDK load listener.
     */
    override fun loadInterstitial(context: Context, adInstance: AdInstance, listener: AdCallback) {
        val slotId = AdIdentifierResolver.resolve("", context, "", adInstance, "", listener)
        val sdkListener = interstitialListeners
        if (notifyIfActive(sdkListener[slotId], adInstance, listener)) {
            return
        }
        val interstitialListener = InterstitialCallback(listener, adInstance)
        // The callback is stored before loadAd so that an overlapping loadInterstitial for the
        // same slot finds it in the notifyIfActive check.
        sdkListener[slotId] = interstitialListener
        try {
            Logger.info(o1.a(""), logTag + o1.a("") + o1.a("") + o1.a("") + adInstance.E() + o1.a("") + slotId + o1.a("") + context)
            val loader = InterstitialAdLoader.Builder().withAdLoadListener(interstitialListener).build()
            loader.loadAd(InterstitialAdRequest.Builder().withSlotId(slotId).build())
        } catch (th: Exception) {
            Logger.error(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(adInstance.E()), slotId).append(o1.a("")).append(ExceptionFormatter.format(th)).toString())
            // Unlike loadBanner and loadNative, a synchronous failure here goes straight to
            // listener.onLoadFailed and does not go through the callback.
            listener.onLoadFailed(adInstance, ErrorCodes(ExceptionFormatter.format(th)))
        }
    }

    /**
     * Three steps must pass in order: the Activity-context check, then the readiness check, which
     * includes expiry, then a bid-win report followed by show.
     */
    override fun showInterstitial(context: Context, adInstance: AdInstance, listener: AdCallback) {
        val slotId = AdIdentifierResolver.resolve("", context, "", adInstance, "", listener)
        if (handleNonActivityContext(context, adInstance, listener)) {
            return
        }
        InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(adInstance.E()), slotId), Logger, o1.a(""))
        val interstitialAd = interstitialAds[slotId]
        if (!isAdReady(adInstance)) {
            InfoLogger.logInfo("", CharStringBuilder.newBuilderWithChar(logTag, ' ').append(o1.a("")), Logger, o1.a(""))
            EventDispatcher.dispatch(SdkError, listener, adInstance)
            return
        }
        try {
            if (interstitialAd != null) {
                val bid = interstitialAd.bid
                // The win is reported only when the ad carries a bid. It is reported before show,
                // so a show that throws has still been reported as a win.
                bid?.notifyWin(adInstance.A(), adInstance.parentAdId)
            }
            interstitialAd?.show(context as Activity)
        } catch (th: Exception) {
            Logger.info(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")), slotId).append(o1.a("")).append(ExceptionFormatter.format(th)).toString())
            listener.onShowFailed(adInstance, SdkError(ExceptionFormatter.format(th)))
        }
    }

    /**
     * The parent is chosen in this order: the ViewGroup from adInstance.adSession.i(), then the
     * one kept in secondaryContainers. The native ad is bound into the view inflated during
     * loadNative, and validateDisplayArgs can stop the method before anything is attached.
     */
    override fun showNative(context: Context, adInstance: AdInstance, listener: AdCallback) {
        val slotId = AdIdentifierResolver.resolve("", context, "", adInstance, "", listener)
        var parentView: ViewGroup? = adInstance.adSession.i()
        val nativeAdListener = nativeListeners[slotId]
        val nativeAd = nativeAds[slotId]
        if (parentView == null) {
            Logger.info(o1.a(""), logTag + " " + o1.a("") + o1.a("") + parentView)
            parentView = secondaryContainers[slotId]
        }
        Logger.info(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(adInstance.E()), slotId)
            .append(o1.a("")).append(parentView).append(o1.a(""))
            .append(parentView?.visibility).append(o1.a(""))
            .append(nativeAd?.hashCode() ?: 0).toString())
        // The resolved parent, even when it is null, is written back for the slot, and release
        // later empties it.
        secondaryContainers[slotId] = parentView
        val adView = BigoNativeBinder.bindNativeAd(nativeAd, nativeContainers[slotId])
        if (validateDisplayArgs(nativeAdListener, adView, parentView, adInstance, listener)) {
            return
        }
        try {
            // The bound layout must contain R.id.mbridge_native_close. If findViewById returns
            // null, the call throws, the catch below handles it, and it is reported through
            // nativeAdListener.onError. A click on that view runs release for this instance.
            adView!!.findViewById<View>(R.id.mbridge_native_close).setOnClickListener {
                onNativeCloseClicked(adInstance, it)
            }
            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so detachViews runs before the bound view is attached.
            detachViews(parentView, adView)
            parentView!!.addView(adView)
            // Completion is reported through the native callback only after the view is attached.
            // A throw from this call is also caught below.
            nativeAdListener!!.onLoadComplete(logTag, o1.a(""))
        } catch (th: Exception) {
            val errorCodes = SdkError(ExceptionFormatter.format(th))
            Logger.info(o1.a(""), logTag + " " + o1.a("") + o1.a("") + errorCodes)
            nativeAdListener?.onError(logTag, o1.a(""), errorCodes)
        }
    }

    /**
     * The callback is registered, the parent is remembered, and the layout named by adSession.j()
     * is inflated before the request starts. That gives showNative both a container and a view to
     * bind into once the ad arrives.
     */
    override fun loadNative(context: Context, adInstance: AdInstance, listener: AdCallback) {
        val slotId = AdIdentifierResolver.resolve("", context, "", adInstance, "", listener)
        val sdkListener = NativeCallback(listener, adInstance)
        nativeListeners[slotId] = sdkListener
        try {
            val parentView: ViewGroup? = adInstance.adSession.i()
            val layoutId = adInstance.adSession.j()
            if (parentView != null) {
                secondaryContainers[slotId] = parentView
            }
            Logger.info(o1.a(""), StringBuilder().append(logTag).append(o1.a("")).append(o1.a(""))
                .append(o1.a("")).append(adInstance.E()).append(o1.a("")).append(slotId)
                .append(o1.a("")).append(context).append(o1.a("")).append(parentView)
                .append(o1.a("")).append(layoutId).append(o1.a(""))
                .append(parentView?.visibility).toString())
            // If inflation throws, for example because of an invalid layout id, no request is
            // made. The catch reports the failure through the callback's onLoadError.
            nativeContainers[slotId] = inflateLayout(context, layoutId)
            val nativeAdRequest = NativeAdRequest.Builder()
                .withSlotId(slotId)
                .build()
            val loader = NativeAdLoader.Builder().withAdLoadListener(sdkListener).build()
            loader.loadAd(nativeAdRequest)
        } catch (th: Exception) {
            Logger.error(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(adInstance.E()), slotId).append(o1.a("")).append(ExceptionFormatter.format(th)).toString())
            sdkListener.onLoadError(logTag, o1.a(""), ErrorCodes(ExceptionFormatter.format(th)))
        }
    }

    /**
     * The clicked view is ignored. Closing a native ad reuses the same teardown that release
     * performs.
     */
    private fun onNativeCloseClicked(adInstance: AdInstance, view: View) {
        release(adInstance)
    }

    /**
     * Only banner and native formats are torn down. For any other format the method just logs. A
     * banner slot's container is emptied, its callback is dropped, and its ad is destroyed and
     * nulled. A native slot also tells its callback onDismissed before the same steps.
     */
    override fun release(adInstance: AdInstance) {
        val slotId = adInstance.adUnitId
        val format = adInstance.q()
        Logger.info(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")), slotId).append(o1.a("")).append(format).toString())
        if (StateChecker.isCurrent(AdFormat, format)) {
            val adContainerView = primaryContainers[slotId]
            adContainerView?.removeAllViews()
            bannerListeners.remove(slotId)
            bannerAds[slotId]?.destroy()
            // A null value is written instead of removing the key, so isAdReady returns false for
            // the slot until the next load stores a new ad.
            bannerAds[slotId] = null
        } else if (FormatEquality.isFormatC(AdFormat, format)) {
            val parentView = secondaryContainers[slotId]
            val nativeAdListener = nativeListeners[slotId]
            // onDismissed is called while the callback is still in the map and before the views
            // are removed. After nativeListeners.remove, nothing else here can reach it.
            nativeAdListener?.onDismissed(logTag, o1.a(""))
            parentView?.removeAllViews()
            nativeListeners.remove(slotId)
            nativeAds[slotId]?.destroy()
            nativeAds[slotId] = null
        }
    }

    /**
     * Follows the same order as showInterstitial: the Activity check, the readiness check
     * including expiry, the bid win and then show. Synchronous show failures go to onShowFailed.
     */
    override fun showRewarded(context: Context, adInstance: AdInstance, listener: AdCallback) {
        val slotId = AdIdentifierResolver.resolve("", context, "", adInstance, "", listener)
        if (handleNonActivityContext(context, adInstance, listener)) {
            return
        }
        InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(adInstance.E()), slotId), Logger, o1.a(""))
        val rewardedAd = rewardedAds[slotId]
        if (!isAdReady(adInstance)) {
            InfoLogger.logInfo("", CharStringBuilder.newBuilderWithChar(logTag, ' ').append(o1.a("")), Logger, o1.a(""))
            EventDispatcher.dispatch(SdkError, listener, adInstance)
            return
        }
        try {
            if (rewardedAd != null) {
                val bid = rewardedAd.bid
                bid?.notifyWin(adInstance.A(), adInstance.parentAdId)
            }
            rewardedAd?.show(context as Activity)
        } catch (th: Exception) {
            Logger.info(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")), slotId).append(o1.a("")).append(ExceptionFormatter.format(th)).toString())
            listener.onShowFailed(adInstance, SdkError(ExceptionFormatter.format(th)))
        }
    }

    /**
     * Follows the same duplicate guard as loadInterstitial. The splash request also carries the
     * app logo and the app name, both taken from AppInfo for this context's package.
     */
    override fun loadAppOpen(context: Context, adInstance: AdInstance, listener: AdCallback) {
        val slotId = AdIdentifierResolver.resolve("", context, "", adInstance, "", listener)
        val listeners = splashListeners
        if (notifyIfActive(listeners[slotId], adInstance, listener)) {
            return
        }
        val splashListener = SplashCallback(listener, adInstance)
        listeners[slotId] = splashListener
        try {
            Logger.info(o1.a(""), logTag + o1.a("") + o1.a("") + o1.a("") + adInstance.E() + o1.a("") + slotId + o1.a("") + context)
            val builder = SplashAdRequest.Builder()
                .withSlotId(slotId)
                .withAppLogo(AppInfo.a(context))
                .withAppName(AppInfo.a(context, context.packageName))
            val loader = SplashAdLoader.Builder().withAdLoadListener(splashListener).build()
            loader.loadAd(builder.build())
        } catch (th: Exception) {
            Logger.error(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(adInstance.E()), slotId).append(o1.a("")).append(ExceptionFormatter.format(th)).toString())
            // As with loadInterstitial, a synchronous failure goes straight to
            // listener.onLoadFailed.
            listener.onLoadFailed(adInstance, ErrorCodes(ExceptionFormatter.format(th)))
        }
    }

    /**
     * Uses the same notifyIfActive guard and callback registration as loadInterstitial, with a
     * rewarded-video loader and request.
     */
    override fun loadRewarded(context: Context, adInstance: AdInstance, listener: AdCallback) {
        val slotId = AdIdentifierResolver.resolve("", context, "", adInstance, "", listener)
        val listeners = rewardedListeners
        if (notifyIfActive(listeners[slotId], adInstance, listener)) {
            return
        }
        val rewardedListener = RewardedCallback(listener, adInstance)
        listeners[slotId] = rewardedListener
        try {
            Logger.info(o1.a(""), logTag + o1.a("") + o1.a("") + o1.a("") + adInstance.E() + o1.a("") + slotId + o1.a("") + context)
            val loader = RewardVideoAdLoader.Builder().withAdLoadListener(rewardedListener).build()
            loader.loadAd(RewardVideoAdRequest.Builder().withSlotId(slotId).build())
        } catch (th: Exception) {
            Logger.error(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(adInstance.E()), slotId).append(o1.a("")).append(ExceptionFormatter.format(th)).toString())
            listener.onLoadFailed(adInstance, ErrorCodes(ExceptionFormatter.format(th)))
        }
    }

    /**
     * The parent is found the same way as in showNative, but the fallback is primaryContainers.
     * The view to attach comes from the stored BannerAd's adView(), so a slot with no loaded
     * banner gives a null view for validateDisplayArgs to check.
     */
    override fun showBanner(context: Context, adInstance: AdInstance, listener: AdCallback) {
        val slotId = AdIdentifierResolver.resolve("", context, "", adInstance, "", listener)
        var parentView: ViewGroup? = adInstance.adSession.i()
        if (parentView == null) {
            Logger.info(o1.a(""), logTag + " " + o1.a("") + o1.a("") + parentView)
            parentView = primaryContainers[slotId]
        }
        val sdkAd = bannerAds[slotId]
        val sdkListener = bannerListeners[slotId]
        val adView = sdkAd?.adView()
        Logger.info(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(adInstance.E()), slotId)
            .append(o1.a("")).append(parentView).append(o1.a(""))
            .append(parentView?.visibility).append(o1.a(""))
            .append(adView?.hashCode() ?: 0).toString())
        if (validateDisplayArgs(sdkListener, adView, parentView, adInstance, listener)) {
            return
        }
        try {
            // The parent is recorded before attaching, so release empties the same container that
            // received this banner.
            primaryContainers[slotId] = parentView
            attachBannerView(context, adView, parentView, adInstance)
        } catch (th: Exception) {
            val errorCodes = SdkError(ExceptionFormatter.format(th))
            Logger.info(o1.a(""), logTag + " " + o1.a("") + o1.a("") + errorCodes)
            // Attach failures go to the banner callback's onError rather than straight to the
            // mediation listener.
            sdkListener?.onError(logTag, o1.a(""), ErrorCodes(ExceptionFormatter.format(th)))
        }
    }

    /**
     * One object serves as both the load listener and, once the ad loads, the interaction listener
     * for one slot. skippable is fixed at construction from config.j() == 1 and is used here only
     * in the finish log.
     */
    class SplashCallback(listener: AdCallback, adInstance: AdInstance) : BaseAdListener(listener, adInstance), AdLoadListener<SplashAd>, SplashAdInteractionListener {
        val skippable: Boolean = adInstance.config.j() == 1

        /**
         * Detaches the container that showAppOpen placed in the decor view and destroys the SDK
         * splash. The map entries stay, and a later isAdReady relies on isExpired to say whether
         * that splash can still be used.
         */
        private fun destroySplashAd() {
            val splashContainer: View? = splashContainers[adUnitId]
            // removeView is called only when the container still has a parent, so a second
            // teardown, from both finish and skip, does nothing to the views.
            if (splashContainer?.parent != null) {
                (splashContainer?.parent as ViewGroup?)!!.removeView(splashContainer)
            }
            splashAds[adUnitId]?.destroy()
        }

        /**
         * The ad is stored before callback.onLoaded runs, so a show triggered from inside that
         * notification already finds it in splashAds. The interaction listener is set to this same
         * object so that later show events come back here.
         */
        override fun onAdLoaded(ad: SplashAd) {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).append(ad).toString())
            splashAds[adUnitId] = ad
            BigoNativeBinder.applyBidPrice(this@SplashCallback.ad, ad.bid)
            ad.setAdInteractionListener(this)
            callback.onLoaded(this@SplashCallback.ad)
        }

        override fun onAdClicked() {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).toString())
            callback.onClicked(ad)
        }

        override fun onAdClosed() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), Logger, o1.a(""))
        }

        /**
         * Errors after loading go to the shared onFailed helper. Load errors come through onError
         * below and are reported at most once.
         */
        override fun onAdError(error: AdError) {
            val adError = SdkAdError.from(error)
            DetailLogger.logWithDetail("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), adError, Logger, o1.a(""))
            onFailed(adError)
        }

        /**
         * Both the normal end and a skip, handled below, tear down the container and ad and then
         * call finish.
         */
        override fun onAdFinished() {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).append(skippable).toString())
            destroySplashAd()
            finish()
        }

        /**
         * An impression is passed to the base class through onLoaded().
         */
        override fun onAdImpression() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), Logger, o1.a(""))
            onLoaded()
        }

        override fun onAdOpened() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), Logger, o1.a(""))
        }

        override fun onAdSkipped() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), Logger, o1.a(""))
            destroySplashAd()
            finish()
        }

        override fun onError(error: AdError) {
            val adError = SdkAdError.from(error)
            DetailLogger.logWithDetail("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), adError, Logger, o1.a(""))
            // The flag is set before onLoadFailed is called, so a repeated load error on the same
            // callback does not report a second failure.
            if (!isLoadReported()) {
                setLoadReported(true)
                callback.onLoadFailed(ad, adError)
            }
        }
    }

    /**
     * Works like SplashCallback without any view teardown. Closing calls finish, an impression
     * calls onLoaded(), and the reward event calls markReady().
     */
    class RewardedCallback(listener: AdCallback, adInstance: AdInstance) : BaseAdListener(listener, adInstance), AdLoadListener<RewardVideoAd>, RewardAdInteractionListener {
        override fun onAdLoaded(ad: RewardVideoAd) {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).append(ad).toString())
            // The rewarded ad is stored before the mediation callback hears about the load, so
            // showRewarded and isAdReady can use it at once.
            rewardedAds[adUnitId] = ad
            BigoNativeBinder.applyBidPrice(this@RewardedCallback.ad, ad.bid)
            ad.setAdInteractionListener(this)
            callback.onLoaded(this@RewardedCallback.ad)
        }

        override fun onAdClicked() {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).toString())
            callback.onClicked(ad)
        }

        override fun onAdClosed() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), Logger, o1.a(""))
            finish()
        }

        override fun onAdError(error: AdError) {
            val adError = SdkAdError.from(error)
            DetailLogger.logWithDetail("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), adError, Logger, o1.a(""))
            onFailed(adError)
        }

        override fun onAdImpression() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), Logger, o1.a(""))
            onLoaded()
        }

        override fun onAdOpened() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), Logger, o1.a(""))
        }

        override fun onAdRewarded() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), Logger, o1.a(""))
            markReady()
        }

        override fun onError(error: AdError) {
            val adError = SdkAdError.from(error)
            DetailLogger.logWithDetail("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), adError, Logger, o1.a(""))
            if (!isLoadReported()) {
                setLoadReported(true)
                callback.onLoadFailed(ad, adError)
            }
        }
    }

    /**
     * Unlike the full-screen callbacks, this one calls neither onLoaded() on impression nor
     * finish() on close. Native dismissal reaches the mediation side only through onDismissed in
     * release.
     */
    class NativeCallback(listener: AdCallback, adInstance: AdInstance) : BaseAdListener(listener, adInstance), AdLoadListener<NativeAd>, AdInteractionListener {
        override fun onAdLoaded(ad: NativeAd) {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).append(ad).toString())
            // The stored ad is what showNative binds and what release destroys, so a second load
            // for the slot replaces the ad that the next show will use.
            nativeAds[adUnitId] = ad
            BigoNativeBinder.applyBidPrice(this@NativeCallback.ad, ad.bid)
            ad.setAdInteractionListener(this)
            callback.onLoaded(this@NativeCallback.ad)
        }

        override fun onError(error: AdError) {
            val adError = SdkAdError.from(error)
            DetailLogger.logWithDetail("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), adError, Logger, o1.a(""))
            if (!isLoadReported()) {
                setLoadReported(true)
                callback.onLoadFailed(ad, adError)
            }
        }

        override fun onAdClicked() {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).toString())
            callback.onClicked(ad)
        }

        override fun onAdImpression() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), Logger, o1.a(""))
        }

        override fun onAdOpened() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), Logger, o1.a(""))
        }

        override fun onAdClosed() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), Logger, o1.a(""))
        }

        /**
         * This path logs through InfoLogger, while the other callbacks use DetailLogger with the
         * error attached. The converted error still goes to onFailed.
         */
        override fun onAdError(error: AdError) {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), Logger, o1.a(""))
            onFailed(SdkAdError.from(error))
        }
    }

    /**
     * Loading stores the ad in interstitialAds for showInterstitial and the loss reporter.
     * Impression calls onLoaded(), close calls finish(), and load failures are reported once
     * through the isLoadReported flag.
     */
    class InterstitialCallback(listener: AdCallback, adInstance: AdInstance) : BaseAdListener(listener, adInstance), AdLoadListener<InterstitialAd>, AdInteractionListener {
        override fun onAdLoaded(ad: InterstitialAd) {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).append(ad).toString())
            interstitialAds[adUnitId] = ad
            BigoNativeBinder.applyBidPrice(this@InterstitialCallback.ad, ad.bid)
            ad.setAdInteractionListener(this)
            callback.onLoaded(this@InterstitialCallback.ad)
        }

        override fun onError(error: AdError) {
            val adError = SdkAdError.from(error)
            DetailLogger.logWithDetail("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), adError, Logger, o1.a(""))
            if (!isLoadReported()) {
                setLoadReported(true)
                callback.onLoadFailed(ad, adError)
            }
        }

        override fun onAdClicked() {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).toString())
            callback.onClicked(ad)
        }

        override fun onAdImpression() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), Logger, o1.a(""))
            onLoaded()
        }

        override fun onAdOpened() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), Logger, o1.a(""))
        }

        override fun onAdClosed() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), Logger, o1.a(""))
            finish()
        }

        override fun onAdError(error: AdError) {
            val adError = SdkAdError.from(error)
            DetailLogger.logWithDetail("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), adError, Logger, o1.a(""))
            onFailed(adError)
        }
    }

    /**
     * Closing a banner calls finish() and an impression calls onLoaded(). The view itself is
     * attached by showBanner and removed by release.
     */
    class BannerCallback(listener: AdCallback, adInstance: AdInstance) : BaseAdListener(listener, adInstance), AdLoadListener<BannerAd>, AdInteractionListener {

        override fun onAdLoaded(ad: BannerAd) {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).append(ad).toString())
            // showBanner reads this entry to get adView(). release later destroys it and sets it
            // to null.
            bannerAds[adUnitId] = ad
            BigoNativeBinder.applyBidPrice(this@BannerCallback.ad, ad.bid)
            ad.setAdInteractionListener(this)
            callback.onLoaded(this@BannerCallback.ad)
        }

        override fun onError(error: AdError) {
            val adError = SdkAdError.from(error)
            DetailLogger.logWithDetail("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), adError, Logger, o1.a(""))
            if (!isLoadReported()) {
                setLoadReported(true)
                callback.onLoadFailed(ad, adError)
            }
        }

        override fun onAdClicked() {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).toString())
            callback.onClicked(ad)
        }

        override fun onAdImpression() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), Logger, o1.a(""))
            onLoaded()
        }

        override fun onAdOpened() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), Logger, o1.a(""))
        }

        override fun onAdClosed() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), Logger, o1.a(""))
            finish()
        }

        override fun onAdError(error: AdError) {
            val adError = SdkAdError.from(error)
            DetailLogger.logWithDetail("", EnumEscapedAppender.appendEscapedChar(BigoAdapter, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), adError, Logger, o1.a(""))
            onFailed(adError)
        }
    }

    /**
     * The winning price and ad id are the first values in costInfo. They are passed to the stored
     * ad's bid together with the fixed code 101. Nothing is sent when the slot has no ad or the ad
     * has no bid.
     */
    override fun reportInterstitialBidLoss(adInstance: AdInstance, costInfo: ValuePair) {
        val slotId = adInstance.adUnitId
        val winnerCost = costInfo.firstPrice()
        val reason = costInfo.firstAdId()
        Logger.info(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")), slotId).append(o1.a("")).append(winnerCost).append(o1.a("")).append(reason).toString())
        val ad = interstitialAds[slotId]
        ad?.bid?.notifyLoss(winnerCost, reason, 101)
    }

    /**
     * Same loss report as the interstitial one, read from rewardedAds.
     */
    override fun reportRewardedBidLoss(adInstance: AdInstance, costInfo: ValuePair) {
        val slotId = adInstance.adUnitId
        val winnerCost = costInfo.firstPrice()
        val reason = costInfo.firstAdId()
        Logger.info(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")), slotId).append(o1.a("")).append(winnerCost).append(o1.a("")).append(reason).toString())
        val ad = rewardedAds[slotId]
        ad?.bid?.notifyLoss(winnerCost, reason, 101)
    }

    /**
     * Same loss report, read from splashAds. The entry can still be present after destroySplashAd,
     * because teardown does not remove it.
     */
    override fun reportSplashBidLoss(adInstance: AdInstance, costInfo: ValuePair) {
        val slotId = adInstance.adUnitId
        val winnerCost = costInfo.firstPrice()
        val reason = costInfo.firstAdId()
        Logger.info(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")), slotId).append(o1.a("")).append(winnerCost).append(o1.a("")).append(reason).toString())
        val ad = splashAds[slotId]
        ad?.bid?.notifyLoss(winnerCost, reason, 101)
    }

    /**
     * Same loss report, read from nativeAds. After release has nulled the slot, the safe call
     * makes this do nothing.
     */
    override fun reportNativeBidLoss(adInstance: AdInstance, costInfo: ValuePair) {
        val slotId = adInstance.adUnitId
        val winnerCost = costInfo.firstPrice()
        val reason = costInfo.firstAdId()
        Logger.info(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(adInstance.E()), slotId).append(o1.a("")).append(winnerCost).append(o1.a("")).append(reason).toString())
        val ad = nativeAds[slotId]
        ad?.bid?.notifyLoss(winnerCost, reason, 101)
    }

    /**
     * Same loss report, read from bannerAds, and likewise it does nothing once release has set the
     * slot to null.
     */
    override fun reportBannerBidLoss(adInstance: AdInstance, costInfo: ValuePair) {
        val slotId = adInstance.adUnitId
        val winnerCost = costInfo.firstPrice()
        val reason = costInfo.firstAdId()
        Logger.info(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(adInstance.E()), slotId).append(o1.a("")).append(winnerCost).append(o1.a("")).append(reason).toString())
        val ad = bannerAds[slotId]
        ad?.bid?.notifyLoss(winnerCost, reason, 101)
    }
}
