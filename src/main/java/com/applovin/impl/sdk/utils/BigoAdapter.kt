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
import unnamed.ChannelProvider
import unnamed.CutoutHelper
import unnamed.ExceptionFormatter
import unnamed.Logger4 as Logger
import unnamed.SdkAdError

object e0 : i() {
    private val logTag = e0::class.java.simpleName

    @JvmStatic
    fun getLogTag(): String = logTag
    // Key of the extra that carries the app key in the BIGO config
    private val extraKey = o1.a("")
    private val rewardedAds = HashMap<String, RewardVideoAd>()
    private val interstitialAds = HashMap<String, InterstitialAd>()
    private val bannerAds = HashMap<String, BannerAd?>()
    private val splashAds = HashMap<String, SplashAd>()
    private val nativeAds = HashMap<String, NativeAd?>()
    private val interstitialListeners = HashMap<String, b>()
    private val rewardedListeners = HashMap<String, d>()
    private val bannerListeners = HashMap<String, a>()
    private val nativeListeners = HashMap<String, c>()
    private val splashListeners = HashMap<String, e>()
    private val splashContainers = HashMap<String, ViewGroup?>()
    private val nativeContainers = HashMap<String, ViewGroup?>()

    override fun a(context: Context): Boolean {
        return BigoAdSdk.isInitialized()
    }

    override fun a(adInstance: AdInstance): Boolean {
        val slotId = adInstance.adUnitId
        val bigadFormat = adInstance.q()
        if (bigadFormat == AdFormat.interstitial()) {
            val interstitialAd = interstitialAds[slotId]
            return interstitialAd != null && !interstitialAd.isExpired
        } else if (bigadFormat == AdFormat.rewarded()) {
            val rewardedAd = rewardedAds[slotId]
            return rewardedAd != null && !rewardedAd.isExpired
        } else if (StateChecker.isCurrent(AdFormat, bigadFormat)) {
            val bannerAd = bannerAds[slotId]
            return bannerAd != null
        } else if (FormatEquality.isFormatC(AdFormat, bigadFormat)) {
            val nativeAd = nativeAds[slotId]
            return nativeAd != null
        } else if (bigadFormat == AdFormat.splash()) {
            val splashAd = splashAds[slotId]
            return splashAd != null && !splashAd.isExpired
        }
        return false
    }

    override fun a(): String {
        return o1.a("")
    }

    override fun b(): String {
        return BigoAdSdk.getSDKVersionName()
    }

