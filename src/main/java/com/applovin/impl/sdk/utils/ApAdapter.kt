/*
 * Connects the mediation layer to the network SDK's APAd ad types through one shared adapter
 * object. Each load method resolves an identifier, stores a fresh callback and SDK ad object under
 * it, and calls load; the nested callback classes turn the SDK's events into calls on the
 * AdCallback through BaseAdListener. Show methods look up the stored objects by the same
 * identifier, and the destroy and dismiss paths remove them. All per-ad state lives in the
 * HashMaps below, keyed by that identifier, together with the base class's displayState and
 * container maps, so a show finds nothing unless the matching load ran first.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bradetro.sdk.ad.banner.APAdBannerSize
import com.bradetro.sdk.ad.banner.APAdBannerView
import com.bradetro.sdk.ad.interstitial.APAdInterstitial
import com.bradetro.sdk.ad.listener.APAdBannerViewListener
import com.bradetro.sdk.ad.listener.APAdInterstitialListener
import com.bradetro.sdk.ad.listener.APAdNativeListener
import com.bradetro.sdk.ad.listener.APAdRewardVideoListener
import com.bradetro.sdk.ad.listener.APAdSplashListener
import com.bradetro.sdk.ad.nativ.APAdNative
import com.bradetro.sdk.ad.nativ.APAdNativeAdContainer
import com.bradetro.sdk.ad.splash.APAdSplash
import com.bradetro.sdk.ad.video.APAdRewardVideo
import com.bradetro.sdk.core.APSDK
import com.bradetro.sdk.core.others.APAdError
import com.bradetro.sdk.core.utils.LogUtils
import defpackage.R
import unnamed.CutoutHelper
import unnamed.DisplayUtils
import unnamed.ExceptionFormatter
import unnamed.AppLog

object ApAdapter : AdViewPresenter() {
    /**
     * The simple class name starts each log line and is passed as the source to the callbacks'
     * show and destroy events.
     */
    private val tag = ApAdapter::class.java.simpleName

    @JvmStatic
    fun getTag(): String = tag

    // The base's names of the members below, by which the load manager and the registry reach them.
    override fun sdkName(): String = networkName()
    override fun isSdkInitialized(context: Context): Boolean = isInitialized(context)
    override fun release(adInstance: AdInstance) = destroyAd(adInstance)


    /**
     * Each SDK ad map holds the object from the latest load for an identifier. The rewarded values
     * are nullable because RewardVideoCallback stores the SDK's nullable callback argument.
     */
    private var rewardVideos = HashMap<String, APAdRewardVideo?>()
    private var interstitials = HashMap<String, APAdInterstitial>()
    private var splashes = HashMap<String, APAdSplash>()
    private var banners = HashMap<String, APAdBannerView>()
    private var natives = HashMap<String, APAdNative>()
    
    /**
     * The interstitial, rewarded and splash callback maps also serve as the in-progress check that
     * notifyIfActive reads before a new load starts.
     */
    private val interstitialListeners = HashMap<String, InterstitialCallback>()
    private val rewardVideoListeners = HashMap<String, RewardVideoCallback>()
    private val bannerListeners = HashMap<String, BannerCallback>()
    private val nativeListeners = HashMap<String, NativeCallback>()
    private val splashListeners = HashMap<String, SplashCallback>()
    
    /**
     * These are the FrameLayouts that showAppOpen lays over the window's decor view;
     * SplashCallback.destroyViews takes them down again.
     */
    private val splashContainers = HashMap<String, ViewGroup>()
    /**
     * loadNative fills this with what inflateLayout builds for the layout style and the native
     * container.
     */
    private val nativeContainers = HashMap<String, ViewGroup?>()
    /**
     * Made at load time; showNative later binds each one to the loaded native ad with the same
     * identifier.
     */
    private val nativeAdContainers = HashMap<String, APAdNativeAdContainer>()


    /**
     * The checks run in a set order. An already initialized SDK is reported at once. A blank app
     * id sets failed and reports it. A call made while loading only reports the loading state, so
     * the SDK is not started twice. Only after all three is the state set to loading and init
     * started, with SdkInitListener wrapping the caller's callback.
     */
    override fun initialize(context: Context, data: AdInstance, initCallback: InitCallback) {
        if (isInitialized(context)) {
            initCallback.onResult(displayState)
            return
        }

        val appId = data.getMetadataValue(ApiLimits.SecondaryStrings.INSTANCE.appIdKey())
        if (appId.isBlank()) {
            val methodName = StringDecoder.decode("")
            InfoLogger.logInfo("", StringBuilder().append(tag).append(' ').append(StringDecoder.decode("")), AppLog, methodName)
            displayState = InitState.failed()
            initCallback.onResult(displayState, ErrorCodes.noFillDetailMessage)
            return
        }

        if (displayState == InitState.loading()) {
            initCallback.onResult(displayState)
            return
        }
        // This is set before the SDK call, so a second caller arriving during init takes the
        // loading branch above.
        displayState = InitState.loading()

        try {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${StringDecoder.decode("")}${StringDecoder.decode("")}$appId${StringDecoder.decode("")}${sdkVersion()}")
            // The SDK's own logging follows the app's debug flag.
            LogUtils.logSwitch(AppLog.isDebugEnabled())
            APSDK.init(context.applicationContext, appId, SdkInitListener(initCallback))
        } catch (e: Exception) {
            val methodName = StringDecoder.decode("")
            ExceptionLogger.logException(e, StringBuilder().append(tag).append(' ').append(StringDecoder.decode("")).append(StringDecoder.decode("")), AppLog, methodName)
            displayState = InitState.failed()
            initCallback.onResult(displayState, ExceptionFormatter.format(e))
        }
    }

    /**
     * The result depends only on displayState; the context is not read.
     */
    fun isInitialized(context: Context): Boolean {
        return displayState == InitState.success()
    }

    override fun networkName(): String {
        return StringDecoder.decode("")
    }

    override fun sdkVersion(): String {
        return APSDK.getSdkVersion()
    }

    /**
     * The format comes from sdkInfo. Interstitial and rewarded ads also need the SDK's isReady.
     * Banner, native and splash count as ready as soon as an object is stored, and any other
     * format is never ready.
     */
    override fun isAdReady(data: AdInstance): Boolean {
        val identifier = data.adUnitId
        val eventType = data.sdkInfo

        return when {
            eventType == AdFormat.interstitial() -> {
                val instance = interstitials[identifier]
                instance != null && instance.isReady
            }

            eventType == AdFormat.rewarded() -> {
                val instance = rewardVideos[identifier]
                instance != null && instance.isReady
            }

            eventType == AdFormat.banner() -> banners[identifier] != null
            eventType == AdFormat.nativeAd() -> natives[identifier] != null
            eventType == AdFormat.splash() -> splashes[identifier] != null
            else -> false
        }
    }

    /**
     * Only banners and natives are taken down here; other formats just get the log line. Both
     * empty their saved container before the ad object is removed and destroyed, and a native's
     * listener hears onDestroyed before its entry is dropped.
     */
    fun destroyAd(data: AdInstance) {
        val identifier = data.adUnitId
        val eventType = data.sdkInfo

        val methodName = StringDecoder.decode("")
        AppLog.log(methodName, "$tag ${StringDecoder.decode("")}$identifier${StringDecoder.decode("")}$eventType")

        if (eventType.isBannerEvent) {
            val container = secondaryContainers[identifier]
            container?.removeAllViews()
            bannerListeners.remove(identifier)
            banners.remove(identifier)?.destroy()

        } else if (eventType.isNativeAdEvent) {
            val container = primaryContainers[identifier]
            val listener = nativeListeners[identifier]
            listener?.onDestroyed(tag, StringDecoder.decode(""))
            container?.removeAllViews()
            nativeListeners.remove(identifier)
            natives.remove(identifier)?.destroy()
        }
    }

    /**
     * When the session has no container, the one saved at load is used, and whichever container is
     * chosen is saved again. A true result from validateDisplayArgs ends the call; otherwise the
     * bound view's close button destroys the ad on click.
     */
    override fun showNative(activity: Context, data: AdInstance, listener: AdCallback) {
        val identifier = AdIdentifierResolver.resolveIdentifier("", activity, "", data, "", listener)

        var container = data.adSession.getContainer()
        val adListener: BaseAdListener? = nativeListeners[identifier]
        val nativeInstance = natives[identifier]
        val adContainer: APAdNativeAdContainer? = nativeAdContainers[identifier]

        if (container == null) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${StringDecoder.decode("")}${StringDecoder.decode("")}${container})")
            container = primaryContainers[identifier]
        }

        val methodName = StringDecoder.decode("")
        AppLog.log(methodName, "$tag ${StringDecoder.decode("")}${StringDecoder.decode("")}${data.platformName}$identifier" +
                "${StringDecoder.decode("")}${container}${StringDecoder.decode("")}${container?.visibility}${StringDecoder.decode("")}${nativeInstance?.hashCode() ?: 0}")

        primaryContainers[identifier] = container
        val adView = NativeAdViewBinder.bind(nativeInstance, adContainer)

        if (validateDisplayArgs(adListener, adView, container, data, listener)) {
            return
        }

        try {
            adView!!.findViewById<View>(R.id.mbridge_native_close).setOnClickListener {
                onCloseClick(data, it)
            }

            // addView throws if the view still has a parent, so detachViews runs first.
            detachViews(container, adView)
            container!!.addView(adView)
            adListener!!.onShowSuccess(tag, StringDecoder.decode(""))

        } catch (e: Exception) {
            val error = SdkError(ExceptionFormatter.format(e))
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${StringDecoder.decode("")}${StringDecoder.decode("")}$error")
            adListener?.onShowFailed(tag, StringDecoder.decode(""), error)
        }
    }

    /**
     * The callback is stored before the try, so a throw during creation is reported through it and
     * its once-only load-failure rule. The banner has a fixed 320x50 size and a refresh timer of
     * 30, and BannerCallback handles the load successes that refreshes bring.
     */
    override fun loadBanner(activity: Context, data: AdInstance, listener: AdCallback) {
        val identifier = AdIdentifierResolver.resolveIdentifier("", activity, "", data, "", listener)

        val container = data.adSession.getContainer()
        val bannerAdListener = BannerCallback(listener, data)
        bannerListeners[identifier] = bannerAdListener

        try {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag${StringDecoder.decode("")}${StringDecoder.decode("")}${StringDecoder.decode("")}${data.platformName}${StringDecoder.decode("")}$identifier${StringDecoder.decode("")}$activity")

            if (container != null) {
                secondaryContainers[identifier] = container
            }

            val adView = APAdBannerView(identifier, APAdBannerSize.APAdBannerSize320x50, bannerAdListener)
            adView.setImageAcceptedSize(320, 50)
            adView.setRefreshTimer(30)

            // Once stored, the banner counts as ready in isAdReady, even before its load result
            // arrives.
            banners[identifier] = adView
            adView.load()

        } catch (e: Exception) {
            val methodName = StringDecoder.decode("")
            AppLog.logError(methodName, "$tag ${StringDecoder.decode("")}${StringDecoder.decode("")}${data.platformName}$identifier${StringDecoder.decode("")}${ExceptionFormatter.format(e)}")
            bannerAdListener.onLoadFailed(tag, StringDecoder.decode(""), ErrorCodes(ExceptionFormatter.format(e)))
        }
    }

    /**
     * A true result from notifyIfActive ends the call without a new SDK load. Unlike the banner
     * and native paths, a throw here goes straight to listener.onLoadFailed and bypasses the
     * callback's once-only flag.
     */
    override fun loadInterstitial(activity: Context, data: AdInstance, listener: AdCallback) {
        val identifier = AdIdentifierResolver.resolveIdentifier("", activity, "", data, "", listener)

        if (notifyIfActive(interstitialListeners[identifier], data, listener)) {
            return
        }
        val interstitialListener = InterstitialCallback(listener, data)
        interstitialListeners[identifier] = interstitialListener

        try {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag${StringDecoder.decode("")}${StringDecoder.decode("")}${StringDecoder.decode("")}${data.platformName}${StringDecoder.decode("")}$identifier${StringDecoder.decode("")}$activity")

            val interstitial = APAdInterstitial(identifier, interstitialListener)
            interstitials[identifier] = interstitial
            interstitial.load()

        } catch (e: Exception) {
            val methodName = StringDecoder.decode("")
            AppLog.logError(methodName, "$tag ${StringDecoder.decode("")}${StringDecoder.decode("")}${data.platformName}$identifier${StringDecoder.decode("")}${ExceptionFormatter.format(e)}")
            listener.onLoadFailed(data, ErrorCodes(ExceptionFormatter.format(e)))
        }
    }

    /**
     * Uses the same container fallback as showNative, with the banner container saved at load. The
     * chosen container is saved again before attachBannerView places the view.
     */
    override fun showBanner(activity: Context, data: AdInstance, listener: AdCallback) {
        val identifier = AdIdentifierResolver.resolveIdentifier("", activity, "", data, "", listener)

        var container = data.adSession.getContainer()
        val adView = banners[identifier]
        val bannerListener = bannerListeners[identifier]

        if (container == null) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${StringDecoder.decode("")}${StringDecoder.decode("")}${container})")
            container = secondaryContainers[identifier]
        }

        val methodName = StringDecoder.decode("")
        AppLog.log(methodName, "$tag ${StringDecoder.decode("")}${StringDecoder.decode("")}${data.platformName}$identifier" +
                "${StringDecoder.decode("")}$container${StringDecoder.decode("")}${container?.visibility}${StringDecoder.decode("")}${adView?.hashCode() ?: 0}")

        if (validateDisplayArgs(bannerListener, adView, container, data, listener)) {
            return
        }

        try {
            secondaryContainers[identifier] = container
            attachBannerView(activity, adView, container, data)

        } catch (e: Exception) {
            val error = SdkError(ExceptionFormatter.format(e))
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${StringDecoder.decode("")}${StringDecoder.decode("")}$error")
            bannerListener?.onShowFailed(tag, StringDecoder.decode(""), ErrorCodes(ExceptionFormatter.format(e)))
        }
    }

    /**
     * Uses the same guard and the same direct failure path as loadInterstitial.
     */
    override fun loadRewarded(activity: Context, data: AdInstance, listener: AdCallback) {
        val identifier = AdIdentifierResolver.resolveIdentifier("", activity, "", data, "", listener)

        val existingListener = rewardVideoListeners[identifier]
        if (notifyIfActive(existingListener, data, listener)) {
            return
        }
        val adListener = RewardVideoCallback(listener, data)
        rewardVideoListeners[identifier] = adListener

        try {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag${StringDecoder.decode("")}${StringDecoder.decode("")}${StringDecoder.decode("")}${data.platformName}${StringDecoder.decode("")}$identifier${StringDecoder.decode("")}$activity")

            val video = APAdRewardVideo(identifier, adListener)
            rewardVideos[identifier] = video
            video.load()

        } catch (e: Exception) {
            val methodName = StringDecoder.decode("")
            AppLog.logError(methodName, "$tag ${StringDecoder.decode("")}$identifier${StringDecoder.decode("")}${ExceptionFormatter.format(e)}")
            listener.onLoadFailed(data, ErrorCodes(ExceptionFormatter.format(e)))
        }
    }

    /**
     * A true result from handleNonActivityContext ends the call, and the Activity cast below
     * relies on that check. A missing or not-ready video sends SdkError to the listener through
     * EventDispatcher instead of presenting.
     */
    override fun showRewarded(activity: Context, data: AdInstance, listener: AdCallback) {
        val identifier = AdIdentifierResolver.resolveIdentifier("", activity, "", data, "", listener)

        if (handleNonActivityContext(activity, data, listener)) {
            return
        }

        val methodName = StringDecoder.decode("")
        InfoLogger.logInfo("", StringBuilder().append(tag).append(' ').append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(data.platformName).append(identifier), AppLog, methodName)

        val video = rewardVideos[identifier]
        if (video == null || !video.isReady) {
            val notReadyMethodName = StringDecoder.decode("")
            InfoLogger.logInfo("", CharStringBuilder.newBuilderWithChar(tag, ' ').append(StringDecoder.decode("")), AppLog, notReadyMethodName)
            EventDispatcher.dispatch(SdkError, listener, data)
            return
        }

        try {
            video.presentWithViewContainer(activity as Activity)
        } catch (e: Exception) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${StringDecoder.decode("")}$identifier${StringDecoder.decode("")}${ExceptionFormatter.format(e)}")
            listener.onShowFailed(data, SdkError(ExceptionFormatter.format(e)))
        }
    }

    /**
     * Follows showRewarded's steps: the context check, then the stored ad's isReady, then the
     * present call, with a throw reported as onShowFailed.
     */
    override fun showInterstitial(activity: Context, data: AdInstance, listener: AdCallback) {
        val identifier = AdIdentifierResolver.resolveIdentifier("", activity, "", data, "", listener)

        if (handleNonActivityContext(activity, data, listener)) {
            return
        }

        val methodName = StringDecoder.decode("")
        InfoLogger.logInfo("", StringBuilder().append(tag).append(' ').append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(data.platformName).append(identifier), AppLog, methodName)

        val interstitial = interstitials[identifier]
        if (interstitial == null || !interstitial.isReady) {
            val notReadyMethodName = StringDecoder.decode("")
            InfoLogger.logInfo("", CharStringBuilder.newBuilderWithChar(tag, ' ').append(StringDecoder.decode("")), AppLog, notReadyMethodName)
            EventDispatcher.dispatch(SdkError, listener, data)
            return
        }

        try {
            interstitial.presentWithActivity(activity as Activity)

        } catch (e: Exception) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${StringDecoder.decode("")}$identifier" +
                    "${StringDecoder.decode("")}${ExceptionFormatter.format(e)}")
            listener.onShowFailed(data, SdkError(ExceptionFormatter.format(e)))
        }
    }

    /**
     * Only the presence of a stored splash is checked here, not its readiness. Each show adds a
     * new FrameLayout on top of the decor view and records it, replacing any earlier container
     * entry for the identifier.
     */
    override fun showAppOpen(activity: Context, data: AdInstance, listener: AdCallback) {
        val identifier = AdIdentifierResolver.resolveIdentifier("", activity, "", data, "", listener)

        if (handleNonActivityContext(activity, data, listener)) {
            return
        }

        val methodName = StringDecoder.decode("")
        InfoLogger.logInfo("", StringBuilder().append(tag).append(' ').append(StringDecoder.decode("")).append(identifier), AppLog, methodName)

        if (splashes[identifier] == null) {
            val methodName = StringDecoder.decode("")
            InfoLogger.logInfo("", CharStringBuilder.newBuilderWithChar(tag, ' ').append(StringDecoder.decode("")), AppLog, methodName)
            EventDispatcher.dispatch(SdkError, listener, data)
            return
        }

        val splashContainer = FrameLayout(activity)
        splashContainers[identifier] = splashContainer

        try {
            val activityDecorView = (activity as android.app.Activity).window.decorView
            (activityDecorView as ViewGroup).addView(splashContainer)

            val splash = splashes[identifier]
            splash!!.presentWithViewContainer(splashContainer)

        } catch (e: Exception) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${StringDecoder.decode("")}$identifier" +
                    "${StringDecoder.decode("")}${ExceptionFormatter.format(e)}")
            listener.onShowFailed(data, com.applovin.impl.sdk.utils.SdkError(ExceptionFormatter.format(e)))
        }
    }

    /**
     * The splash is created with a show interval of 5 and a close button pinned to the top-end
     * corner, and it is stored before load so that showAppOpen can find it.
     */
    override fun loadAppOpen(activity: Context, data: AdInstance, listener: AdCallback) {
        val identifier = AdIdentifierResolver.resolveIdentifier("", activity, "", data, "", listener)

        if (notifyIfActive(splashListeners[identifier], data, listener)) {
            return
        }
        val splashListener = SplashCallback(listener, data)
        splashListeners[identifier] = splashListener

        try {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag${StringDecoder.decode("")}${StringDecoder.decode("")}${StringDecoder.decode("")}${data.platformName}${StringDecoder.decode("")}$identifier${StringDecoder.decode("")}$activity")
            val splash = APAdSplash(identifier, splashListener)
            splash.setSplashShowInterval(5)

            val closeButtonPosition = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP or Gravity.END
                val margin = DisplayUtils.dpToPx(16f)
                rightMargin = margin
                // Example: if dpToPx(16f) returns 32 and CutoutHelper.a(activity) returns 40, the
                // right margin is 32 and the top margin 72.
                topMargin = margin + CutoutHelper.a(activity)
            }

            splash.setSplashCloseButtonPosition(closeButtonPosition)

            splashes[identifier] = splash
            splash.load()

            splashes[identifier] = splash
        } catch (e: Exception) {
            val methodName = StringDecoder.decode("")
            AppLog.logError(methodName, "$tag ${StringDecoder.decode("")}${StringDecoder.decode("")}${data.platformName}$identifier${StringDecoder.decode("")}${ExceptionFormatter.format(e)}")
            listener.onLoadFailed(data, ErrorCodes(ExceptionFormatter.format(e)))
        }
    }

    /**
     * The container and layout style come from the session, and the container is saved only when
     * it is non-null, so an earlier one is kept. The native container and its inflated layout are
     * made before the ad loads, because showNative binds the loaded ad to the stored native
     * container. A throw is reported through the callback, as in loadBanner.
     */
    override fun loadNative(activity: Context, data: AdInstance, listener: AdCallback) {
        val identifier = AdIdentifierResolver.resolveIdentifier("", activity, "", data, "", listener)

        val container = data.adSession.getContainer()
        val layoutStyle = data.adSession.getLayoutStyle()
        val nativeListener = NativeCallback(listener, data)
        nativeListeners[identifier] = nativeListener

        try {
            if (container != null) {
                primaryContainers[identifier] = container
            }
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag${StringDecoder.decode("")}${StringDecoder.decode("")}${StringDecoder.decode("")}${data.platformName}${StringDecoder.decode("")}$identifier" +
                    "${StringDecoder.decode("")}$activity${StringDecoder.decode("")}$container${StringDecoder.decode("")}$layoutStyle${StringDecoder.decode("")}${container?.visibility}")

            nativeAdContainers[identifier] = APAdNativeAdContainer(activity)
            nativeContainers[identifier] = inflateLayout(activity, layoutStyle, nativeAdContainers[identifier])

            val nativeAd = APAdNative(identifier, nativeListener)
            natives[identifier] = nativeAd
            nativeAd.load()

        } catch (e: Exception) {
            val methodName = StringDecoder.decode("")
            AppLog.logError(methodName, "$tag ${StringDecoder.decode("")}${StringDecoder.decode("")}${data.platformName}$identifier${StringDecoder.decode("")}${ExceptionFormatter.format(e)}")
            nativeListener.onLoadFailed(tag, StringDecoder.decode(""), ErrorCodes(ExceptionFormatter.format(e)))
        }
    }

    private fun onCloseClick(data: AdInstance, view: View) {
        destroyAd(data)
    }

    /**
     * A load failure reaches the AdCallback only once, guarded by the base's load-reported flag.
     * Load success, click and present events go straight through. Dismiss releases the listener
     * and destroys the stored interstitial, and the landing and background events only log.
     */
    class InterstitialCallback(listener: AdCallback, data: AdInstance) : BaseAdListener(listener, data), APAdInterstitialListener {

        override fun onApAdInterstitialLoadSuccess(interstitial: APAdInterstitial?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$interstitial")
            listener.onLoaded(adData)
        }

        override fun onApAdInterstitialLoadFail(interstitial: APAdInterstitial?, error: APAdError?) {
            val errorMessage = error?.msg ?: ""
            val wrappedError = ErrorCodes(errorMessage)
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$wrappedError $interstitial")

            if (!isLoadReported()) {
                setLoadReported(true)
                listener.onLoadFailed(adData, wrappedError)
            }
        }

        override fun onApAdInterstitialPresentSuccess(interstitial: APAdInterstitial?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$interstitial")
            onPresented()
        }

        override fun onApAdInterstitialPresentFail(interstitial: APAdInterstitial?, error: APAdError?) {
            val errorMsg = error?.msg ?: ""
            val sdkError = com.applovin.impl.sdk.utils.SdkError(errorMsg)
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$sdkError $interstitial")
            onPresentFail(sdkError)
        }

        override fun onApAdInterstitialClick(interstitial: APAdInterstitial?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$interstitial")
            listener.onClicked(adData)
        }

        override fun onApAdInterstitialDismiss(interstitial: APAdInterstitial?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$interstitial")
            release()

            // The object destroyed is the one stored under this callback's adUnitId, not the SDK's
            // argument, and its map entry stays in place.
            val dismissedInterstitial = ApAdapter.interstitials[adUnitId]
            dismissedInterstitial?.destroy()
        }

        override fun onApAdInterstitialDidPresentLanding(interstitial: APAdInterstitial?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$interstitial")
        }

        override fun onApAdInterstitialDidDismissLanding(interstitial: APAdInterstitial?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$interstitial")
        }

        override fun onApAdInterstitialApplicationWillEnterBackground(interstitial: APAdInterstitial?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}${interstitial}")
        }
    }

    /**
     * Load success overwrites the stored video with the SDK's argument, so a null argument makes
     * isAdReady and showRewarded treat the unit as not ready. Play completion is the point at
     * which the reward is granted.
     */
    class RewardVideoCallback(listener: AdCallback, data: AdInstance) : BaseAdListener(listener, data), APAdRewardVideoListener {

        override fun onAPAdRewardVideoLoadSuccess(rewardVideo: APAdRewardVideo?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$rewardVideo")
            rewardVideos[adUnitId] = rewardVideo
            listener.onLoaded(adData)
        }

        override fun onAPAdRewardVideoLoadFail(rewardVideo: APAdRewardVideo?, error: APAdError?) {
            val wrappedError = ErrorCodes(error?.msg ?: "")
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$wrappedError $rewardVideo")
            if (!isLoadReported()) {
                setLoadReported(true)
                listener.onLoadFailed(adData, wrappedError)
            }
        }

        override fun onAPAdRewardVideoPresentSuccess(rewardVideo: APAdRewardVideo?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$rewardVideo")
            onPresented()
        }

        override fun onAPAdRewardVideoPresentFail(rewardVideo: APAdRewardVideo?, error: APAdError?) {
            val wrappedError = SdkError(error?.msg ?: "")
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$wrappedError $rewardVideo")
            onPresentFail(wrappedError)
        }

        override fun onAPAdRewardVideoDidPlayComplete(rewardVideo: APAdRewardVideo?) {
            val methodName = StringDecoder.decode("")
            InfoLogger.logInfo("", StringBuilder().append(tag).append(' ').append(ApAdapter::class.java.simpleName).append(' ').append(description()), AppLog, methodName)
            onRewardEarned()
        }

        override fun onAPAdRewardVideoDismiss(rewardVideo: APAdRewardVideo?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$rewardVideo")
            release()

            val dismissedVideo = ApAdapter.rewardVideos[adUnitId]
            dismissedVideo?.destroy()
        }

        override fun onAPAdRewardVideoClick(rewardVideo: APAdRewardVideo?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$rewardVideo")
            listener.onClicked(adData)
        }
    }

    class BannerCallback(listener: AdCallback, data: AdInstance) : BaseAdListener(listener, data), APAdBannerViewListener {

        private var firstLoad = true

        /**
         * While firstLoad is true, every load success reports onLoaded, so two loads before any
         * present give two onLoaded calls. After a present success, a refresh load reports
         * onPresented only while isPresentPending is true; otherwise it does nothing.
         */
        override fun onAPAdBannerViewLoadSuccess(bannerView: APAdBannerView?) {
            if (firstLoad) {
                val methodName = StringDecoder.decode("")
                AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$bannerView")
                listener.onLoaded(adData)
            } else if (isPresentPending()) {
                val methodName = StringDecoder.decode("")
                AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$bannerView")
                onPresented()
            }
        }

        override fun onAPAdBannerViewPresentSuccess(bannerView: APAdBannerView?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$bannerView")
            firstLoad = false
            onPresented()
        }

        override fun onAPAdBannerViewLoadFail(view: APAdBannerView?, error: APAdError?) {
            val wrappedError = ErrorCodes(error?.msg ?: "")
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$wrappedError $view")
            if (!isLoadReported()) {
                setLoadReported(true)
                listener.onLoadFailed(adData, wrappedError)
            }
        }

        override fun onAPAdBannerViewClick(bannerView: APAdBannerView?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$bannerView")
            listener.onClicked(adData)
        }
    }

    /**
     * Only loading, failure and clicks are reported here. The present-success event is empty
     * because showNative reports the show itself.
     */
    class NativeCallback(listener: AdCallback, data: AdInstance) : BaseAdListener(listener, data), APAdNativeListener {

        override fun onAPAdNativePresentSuccess(nativeAd: APAdNative?) {

        }

        override fun onApAdNativeDidLoadSuccess(nativeAd: APAdNative?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$nativeAd")
            listener.onLoaded(adData)
        }

        override fun onApAdNativeDidLoadFail(nativeAd: APAdNative?, error: APAdError?) {
            val wrappedError = ErrorCodes(error?.msg ?: "")
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$wrappedError")
            if (!isLoadReported()) {
                setLoadReported(true)
                listener.onLoadFailed(adData, wrappedError)
            }
        }

        override fun onApAdNativeDidClick(nativeAd: APAdNative?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$nativeAd")
            listener.onClicked(adData)
        }

        override fun onApAdNativeDidPresentLanding(nativeAd: APAdNative?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$nativeAd")
        }

        override fun onApAdNativeDidDismissLanding(nativeAd: APAdNative?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$nativeAd")
        }

        override fun onApAdNativeApplicationWillEnterBackground(nativeAd: APAdNative?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$nativeAd")
        }
    }

    /**
     * Dismiss releases the listener and then removes the views. A present failure reports
     * onPresentFail and then removes the views, so both paths leave no container or splash entry.
     * The render, landing and assembly-failure events only log; an assembly failure is not
     * reported as a show failure.
     */
    class SplashCallback(listener: AdCallback, data: AdInstance) : BaseAdListener(listener, data), APAdSplashListener {

        override fun onAPAdSplashLoadSuccess(splashAd: APAdSplash?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$splashAd")
            listener.onLoaded(adData)
        }

        override fun onAPAdSplashLoadFail(splashAd: APAdSplash?, error: APAdError?) {
            val wrappedError = ErrorCodes(error?.msg ?: "")
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$wrappedError $splashAd")
            if (!isLoadReported()) {
                setLoadReported(true)
                listener.onLoadFailed(adData, wrappedError)
            }
        }

        override fun onAPAdSplashPresentSuccess(splashAd: APAdSplash?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$splashAd")
            onPresented()
        }

        override fun onAPAdSplashDismiss(splashAd: APAdSplash?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$splashAd")
            release()
            destroyViews()
        }

        override fun onAPAdSplashPresentFail(splashAd: APAdSplash?, error: APAdError?) {
            val wrappedError = SdkError(error?.msg ?: "")
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$wrappedError $splashAd")
            onPresentFail(wrappedError)
            destroyViews()
        }

        override fun onAPAdSplashClick(splashAd: APAdSplash?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$splashAd")
            listener.onClicked(adData)
        }

        override fun onAPAdSplashApplicationWillEnterBackground(splashAd: APAdSplash?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$splashAd")
        }

        override fun onAPAdSplashDidAssembleViewFail(splashAd: APAdSplash?, error: APAdError?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$splashAd")
        }

        override fun onAPAdSplashDidDismissLanding(splashAd: APAdSplash?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$splashAd")
        }

        override fun onAPAdSplashRenderSuccess(splashAd: APAdSplash?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$splashAd")
        }

        override fun onAPAdSplashDidPresentLanding(splashAd: APAdSplash?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${ApAdapter::class.java.simpleName} ${description()}${StringDecoder.decode("")}$splashAd")
        }

        override fun onAPAdSplashPresentTimeLeft(timeLeft: Long) {
        }

        // Removes the splash container from its parent and destroys the splash ad
        private fun destroyViews() {
            // The parent is null when the container was never attached, as when showAppOpen threw
            // before addView; the map entries are removed either way.
            splashContainers[adUnitId]?.parent?.apply {
                (this as ViewGroup).removeView(splashContainers[adUnitId])
            }
            splashContainers.remove(adUnitId)
            splashes.remove(adUnitId)?.destroy()
        }
    }

}
