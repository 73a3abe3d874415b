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

object AdManager2 : AdViewPresenter() {
    private val tag = AdManager2::class.java.simpleName

    @JvmStatic
    fun getTag(): String = tag

    // The base's names of the members below, by which the load manager and the registry reach them.
    override fun a(): String = networkName()
    override fun b(): String = sdkVersion()
    override fun a(context: Context): Boolean = isInitialized(context)
    override fun a(context: Context, ad: AdInstance, callback: AdInitListener) = initialize(context, ad, callback)
    override fun a(ad: AdInstance): Boolean = isAdReady(ad)
    override fun b(ad: AdInstance) = destroyAd(ad)


    private var rewardVideos = HashMap<String, APAdRewardVideo?>()
    private var interstitials = HashMap<String, APAdInterstitial>()
    private var splashes = HashMap<String, APAdSplash>()
    private var banners = HashMap<String, APAdBannerView>()
    private var natives = HashMap<String, APAdNative>()
    
    private val interstitialListeners = HashMap<String, InterstitialListener>()
    private val rewardVideoListeners = HashMap<String, RewardVideoListener2>()
    private val bannerListeners = HashMap<String, BannerListener>()
    private val nativeListeners = HashMap<String, NativeListener2>()
    private val splashListeners = HashMap<String, SplashListener>()
    
    private val splashContainers = HashMap<String, ViewGroup>()
    private val nativeContainers = HashMap<String, ViewGroup?>()
    private val nativeAdContainers = HashMap<String, APAdNativeAdContainer>()


    override fun initialize(context: Context, data: AdInstance, initCallback: InitCallback) {
        if (isInitialized(context)) {
            initCallback.onInitResult(displayState)
            return
        }

        val appId = data.getMetadataValue(ApiLimits.SecondaryStrings.INSTANCE.appIdKey())
        if (appId.isBlank()) {
            val methodName = StringDecoder.decode("")
            InfoLogger.logInfo("", StringBuilder().append(tag).append(' ').append(StringDecoder.decode("")), AppLog, methodName)
            displayState = InitState.minusOne
            initCallback.onInitResult(displayState, ErrorCodes.noFillDetailMessage)
            return
        }

        if (displayState == InitState.one) {
            initCallback.onInitResult(displayState)
            return
        }
        displayState = InitState.one

        try {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${StringDecoder.decode("")}${StringDecoder.decode("")}$appId${StringDecoder.decode("")}${sdkVersion()}")
            LogUtils.logSwitch(AppLog.isDebugEnabled())
            APSDK.init(context.applicationContext, appId, SdkInitListener(initCallback))
        } catch (e: Exception) {
            val methodName = StringDecoder.decode("")
            ExceptionLogger.logException(e, StringBuilder().append(tag).append(' ').append(StringDecoder.decode("")).append(StringDecoder.decode("")), AppLog, methodName)
            displayState = InitState.minusOne
            initCallback.onInitResult(displayState, ExceptionFormatter.format(e))
        }
    }

    fun isInitialized(context: Context): Boolean {
        return displayState == InitState.two
    }

    override fun networkName(): String {
        return StringDecoder.decode("")
    }

    fun sdkVersion(): String {
        return APSDK.getSdkVersion()
    }

    override fun isAdReady(data: AdInstance): Boolean {
        val identifier = data.adUnitId
        val eventType = data.sdkInfo

        return when {
            eventType == EventType.INTERSTITIAL -> {
                val instance = interstitials[identifier]
                instance != null && instance.isReady
            }

            eventType == EventType.REWARD_VIDEO -> {
                val instance = rewardVideos[identifier]
                instance != null && instance.isReady
            }

            eventType == EventType.BANNER -> banners[identifier] != null
            eventType == EventType.NATIVE -> natives[identifier] != null
            eventType == EventType.SPLASH -> splashes[identifier] != null
            else -> false
        }
    }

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