    override fun a(context: Context, platformSdk: AdInstance, initCallback: InitCallback) {
        if (a(context)) {
            initCallback.a(e())
            return
        }
        val adsloturl = platformSdk.b(a1.b.u())
        val adsvalue = platformSdk.k().i()
        if (adsloturl.isBlank()) {
            ErrorLogger.logError("", StringBuilder().append(logTag).append(' ').append(o1.a("")), Logger, o1.a(""))
            a(InitState.a())
            initCallback.a(e(), ErrorCodes.a())
            return
        }
        if (e() == InitState.c()) {
            initCallback.a(e())
            return
        }
        a(InitState.c())
        try {
            Logger.info(o1.a(""), logTag + " " + o1.a("") + o1.a("") + adsloturl)
            val config = AdConfig.Builder().setAppId(adsloturl).setDebug(Logger.isDebugEnabled()).setChannel(ChannelProvider.getChannel())
            if (adsvalue.isNotEmpty()) {
                Logger.info(o1.a(""), logTag + " " + o1.a("") + o1.a("") + adsvalue)
                config.addExtra(extraKey, adsvalue)
            }
            BigoAdSdk.initialize(context, config.build()) { notifyInitialized(initCallback) }
        } catch (th: Exception) {
            ExceptionLogger.logException(th, StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")), Logger, o1.a(""))
            a(InitState.a())
            initCallback.a(e(), ExceptionFormatter.format(th))
        }
    }

    private fun notifyInitialized(adapterlistener: InitCallback) {
        Logger.info(o1.a(""), logTag + " " + o1.a("") + o1.a("") + b())
        a(InitState.b())
        adapterlistener.a(e())
    }

    override fun d(adParameters: Context, platformSdkslot: AdInstance, listener: AdCallback) {
        val slotId = AdIdentifierResolver.resolve("", adParameters, "", platformSdkslot, "", listener)
        if (k(adParameters, platformSdkslot, listener)) {
            return
        }
        InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(platformSdkslot.E()), slotId), Logger, o1.a(""))
        val splashAd = splashAds[slotId]
        if (a(platformSdkslot)) {
            if (splashAd != null) {
                val bid = splashAd.bid
                bid?.notifyWin(platformSdkslot.A(), platformSdkslot.parentAdId)
            }
            val splashContainer = FrameLayout(adParameters)
            val realCutoutTop = CutoutHelper.a(adParameters)
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            lp.topMargin = realCutoutTop
            splashContainer.layoutParams = lp
            splashContainers[slotId] = splashContainer
            ((adParameters as Activity).window.decorView as ViewGroup).addView(splashContainer)
            if (platformSdkslot.k().k() == 1) {
                InfoLogger.logInfo("", CharStringBuilder.newBuilderWithChar(logTag, ' ').append(o1.a("")), Logger, o1.a(""))
                splashContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            } else {
                InfoLogger.logInfo("", CharStringBuilder.newBuilderWithChar(logTag, ' ').append(o1.a("")), Logger, o1.a(""))
                splashContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }
            splashAd?.showInAdContainer(splashContainer)
        } else {
            InfoLogger.logInfo("", CharStringBuilder.newBuilderWithChar(logTag, ' ').append(o1.a("")), Logger, o1.a(""))
            EventDispatcher.dispatch(l1, listener, platformSdkslot)
        }
    }

    override fun b(adParameters: Context, platformSdkslot: AdInstance, listener: AdCallback) {
        val slotId = AdIdentifierResolver.resolve("", adParameters, "", platformSdkslot, "", listener)
        val parentView: ViewGroup? = platformSdkslot.adSession.i()
        val sdkListener = a(listener, platformSdkslot)
        bannerListeners[slotId] = sdkListener
        try {
            Logger.info(o1.a(""), logTag + o1.a("") + o1.a("") + o1.a("") + platformSdkslot.E() + o1.a("") + slotId + o1.a("") + adParameters)
            if (parentView != null) {
                c()[slotId] = parentView
            }
            val request: BannerAdRequest = BannerAdRequest.Builder()
                .withSlotId(slotId)
                .withAdSizes(AdSize.BANNER)
                .build()
            val loader = BannerAdLoader.Builder().withAdLoadListener(sdkListener).build()
            loader.loadAd(request)
        } catch (th: Exception) {
            Logger.error(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(platformSdkslot.E()), slotId).append(o1.a("")).append(ExceptionFormatter.format(th)).toString())
            sdkListener.a(logTag, o1.a(""), ErrorCodes(ExceptionFormatter.format(th)))
        }
    }

    override fun c(adParameters: Context, platformSdkslot: AdInstance, listener: AdCallback) {
        val slotId = AdIdentifierResolver.resolve("", adParameters, "", platformSdkslot, "", listener)
        val sdkListener = interstitialListeners
        if (a(sdkListener[slotId], platformSdkslot, listener)) {
            return
        }
        val interstitialListener = b(listener, platformSdkslot)
        sdkListener[slotId] = interstitialListener
        try {
            Logger.info(o1.a(""), logTag + o1.a("") + o1.a("") + o1.a("") + platformSdkslot.E() + o1.a("") + slotId + o1.a("") + adParameters)
            val loader = InterstitialAdLoader.Builder().withAdLoadListener(interstitialListener).build()
            loader.loadAd(InterstitialAdRequest.Builder().withSlotId(slotId).build())
        } catch (th: Exception) {
            Logger.error(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(platformSdkslot.E()), slotId).append(o1.a("")).append(ExceptionFormatter.format(th)).toString())
            listener.b(platformSdkslot, ErrorCodes(ExceptionFormatter.format(th)))
        }
    }

    override fun e(adParameters: Context, platformSdkslot: AdInstance, listener: AdCallback) {
        val slotId = AdIdentifierResolver.resolve("", adParameters, "", platformSdkslot, "", listener)
        if (k(adParameters, platformSdkslot, listener)) {
            return
        }
        InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(platformSdkslot.E()), slotId), Logger, o1.a(""))
        val interstitialAd = interstitialAds[slotId]
        if (!a(platformSdkslot)) {
            InfoLogger.logInfo("", CharStringBuilder.newBuilderWithChar(logTag, ' ').append(o1.a("")), Logger, o1.a(""))
            EventDispatcher.dispatch(l1, listener, platformSdkslot)
            return
        }
        try {
            if (interstitialAd != null) {
                val bid = interstitialAd.bid
                bid?.notifyWin(platformSdkslot.A(), platformSdkslot.parentAdId)
            }
            interstitialAd?.show(adParameters as Activity)
        } catch (th: Exception) {
            Logger.info(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")), slotId).append(o1.a("")).append(ExceptionFormatter.format(th)).toString())
            listener.a(platformSdkslot, l1(ExceptionFormatter.format(th)))
        }
    }

    override fun a(adParameters: Context, platformSdkslot: AdInstance, listener: AdCallback) {
        val slotId = AdIdentifierResolver.resolve("", adParameters, "", platformSdkslot, "", listener)
        var parentView: ViewGroup? = platformSdkslot.adSession.i()
        val nativeAdListener = nativeListeners[slotId]
        val nativeAd = nativeAds[slotId]
        if (parentView == null) {
            Logger.info(o1.a(""), logTag + " " + o1.a("") + o1.a("") + parentView)
            parentView = d()[slotId] as ViewGroup?
        }
        Logger.info(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(platformSdkslot.E()), slotId)
            .append(o1.a("")).append(parentView).append(o1.a(""))
            .append(parentView?.visibility).append(o1.a(""))
            .append(nativeAd?.hashCode() ?: 0).toString())
        d()[slotId] = parentView
        val adView = f0.a(nativeAd, nativeContainers[slotId])
        if (a(nativeAdListener, adView, parentView, platformSdkslot, listener)) {
            return
        }
        try {
            adView!!.findViewById<View>(R.id.mbridge_native_close).setOnClickListener {
                onNativeCloseClicked(platformSdkslot, it)
            }
            a(parentView, adView)
            parentView!!.addView(adView)
            nativeAdListener!!.a(logTag, o1.a(""))
        } catch (th: Exception) {
            val errorCodes = l1(ExceptionFormatter.format(th))
            Logger.info(o1.a(""), logTag + " " + o1.a("") + o1.a("") + errorCodes)
            nativeAdListener?.b(logTag, o1.a(""), errorCodes)
        }
    }

    override fun j(adParameters: Context, platformSdkslot: AdInstance, listener: AdCallback) {
        val slotId = AdIdentifierResolver.resolve("", adParameters, "", platformSdkslot, "", listener)
        val sdkListener = c(listener, platformSdkslot)
        nativeListeners[slotId] = sdkListener
        try {
            val parentView: ViewGroup? = platformSdkslot.adSession.i()
            val layoutId = platformSdkslot.adSession.j()
            if (parentView != null) {
                d()[slotId] = parentView
            }
            Logger.info(o1.a(""), StringBuilder().append(logTag).append(o1.a("")).append(o1.a(""))
                .append(o1.a("")).append(platformSdkslot.E()).append(o1.a("")).append(slotId)
                .append(o1.a("")).append(adParameters).append(o1.a("")).append(parentView)
                .append(o1.a("")).append(layoutId).append(o1.a(""))
                .append(parentView?.visibility).toString())
            nativeContainers[slotId] = a(adParameters, layoutId)
            val nativeAdRequest = NativeAdRequest.Builder()
                .withSlotId(slotId)
                .build()
            val loader = NativeAdLoader.Builder().withAdLoadListener(sdkListener).build()
            loader.loadAd(nativeAdRequest)
        } catch (th: Exception) {
            Logger.error(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(platformSdkslot.E()), slotId).append(o1.a("")).append(ExceptionFormatter.format(th)).toString())
            sdkListener.a(logTag, o1.a(""), ErrorCodes(ExceptionFormatter.format(th)))
        }
    }

    private fun onNativeCloseClicked(platformSdkslot: AdInstance, view: View) {
        b(platformSdkslot)
    }

    override fun b(adInstance: AdInstance) {
        val slotId = adInstance.adUnitId
        val bigadFormat = adInstance.q()
        Logger.info(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")), slotId).append(o1.a("")).append(bigadFormat).toString())
        if (StateChecker.isCurrent(AdFormat, bigadFormat)) {
            val adContainerView = c()[slotId] as ViewGroup?
            adContainerView?.removeAllViews()
            bannerListeners.remove(slotId)
            bannerAds[slotId]?.destroy()
            bannerAds[slotId] = null
        } else if (FormatEquality.isFormatC(AdFormat, bigadFormat)) {
            val parentView = d()[slotId] as ViewGroup?
            val nativeAdListener = nativeListeners[slotId]
            nativeAdListener?.b(logTag, o1.a(""))
            parentView?.removeAllViews()
            nativeListeners.remove(slotId)
            nativeAds[slotId]?.destroy()
            nativeAds[slotId] = null
        }
    }

    override fun i(adParameters: Context, platformSdkslot: AdInstance, listener: AdCallback) {
        val slotId = AdIdentifierResolver.resolve("", adParameters, "", platformSdkslot, "", listener)
        if (k(adParameters, platformSdkslot, listener)) {
            return
        }
        InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(platformSdkslot.E()), slotId), Logger, o1.a(""))
        val rewardedAd = rewardedAds[slotId]
        if (!a(platformSdkslot)) {
            InfoLogger.logInfo("", CharStringBuilder.newBuilderWithChar(logTag, ' ').append(o1.a("")), Logger, o1.a(""))
            EventDispatcher.dispatch(l1, listener, platformSdkslot)
            return
        }
        try {
            if (rewardedAd != null) {
                val bid = rewardedAd.bid
                bid?.notifyWin(platformSdkslot.A(), platformSdkslot.parentAdId)
            }
            rewardedAd?.show(adParameters as Activity)
        } catch (th: Exception) {
            Logger.info(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")), slotId).append(o1.a("")).append(ExceptionFormatter.format(th)).toString())
            listener.a(platformSdkslot, l1(ExceptionFormatter.format(th)))
        }
    }

    override fun g(adParameters: Context, platformSdkslot: AdInstance, listener: AdCallback) {
        val slotId = AdIdentifierResolver.resolve("", adParameters, "", platformSdkslot, "", listener)
        val listeners = splashListeners
        if (a(listeners[slotId], platformSdkslot, listener)) {
            return
        }
        val splashListener = e(listener, platformSdkslot)
        listeners[slotId] = splashListener
        try {
            Logger.info(o1.a(""), logTag + o1.a("") + o1.a("") + o1.a("") + platformSdkslot.E() + o1.a("") + slotId + o1.a("") + adParameters)
            val builder = SplashAdRequest.Builder()
                .withSlotId(slotId)
                .withAppLogo(AppInfo.a(adParameters))
                .withAppName(AppInfo.a(adParameters, adParameters.packageName))
            val loader = SplashAdLoader.Builder().withAdLoadListener(splashListener).build()
            loader.loadAd(builder.build())
        } catch (th: Exception) {
            Logger.error(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(platformSdkslot.E()), slotId).append(o1.a("")).append(ExceptionFormatter.format(th)).toString())
            listener.b(platformSdkslot, ErrorCodes(ExceptionFormatter.format(th)))
        }
    }

    override fun h(adParameters: Context, platformSdkslot: AdInstance, listener: AdCallback) {
        val slotId = AdIdentifierResolver.resolve("", adParameters, "", platformSdkslot, "", listener)
        val listeners = rewardedListeners
        if (a(listeners[slotId], platformSdkslot, listener)) {
            return
        }
        val rewardedListener = d(listener, platformSdkslot)
        listeners[slotId] = rewardedListener
        try {
            Logger.info(o1.a(""), logTag + o1.a("") + o1.a("") + o1.a("") + platformSdkslot.E() + o1.a("") + slotId + o1.a("") + adParameters)
            val loader = RewardVideoAdLoader.Builder().withAdLoadListener(rewardedListener).build()
            loader.loadAd(RewardVideoAdRequest.Builder().withSlotId(slotId).build())
        } catch (th: Exception) {
            Logger.error(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(platformSdkslot.E()), slotId).append(o1.a("")).append(ExceptionFormatter.format(th)).toString())
            listener.b(platformSdkslot, ErrorCodes(ExceptionFormatter.format(th)))
        }
    }

    override fun f(adParameters: Context, platformSdkslot: AdInstance, listener: AdCallback) {
        val slotId = AdIdentifierResolver.resolve("", adParameters, "", platformSdkslot, "", listener)
        var parentView: ViewGroup? = platformSdkslot.adSession.i()
        if (parentView == null) {
            Logger.info(o1.a(""), logTag + " " + o1.a("") + o1.a("") + parentView)
            parentView = c()[slotId] as ViewGroup?
        }
        val sdkAd = bannerAds[slotId]
        val sdkListener = bannerListeners[slotId]
        val adView = sdkAd?.adView()
        Logger.info(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(platformSdkslot.E()), slotId)
            .append(o1.a("")).append(parentView).append(o1.a(""))
            .append(parentView?.visibility).append(o1.a(""))
            .append(adView?.hashCode() ?: 0).toString())
        if (a(sdkListener, adView, parentView, platformSdkslot, listener)) {
            return
        }
        try {
            c()[slotId] = parentView
            a(adParameters, adView, parentView, platformSdkslot)
        } catch (th: Exception) {
            val errorCodes = l1(ExceptionFormatter.format(th))
            Logger.info(o1.a(""), logTag + " " + o1.a("") + o1.a("") + errorCodes)
            sdkListener?.b(logTag, o1.a(""), ErrorCodes(ExceptionFormatter.format(th)))
        }
    }

    class e(listener: AdCallback, platformSdkslot: AdInstance) : m(listener, platformSdkslot), AdLoadListener<SplashAd>, SplashAdInteractionListener {
        val skippable: Boolean = platformSdkslot.k().j() == 1

        private fun destroySplashAd() {
            val splashContainer: View? = splashContainers[j()]
            if (splashContainer?.parent != null) {
                (splashContainer?.parent as ViewGroup?)!!.removeView(splashContainer)
            }
            splashAds[j()]?.destroy()
        }

        override fun onAdLoaded(ad: SplashAd) {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()).append(o1.a("")).append(ad).toString())
            splashAds[j()] = ad
            f0.a(d(), ad.bid)
            ad.setAdInteractionListener(this)
            g().c(d())
        }

        override fun onAdClicked() {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()).append(o1.a("")).toString())
            g().a(d())
        }

        override fun onAdClosed() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), Logger, o1.a(""))
        }

        override fun onAdError(error: AdError) {
            val adError = SdkAdError.from(error)
            DetailLogger.logWithDetail("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), adError, Logger, o1.a(""))
            a(adError)
        }

        override fun onAdFinished() {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()).append(o1.a("")).append(skippable).toString())
            destroySplashAd()
            m()
        }

        override fun onAdImpression() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), Logger, o1.a(""))
            n()
        }

        override fun onAdOpened() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), Logger, o1.a(""))
        }

        override fun onAdSkipped() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), Logger, o1.a(""))
            destroySplashAd()
            m()
        }

        override fun onError(error: AdError) {
            val adError = SdkAdError.from(error)
            DetailLogger.logWithDetail("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), adError, Logger, o1.a(""))
            if (!f()) {
                a(true)
                g().b(d(), adError)
            }
        }
    }

    class d(listener: AdCallback, platformSdkslot: AdInstance) : m(listener, platformSdkslot), AdLoadListener<RewardVideoAd>, RewardAdInteractionListener {
        override fun onAdLoaded(ad: RewardVideoAd) {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()).append(o1.a("")).append(ad).toString())
            rewardedAds[j()] = ad
            f0.a(d(), ad.bid)
            ad.setAdInteractionListener(this)
            g().c(d())
        }

        override fun onAdClicked() {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()).append(o1.a("")).toString())
            g().a(d())
        }

        override fun onAdClosed() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), Logger, o1.a(""))
            m()
        }

        override fun onAdError(error: AdError) {
            val adError = SdkAdError.from(error)
            DetailLogger.logWithDetail("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), adError, Logger, o1.a(""))
            a(adError)
        }

        override fun onAdImpression() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), Logger, o1.a(""))
            n()
        }

        override fun onAdOpened() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), Logger, o1.a(""))
        }

        override fun onAdRewarded() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), Logger, o1.a(""))
            o()
        }

        override fun onError(error: AdError) {
            val adError = SdkAdError.from(error)
            DetailLogger.logWithDetail("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), adError, Logger, o1.a(""))
            if (!f()) {
                a(true)
                g().b(d(), adError)
            }
        }
    }

    class c(listener: AdCallback, platformSdkslot: AdInstance) : m(listener, platformSdkslot), AdLoadListener<NativeAd>, AdInteractionListener {
        override fun onAdLoaded(ad: NativeAd) {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()).append(o1.a("")).append(ad).toString())
            nativeAds[j()] = ad
            f0.a(d(), ad.bid)
            ad.setAdInteractionListener(this)
            g().c(d())
        }

        override fun onError(error: AdError) {
            val adError = SdkAdError.from(error)
            DetailLogger.logWithDetail("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), adError, Logger, o1.a(""))
            if (!f()) {
                a(true)
                g().b(d(), adError)
            }
        }

        override fun onAdClicked() {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()).append(o1.a("")).toString())
            g().a(d())
        }

        override fun onAdImpression() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), Logger, o1.a(""))
        }

        override fun onAdOpened() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), Logger, o1.a(""))
        }

        override fun onAdClosed() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), Logger, o1.a(""))
        }

        override fun onAdError(error: AdError) {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), Logger, o1.a(""))
            a(SdkAdError.from(error))
        }
    }

    class b(listener: AdCallback, platformSdkslot: AdInstance) : m(listener, platformSdkslot), AdLoadListener<InterstitialAd>, AdInteractionListener {
        override fun onAdLoaded(ad: InterstitialAd) {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()).append(o1.a("")).append(ad).toString())
            interstitialAds[j()] = ad
            f0.a(d(), ad.bid)
            ad.setAdInteractionListener(this)
            g().c(d())
        }

        override fun onError(error: AdError) {
            val adError = SdkAdError.from(error)
            DetailLogger.logWithDetail("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), adError, Logger, o1.a(""))
            if (!f()) {
                a(true)
                g().b(d(), adError)
            }
        }

        override fun onAdClicked() {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()).append(o1.a("")).toString())
            g().a(d())
        }

        override fun onAdImpression() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), Logger, o1.a(""))
            n()
        }

        override fun onAdOpened() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), Logger, o1.a(""))
        }

        override fun onAdClosed() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), Logger, o1.a(""))
            m()
        }

        override fun onAdError(error: AdError) {
            val adError = SdkAdError.from(error)
            DetailLogger.logWithDetail("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), adError, Logger, o1.a(""))
            a(adError)
        }
    }

    class a(listener: AdCallback, platformSdkslot: AdInstance) : m(listener, platformSdkslot), AdLoadListener<BannerAd>, AdInteractionListener {

        override fun onAdLoaded(ad: BannerAd) {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()).append(o1.a("")).append(ad).toString())
            bannerAds[j()] = ad
            f0.a(d(), ad.bid)
            ad.setAdInteractionListener(this)
            g().c(d())
        }

        override fun onError(error: AdError) {
            val adError = SdkAdError.from(error)
            DetailLogger.logWithDetail("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), adError, Logger, o1.a(""))
            if (!f()) {
                a(true)
                g().b(d(), adError)
            }
        }

        override fun onAdClicked() {
            Logger.info(o1.a(""), EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()).append(o1.a("")).toString())
            g().a(d())
        }

        override fun onAdImpression() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), Logger, o1.a(""))
            n()
        }

        override fun onAdOpened() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), Logger, o1.a(""))
        }

        override fun onAdClosed() {
            InfoLogger.logInfo("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), Logger, o1.a(""))
            m()
        }

        override fun onAdError(error: AdError) {
            val adError = SdkAdError.from(error)
            DetailLogger.logWithDetail("", EnumEscapedAppender.appendEscapedChar(e0, "", EnumSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(b()), adError, Logger, o1.a(""))
            a(adError)
        }
    }

    override fun d(platformSdkslot: AdInstance, costInfo: ValuePair) {
        val slotId = platformSdkslot.adUnitId
        val winnerCost = costInfo.h()
        val reason = costInfo.f()
        Logger.info(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")), slotId).append(o1.a("")).append(winnerCost).append(o1.a("")).append(reason).toString())
        val ad = interstitialAds[slotId]
        ad?.bid?.notifyLoss(winnerCost, reason, 101)
    }

    override fun b(platformSdkslot: AdInstance, costInfo: ValuePair) {
        val slotId = platformSdkslot.adUnitId
        val winnerCost = costInfo.h()
        val reason = costInfo.f()
        Logger.info(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")), slotId).append(o1.a("")).append(winnerCost).append(o1.a("")).append(reason).toString())
        val ad = rewardedAds[slotId]
        ad?.bid?.notifyLoss(winnerCost, reason, 101)
    }

    override fun c(platformSdkslot: AdInstance, costInfo: ValuePair) {
        val slotId = platformSdkslot.adUnitId
        val winnerCost = costInfo.h()
        val reason = costInfo.f()
        Logger.info(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")), slotId).append(o1.a("")).append(winnerCost).append(o1.a("")).append(reason).toString())
        val ad = splashAds[slotId]
        ad?.bid?.notifyLoss(winnerCost, reason, 101)
    }

    override fun e(platformSdkslot: AdInstance, costInfo: ValuePair) {
        val slotId = platformSdkslot.adUnitId
        val winnerCost = costInfo.h()
        val reason = costInfo.f()
        Logger.info(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(platformSdkslot.E()), slotId).append(o1.a("")).append(winnerCost).append(o1.a("")).append(reason).toString())
        val ad = nativeAds[slotId]
        ad?.bid?.notifyLoss(winnerCost, reason, 101)
    }

    override fun a(platformSdkslot: AdInstance, costInfo: ValuePair) {
        val slotId = platformSdkslot.adUnitId
        val winnerCost = costInfo.h()
        val reason = costInfo.f()
        Logger.info(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(logTag).append(' ').append(o1.a("")).append(o1.a("")).append(platformSdkslot.E()), slotId).append(o1.a("")).append(winnerCost).append(o1.a("")).append(reason).toString())
        val ad = bannerAds[slotId]
        ad?.bid?.notifyLoss(winnerCost, reason, 101)
    }
}