    override fun onStart(activity: Context, data: AdInstance, listener: AdListener2) {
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

    override fun onPause(activity: Context, data: AdInstance, listener: AdListener2) {
        val identifier = AdIdentifierResolver.resolveIdentifier("", activity, "", data, "", listener)

        val container = data.adSession.getContainer()
        val bannerAdListener = BannerListener(listener, data)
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

            banners[identifier] = adView
            adView.load()

        } catch (e: Exception) {
            val methodName = StringDecoder.decode("")
            AppLog.logError(methodName, "$tag ${StringDecoder.decode("")}${StringDecoder.decode("")}${data.platformName}$identifier${StringDecoder.decode("")}${ExceptionFormatter.format(e)}")
            bannerAdListener.onLoadFailed(tag, StringDecoder.decode(""), ErrorCodes(ExceptionFormatter.format(e)))
        }
    }

    override fun onResume(activity: Context, data: AdInstance, listener: AdListener2) {
        val identifier = AdIdentifierResolver.resolveIdentifier("", activity, "", data, "", listener)

        if (notifyIfActive(interstitialListeners[identifier], data, listener)) {
            return
        }
        val interstitialListener = InterstitialListener(listener, data)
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
            listener.onAdLoadFailed(data, ErrorCodes(ExceptionFormatter.format(e)))
        }
    }

    override fun onComplete(activity: Context, data: AdInstance, listener: AdListener2) {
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

    override fun onClick2(activity: Context, data: AdInstance, listener: AdListener2) {
        val identifier = AdIdentifierResolver.resolveIdentifier("", activity, "", data, "", listener)

        val existingListener = rewardVideoListeners[identifier]
        if (notifyIfActive(existingListener, data, listener)) {
            return
        }
        val adListener = RewardVideoListener2(listener, data)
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
            listener.onAdLoadFailed(data, ErrorCodes(ExceptionFormatter.format(e)))
        }
    }

    override fun onClose(activity: Context, data: AdInstance, listener: AdListener2) {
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
            listener.onAdShowFailed(data, SdkError(ExceptionFormatter.format(e)))
        }
    }

    override fun onError2(activity: Context, data: AdInstance, listener: AdListener2) {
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
            listener.onAdShowFailed(data, SdkError(ExceptionFormatter.format(e)))
        }
    }

    override fun onStop(activity: Context, data: AdInstance, listener: AdListener2) {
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
            listener.onAdShowFailed(data, com.applovin.impl.sdk.utils.SdkError(ExceptionFormatter.format(e)))
        }
    }

    override fun onSkip(activity: Context, data: AdInstance, listener: AdListener2) {
        val identifier = AdIdentifierResolver.resolveIdentifier("", activity, "", data, "", listener)

        if (notifyIfActive(splashListeners[identifier], data, listener)) {
            return
        }
        val splashListener = SplashListener(listener, data)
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
                topMargin = margin + CutoutHelper.a(activity)
            }

            splash.setSplashCloseButtonPosition(closeButtonPosition)

            splashes[identifier] = splash
            splash.load()

            splashes[identifier] = splash
        } catch (e: Exception) {
            val methodName = StringDecoder.decode("")
            AppLog.logError(methodName, "$tag ${StringDecoder.decode("")}${StringDecoder.decode("")}${data.platformName}$identifier${StringDecoder.decode("")}${ExceptionFormatter.format(e)}")
            listener.onAdLoadFailed(data, ErrorCodes(ExceptionFormatter.format(e)))
        }
    }

    override fun onReward(activity: Context, data: AdInstance, listener: AdListener2) {
        val identifier = AdIdentifierResolver.resolveIdentifier("", activity, "", data, "", listener)

        val container = data.adSession.getContainer()
        val layoutStyle = data.adSession.getLayoutStyle()
        val nativeListener = NativeListener2(listener, data)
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

    class InterstitialListener(listener: AdListener2, data: AdInstance) : BaseAdListener(listener, data), APAdInterstitialListener {

        override fun onApAdInterstitialLoadSuccess(p0: APAdInterstitial?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
            listener.onAdLoaded(adData)
        }

        override fun onApAdInterstitialLoadFail(p0: APAdInterstitial?, error: APAdError?) {
            val errorMessage = error?.msg ?: ""
            val wrappedError = ErrorCodes(errorMessage)
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$wrappedError $p0")

            if (!isLoadReported()) {
                setLoadReported(true)
                listener.onAdLoadFailed(adData, wrappedError)
            }
        }

        override fun onApAdInterstitialPresentSuccess(p0: APAdInterstitial?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
            onPresented()
        }

        override fun onApAdInterstitialPresentFail(p0: APAdInterstitial?, error: APAdError?) {
            val errorMsg = error?.msg ?: ""
            val sdkError = com.applovin.impl.sdk.utils.SdkError(errorMsg)
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$sdkError $p0")
            onPresentFail(sdkError)
        }

        override fun onApAdInterstitialClick(p0: APAdInterstitial?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
            listener.onAdClicked(adData)
        }

        override fun onApAdInterstitialDismiss(p0: APAdInterstitial?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
            release()

            val dismissedInterstitial = AdManager2.interstitials[adUnitId]
            dismissedInterstitial?.destroy()
        }

        override fun onApAdInterstitialDidPresentLanding(p0: APAdInterstitial?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
        }

        override fun onApAdInterstitialDidDismissLanding(p0: APAdInterstitial?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
        }

        override fun onApAdInterstitialApplicationWillEnterBackground(p0: APAdInterstitial?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}${p0}")
        }
    }

    class RewardVideoListener2(listener: AdListener2, data: AdInstance) : BaseAdListener(listener, data), APAdRewardVideoListener {

        override fun onAPAdRewardVideoLoadSuccess(p0: APAdRewardVideo?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
            rewardVideos[adUnitId] = p0
            listener.onAdLoaded(adData)
        }

        override fun onAPAdRewardVideoLoadFail(p0: APAdRewardVideo?, error: APAdError?) {
            val wrappedError = ErrorCodes(error?.msg ?: "")
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$wrappedError $p0")
            if (!isLoadReported()) {
                setLoadReported(true)
                listener.onAdLoadFailed(adData, wrappedError)
            }
        }

        override fun onAPAdRewardVideoPresentSuccess(p0: APAdRewardVideo?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
            onPresented()
        }

        override fun onAPAdRewardVideoPresentFail(p0: APAdRewardVideo?, error: APAdError?) {
            val wrappedError = SdkError(error?.msg ?: "")
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$wrappedError $p0")
            onPresentFail(wrappedError)
        }

        override fun onAPAdRewardVideoDidPlayComplete(p0: APAdRewardVideo?) {
            val methodName = StringDecoder.decode("")
            InfoLogger.logInfo("", StringBuilder().append(tag).append(' ').append(AdManager2::class.java.simpleName).append(' ').append(description()), AppLog, methodName)
            onRewardEarned()
        }

        override fun onAPAdRewardVideoDismiss(p0: APAdRewardVideo?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
            release()

            val dismissedVideo = AdManager2.rewardVideos[adUnitId]
            dismissedVideo?.destroy()
        }

        override fun onAPAdRewardVideoClick(p0: APAdRewardVideo?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
            listener.onAdClicked(adData)
        }
    }

    class BannerListener(listener: AdListener2, data: AdInstance) : BaseAdListener(listener, data), APAdBannerViewListener {

        private var firstLoad = true

        override fun onAPAdBannerViewLoadSuccess(p0: APAdBannerView?) {
            if (firstLoad) {
                val methodName = StringDecoder.decode("")
                AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
                listener.onAdLoaded(adData)
            } else if (isPresentPending()) {
                val methodName = StringDecoder.decode("")
                AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
                onPresented()
            }
        }

        override fun onAPAdBannerViewPresentSuccess(p0: APAdBannerView?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
            firstLoad = false
            onPresented()
        }

        override fun onAPAdBannerViewLoadFail(view: APAdBannerView?, error: APAdError?) {
            val wrappedError = ErrorCodes(error?.msg ?: "")
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$wrappedError $view")
            if (!isLoadReported()) {
                setLoadReported(true)
                listener.onAdLoadFailed(adData, wrappedError)
            }
        }

        override fun onAPAdBannerViewClick(p0: APAdBannerView?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
            listener.onAdClicked(adData)
        }
    }

    class NativeListener2(listener: AdListener2, data: AdInstance) : BaseAdListener(listener, data), APAdNativeListener {

        override fun onAPAdNativePresentSuccess(p0: APAdNative?) {

        }

        override fun onApAdNativeDidLoadSuccess(p0: APAdNative?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
            listener.onAdLoaded(adData)
        }

        override fun onApAdNativeDidLoadFail(p0: APAdNative?, error: APAdError?) {
            val wrappedError = ErrorCodes(error?.msg ?: "")
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$wrappedError")
            if (!isLoadReported()) {
                setLoadReported(true)
                listener.onAdLoadFailed(adData, wrappedError)
            }
        }

        override fun onApAdNativeDidClick(p0: APAdNative?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
            listener.onAdClicked(adData)
        }

        override fun onApAdNativeDidPresentLanding(p0: APAdNative?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
        }

        override fun onApAdNativeDidDismissLanding(p0: APAdNative?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
        }

        override fun onApAdNativeApplicationWillEnterBackground(p0: APAdNative?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
        }
    }

    class SplashListener(listener: AdListener2, data: AdInstance) : BaseAdListener(listener, data), APAdSplashListener {

        override fun onAPAdSplashLoadSuccess(p0: APAdSplash?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
            listener.onAdLoaded(adData)
        }

        override fun onAPAdSplashLoadFail(p0: APAdSplash?, error: APAdError?) {
            val wrappedError = ErrorCodes(error?.msg ?: "")
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$wrappedError $p0")
            if (!isLoadReported()) {
                setLoadReported(true)
                listener.onAdLoadFailed(adData, wrappedError)
            }
        }

        override fun onAPAdSplashPresentSuccess(p0: APAdSplash?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
            onPresented()
        }

        override fun onAPAdSplashDismiss(p0: APAdSplash?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
            release()
            destroyViews()
        }

        override fun onAPAdSplashPresentFail(p0: APAdSplash?, error: APAdError?) {
            val wrappedError = SdkError(error?.msg ?: "")
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$wrappedError $p0")
            onPresentFail(wrappedError)
            destroyViews()
        }

        override fun onAPAdSplashClick(p0: APAdSplash?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
            listener.onAdClicked(adData)
        }

        override fun onAPAdSplashApplicationWillEnterBackground(p0: APAdSplash?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
        }

        override fun onAPAdSplashDidAssembleViewFail(p0: APAdSplash?, error: APAdError?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
        }

        override fun onAPAdSplashDidDismissLanding(p0: APAdSplash?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
        }

        override fun onAPAdSplashRenderSuccess(p0: APAdSplash?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
        }

        override fun onAPAdSplashDidPresentLanding(p0: APAdSplash?) {
            val methodName = StringDecoder.decode("")
            AppLog.log(methodName, "$tag ${AdManager2::class.java.simpleName} ${description()}${StringDecoder.decode("")}$p0")
        }

        override fun onAPAdSplashPresentTimeLeft(p0: Long) {
        }

        // Removes the splash container from its parent and destroys the splash ad
        private fun destroyViews() {
            splashContainers[adUnitId]?.parent?.apply {
                (this as ViewGroup).removeView(splashContainers[adUnitId])
            }
            splashContainers.remove(adUnitId)
            splashes.remove(adUnitId)?.destroy()
        }
    }

}
