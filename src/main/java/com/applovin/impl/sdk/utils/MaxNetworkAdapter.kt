/*
 * Drives the AppLovin MAX SDK for banner, interstitial, rewarded, app open and native ads behind
 * the AdViewPresenter calls. initialize starts the SDK unless it is already running or starting.
 * Each load method creates the MAX object for an ad unit id, stores it and a per-format callback
 * in maps keyed by that id, and normally starts loading. The callbacks store the loaded MaxAd,
 * report its revenue through MaxAdHelper and forward events to the AdCallback. The full-screen
 * show methods check isAdReady, while banner and native shows attach the stored view to a
 * container; release tears down banner and native state.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import defpackage.R
import unnamed.AdError
import unnamed.ExceptionFormatter
import unnamed.InitConfigFactory
import unnamed.AppLog
import unnamed.UserIds

object MaxNetworkAdapter : AdViewPresenter() {

    /**
     * Holds only the latest initialize caller. Both the SDK completion and the failure path report
     * here, not to the argument of the call that started the SDK.
     */
    private var initListener: InitCallback? = null
    /**
     * The simple class name, used as the prefix of most log lines and as the source name passed to
     * listener events.
     */
    private val TAG = MaxNetworkAdapter::class.java.simpleName

    @JvmStatic
    fun getTag(): String = TAG

    /**
     * All maps below are keyed by the ad unit id from AdIdentifierResolver. release nulls most
     * entries instead of removing them, and lookups treat a null value the same as a missing key.
     */
    private var rewardedAds = hashMapOf<String?, MaxRewardedAd?>()
    private var interstitialAds = hashMapOf<String?, MaxInterstitialAd?>()
    private var bannerViews = hashMapOf<String?, MaxAdView?>()
    private var appOpenAds = hashMapOf<String?, MaxAppOpenAd?>()
    private var nativeAdLoaders = hashMapOf<String?, MaxNativeAdLoader?>()
    private val interstitialListeners = hashMapOf<String?, InterstitialCallback?>()
    private val rewardedListeners = hashMapOf<String?, RewardedCallback?>()
    private val bannerListeners = hashMapOf<String?, BannerCallback?>()
    private val nativeListeners = hashMapOf<String?, NativeCallback?>()
    private val appOpenListeners = hashMapOf<String?, AppOpenCallback?>()
    /**
     * The *AdData maps hold the MaxAd from the latest successful load. The callbacks write them,
     * and the show methods read them to build the placement string.
     */
    private val interstitialAdData = hashMapOf<String?, MaxAd?>()
    private var rewardedAdData = hashMapOf<String?, MaxAd?>()
    private var bannerAdData = hashMapOf<String?, MaxAd?>()
    private var nativeAdData = hashMapOf<String?, MaxAd?>()
    private var appOpenAdData = hashMapOf<String?, MaxAd?>()
    /**
     * Holds the view MAX passes to onNativeAdLoaded, which showNative later attaches to a
     * container.
     */
    private var nativeAdViews = hashMapOf<String?, MaxNativeAdView?>()

    // Shows a loaded native ad inside its container.
    override fun showNative(context: Context, adInfo: AdInstance, callback: AdCallback) {
        // adUnitId must resolve to the same key loadNative used, or every lookup below returns
        // null.
        val adUnitId = AdIdentifierResolver.resolve("", context, "", adInfo, "", callback)
        var container = adInfo.adSession.i()
        val listener = nativeListeners[adUnitId]
        val nativeAdView = nativeAdViews[adUnitId]
        val nativeAdLoader = nativeAdLoaders[adUnitId]
        // When adSession.i() gives no container, the one stored under this id by loadNative or an
        // earlier show is used instead.
        if (container == null) {
            AppLog.log(
                o1.a(""),
                TAG + " " + o1.a("") + o1.a("") + container + ")"
            )
            container = secondaryContainers[adUnitId]
        }
        AppLog.log(
            o1.a(""),
            StringAppender.appendEscapedString(
                "",
                StringBuilder().append(TAG).append(' ').append(o1.a(""))
                    .append(o1.a("")).append(adInfo.E()),
                adUnitId
            )
                .append(o1.a("")).append(container).append(o1.a(""))
                .append(container?.visibility).append(o1.a(""))
                .append(nativeAdView?.hashCode() ?: 0).toString()
        )
        // The container is written back, even when it is null, so later shows and release find it.
        // release empties this container.
        secondaryContainers[adUnitId] = container
        // validateDisplayArgs receives values that may be null. When it returns true, this method
        // stops without showing anything.
        if (validateDisplayArgs(listener, nativeAdView, container, adInfo, callback)) return
        try {
            // The placement is built from the MaxAd stored by onNativeAdLoaded and set on the
            // loader before the view is attached.
            val placement = MaxAdHelper.buildPlacement(nativeAdData[adUnitId], adInfo.a(o1.a("")), context)
            nativeAdLoader?.setPlacement(placement)
            AppLog.log(
                o1.a(""),
                TAG + " " + o1.a("") + o1.a("") + placement + ")"
            )
            // The close button releases this ad, which empties the container and destroys the
            // loader. If the layout lacks that id, findViewById yields null and the call throws
            // into the catch below.
            nativeAdView!!.findViewById<View>(R.id.mbridge_native_close).setOnClickListener {
                release(adInfo)
            }
            // addView throws IllegalStateException for a child that still has a parent, which can
            // happen when the same view is shown again. The view therefore goes through
            // detachViews before it is added.
            detachViews(container, nativeAdView)
            container!!.addView(nativeAdView)
            // Success is reported through the native listener, which passes events on to the
            // AdCallback it was built with.
            listener!!.onLoadComplete(TAG, o1.a(""))
        } catch (exception: Exception) {
            // Any exception becomes an SdkError, including a null view, container or listener hit
            // by the !! operators. The error is sent to the listener only when one is stored.
            val adError = SdkError(ExceptionFormatter.format(exception))
            AppLog.log(
                o1.a(""),
                TAG + " " + o1.a("") + o1.a("") + adError
            )
            listener?.onError(TAG, o1.a(""), adError)
        }
    }

    // Loads a banner ad.
    override fun loadBanner(context: Context, adInfo: AdInstance, callback: AdCallback) {
        val adUnitId = AdIdentifierResolver.resolve("", context, "", adInfo, "", callback)
        val container = adInfo.adSession.i()
        // A new BannerCallback replaces any earlier one for this id, so its firstLoad flag starts
        // over. No notifyIfActive check is made for banners.
        val listener = BannerCallback(callback, adInfo)
        bannerListeners[adUnitId] = listener
        try {
            AppLog.log(
                o1.a(""),
                TAG + o1.a("") + o1.a("") + o1.a("") + adInfo.E() +
                    o1.a("") + adUnitId + o1.a("") + context
            )
            // A null container leaves any container saved earlier for this id in place.
            if (container != null) {
                primaryContainers[adUnitId] = container
            }
            // The banner view is built with the application context. Width -1 is MATCH_PARENT, and
            // the height comes from R.dimen.banner_height, or 0 when resources are missing.
            val adView = MaxAdView(adUnitId, context.applicationContext)
            val height = context.resources?.getDimensionPixelSize(R.dimen.banner_height) ?: 0
            adView.setListener(listener)
            adView.layoutParams = FrameLayout.LayoutParams(-1, height)
            EventTracker.updateExtraParameter(context, adView, adUnitId, adInfo.config.N())
            // The view is stored before loadAd because BannerCallback.onAdLoaded looks it up by id
            // to stop auto refresh after the first load.
            bannerViews[adUnitId] = adView
            adView.loadAd()
        } catch (exception: Exception) {
            AppLog.logError(
                o1.a(""),
                StringAppender.appendEscapedString(
                    "",
                    StringBuilder().append(TAG).append(' ').append(o1.a("")).append(o1.a(""))
                        .append(adInfo.E()),
                    adUnitId
                ).append(o1.a("")).append(ExceptionFormatter.format(exception)).toString()
            )
            // A failure here reaches the AdCallback through the listener's onLoadError, unlike the
            // interstitial, rewarded and app open loaders, which call onLoadFailed directly.
            listener.onLoadError(TAG, o1.a(""), ErrorCodes(ExceptionFormatter.format(exception)))
        }
    }

    // Loads an interstitial ad.
    override fun loadInterstitial(context: Context, adInfo: AdInstance, callback: AdCallback) {
        val adUnitId = AdIdentifierResolver.resolve("", context, "", adInfo, "", callback)
        val existing = interstitialListeners[adUnitId]
        // When notifyIfActive returns true for the stored listener, the call ends without creating
        // a new ad.
        if (notifyIfActive(existing, adInfo, callback)) return
        // The old listener's retry is cancelled before it is replaced. That retry calls loadAd on
        // whatever ad is stored under this id, which would be the one created below.
        existing?.cancelRetry()
        val listener = InterstitialCallback(callback, adInfo)
        interstitialListeners[adUnitId] = listener
        try {
            AppLog.log(
                o1.a(""),
                TAG + o1.a("") + o1.a("") + o1.a("") + adInfo.E() +
                    o1.a("") + adUnitId + o1.a("") + context
            )
            // MaxInterstitialAd receives the context as passed, while the banner and native
            // loaders use the application context.
            val interstitialAd = MaxInterstitialAd(adUnitId, context)
            interstitialAd.setListener(listener)
            EventTracker.updateExtraParameter(context, interstitialAd, adUnitId, adInfo.config.N())
            // The ad is stored before loadAd so that isAdReady and the retry in
            // InterstitialCallback can find it under this id.
            interstitialAds[adUnitId] = interstitialAd
            interstitialAd.loadAd()
        } catch (exception: Exception) {
            AppLog.logError(
                o1.a(""),
                StringAppender.appendEscapedString(
                    "",
                    StringBuilder().append(TAG).append(' ').append(o1.a(""))
                        .append(o1.a("")).append(adInfo.E()),
                    adUnitId
                ).append(o1.a("")).append(ExceptionFormatter.format(exception)).toString()
            )
            // Construction failures go straight to callback.onLoadFailed and skip the listener's
            // once-only load report.
            callback.onLoadFailed(adInfo, ErrorCodes(ExceptionFormatter.format(exception)))
        }
    }

    // Shows an app open ad.
    override fun showAppOpen(context: Context, adInfo: AdInstance, callback: AdCallback) {
        val adUnitId = AdIdentifierResolver.resolve("", context, "", adInfo, "", callback)
        InfoLogger.logInfo(
            "",
            StringAppender.appendEscapedString(
                "",
                StringBuilder().append(TAG).append(' ').append(o1.a(""))
                    .append(o1.a("")).append(adInfo.E()),
                adUnitId
            ),
            AppLog,
            o1.a("")
        )
        // isAdReady picks its map from adInfo's format. It checks appOpenAds only when that format
        // equals AdFormat.splash().
        val appOpenAd = appOpenAds[adUnitId]
        if (isAdReady(adInfo)) {
            val placementKey = adInfo.a(o1.a(""))
            val placement = MaxAdHelper.buildPlacement(appOpenAdData[adUnitId], placementKey, context)
            // A non-empty key shows the ad with the composed placement, otherwise without one. The
            // placement is built and logged in both cases.
            if (placementKey.length > 0) {
                appOpenAd?.showAd(placement)
            } else {
                appOpenAd?.showAd()
            }
            AppLog.log(
                o1.a(""),
                CharStringBuilder.newBuilderWithChar(TAG, ' ').append(o1.a("")).append(o1.a("")).append(placement)
                    .append(')').toString()
            )
        } else {
            InfoLogger.logInfo("", CharStringBuilder.newBuilderWithChar(TAG, ' ').append(o1.a("")), AppLog, o1.a(""))
            // When the ad is not ready, SdkError is dispatched to the callback with adInfo and
            // nothing is shown.
            EventDispatcher.dispatch(SdkError, callback, adInfo)
        }
    }

    // Shows an interstitial ad.
    override fun showInterstitial(context: Context, adInfo: AdInstance, callback: AdCallback) {
        val adUnitId = AdIdentifierResolver.resolve("", context, "", adInfo, "", callback)
        InfoLogger.logInfo(
            "",
            StringAppender.appendEscapedString(
                "",
                StringBuilder().append(TAG).append(' ').append(o1.a(""))
                    .append(o1.a("")).append(adInfo.E()),
                adUnitId
            ),
            AppLog,
            o1.a("")
        )
        val interstitialAd = interstitialAds[adUnitId]
        // For the interstitial format, readiness needs a stored ad whose isReady is true; a
        // MaxInterstitialAd that is still loading counts as not ready.
        if (isAdReady(adInfo)) {
            val placementKey = adInfo.a(o1.a(""))
            // If InterstitialCallback.onAdLoaded has stored no MaxAd, buildPlacement writes "null"
            // in the placement position.
            val placement = MaxAdHelper.buildPlacement(interstitialAdData[adUnitId], placementKey, context)
            if (placementKey.length > 0) {
                interstitialAd?.showAd(placement)
            } else {
                interstitialAd?.showAd()
            }
            AppLog.log(
                o1.a(""),
                CharStringBuilder.newBuilderWithChar(TAG, ' ').append(o1.a("")).append(o1.a("")).append(placement)
                    .append(')').toString()
            )
        } else {
            InfoLogger.logInfo("", CharStringBuilder.newBuilderWithChar(TAG, ' ').append(o1.a("")), AppLog, o1.a(""))
            // This failure goes through EventDispatcher instead of InterstitialCallback, since MAX
            // was never asked to display anything.
            EventDispatcher.dispatch(SdkError, callback, adInfo)
        }
    }

    // Shows a loaded banner inside its container.
    override fun showBanner(context: Context, adInfo: AdInstance, callback: AdCallback) {
        val adUnitId = AdIdentifierResolver.resolve("", context, "", adInfo, "", callback)
        var container = adInfo.adSession.i()
        // Without a container from adSession.i(), the banner falls back to the one saved by
        // loadBanner or an earlier show.
        if (container == null) {
            AppLog.log(
                o1.a(""),
                TAG + " " + o1.a("") + o1.a("") + container + ")"
            )
            container = primaryContainers[adUnitId]
        }
        val adView = bannerViews[adUnitId]
        val listener = bannerListeners[adUnitId]
        AppLog.log(
            o1.a(""),
            StringAppender.appendEscapedString(
                "",
                StringBuilder().append(TAG).append(' ').append(o1.a(""))
                    .append(o1.a("")).append(adInfo.E()),
                adUnitId
            )
                .append(o1.a("")).append(container).append(o1.a(""))
                .append(container?.visibility).append(o1.a(""))
                .append(adView?.hashCode() ?: 0).toString()
        )
        // validateDisplayArgs decides whether the listener, view and container allow a show. When
        // it returns true, nothing is attached.
        if (validateDisplayArgs(listener, adView, container, adInfo, callback)) return
        try {
            val placement = MaxAdHelper.buildPlacement(bannerAdData[adUnitId], adInfo.a(o1.a("")), context)
            // The placement is set and auto refresh restarted before attaching the view, because
            // BannerCallback.onAdLoaded stops refresh after the first load.
            adView?.setPlacement(placement)
            AppLog.log(
                o1.a(""),
                TAG + " " + o1.a("") + o1.a("") + placement + ")"
            )
            adView?.startAutoRefresh()
            // The container is stored again so that release empties the one this banner was last
            // attached to.
            primaryContainers[adUnitId] = container
            attachBannerView(context, adView, container, adInfo)
            // reportShown clears firstLoad. After that, refresh loads are reported while the
            // listener is active instead of being treated as first loads.
            listener!!.reportShown()
        } catch (exception: Exception) {
            // Exceptions, including a null listener reached by !!, become an SdkError passed to
            // the listener when one exists.
            val adError = SdkError(ExceptionFormatter.format(exception))
            AppLog.log(
                o1.a(""),
                TAG + " " + o1.a("") + o1.a("") + adError
            )
            listener?.onError(TAG, o1.a(""), adError)
        }
    }

    // Loads an app open ad.
    override fun loadAppOpen(context: Context, adInfo: AdInstance, callback: AdCallback) {
        val adUnitId = AdIdentifierResolver.resolve("", context, "", adInfo, "", callback)
        // The stored listener goes to notifyIfActive. When it returns true, no app open ad is
        // created or loaded.
        if (notifyIfActive(appOpenListeners[adUnitId], adInfo, callback)) return
        val listener = AppOpenCallback(callback, adInfo)
        appOpenListeners[adUnitId] = listener
        try {
            AppLog.log(
                o1.a(""),
                TAG + o1.a("") + o1.a("") + o1.a("") + adInfo.E() +
                    o1.a("") + adUnitId + o1.a("") + context
            )
            // MaxAppOpenAd takes the AppLovinSdk instance for this context instead of a context.
            val appOpenAd = MaxAppOpenAd(adUnitId, AppLovinSdk.getInstance(context))
            appOpenAd.setListener(listener)
            EventTracker.updateExtraParameter(context, appOpenAd, adUnitId, adInfo.config.N())
            appOpenAds[adUnitId] = appOpenAd
            appOpenAd.loadAd()
        } catch (exception: Exception) {
            AppLog.logError(
                o1.a(""),
                StringAppender.appendEscapedString(
                    "",
                    StringBuilder().append(TAG).append(' ').append(o1.a(""))
                        .append(o1.a("")).append(adInfo.E()),
                    adUnitId
                ).append(o1.a("")).append(ExceptionFormatter.format(exception)).toString()
            )
            // As with the other full-screen loaders, a construction exception is reported straight
            // to the callback.
            callback.onLoadFailed(adInfo, ErrorCodes(ExceptionFormatter.format(exception)))
        }
    }

    // Loads a rewarded ad.
    override fun loadRewarded(context: Context, adInfo: AdInstance, callback: AdCallback) {
        val adUnitId = AdIdentifierResolver.resolve("", context, "", adInfo, "", callback)
        val existing = rewardedListeners[adUnitId]
        if (notifyIfActive(existing, adInfo, callback)) return
        // The previous listener's retry is cancelled first. Otherwise it could call loadAd on the
        // rewarded ad stored below.
        existing?.cancelRetry()
        val listener = RewardedCallback(callback, adInfo)
        rewardedListeners[adUnitId] = listener
        try {
            AppLog.log(
                o1.a(""),
                TAG + o1.a("") + o1.a("") + o1.a("") + adInfo.E() +
                    o1.a("") + adUnitId + o1.a("") + context
            )
            // MaxRewardedAd.getInstance returns one shared object per ad unit id. setListener
            // therefore replaces the listener of any earlier load for this id.
            val rewardedAd = MaxRewardedAd.getInstance(adUnitId, context)
            rewardedAd.setListener(listener)
            EventTracker.updateExtraParameter(context, rewardedAd!!, adUnitId, adInfo.config.N())
            rewardedAds[adUnitId] = rewardedAd
            rewardedAd.loadAd()
        } catch (exception: Exception) {
            AppLog.logError(
                o1.a(""),
                StringAppender.appendEscapedString(
                    "",
                    StringBuilder().append(TAG).append(' ').append(o1.a(""))
                        .append(o1.a("")).append(adInfo.E()),
                    adUnitId
                ).append(o1.a("")).append(ExceptionFormatter.format(exception)).toString()
            )
            callback.onLoadFailed(adInfo, ErrorCodes(ExceptionFormatter.format(exception)))
        }
    }

    // Shows a rewarded ad.
    override fun showRewarded(context: Context, adInfo: AdInstance, callback: AdCallback) {
        val adUnitId = AdIdentifierResolver.resolve("", context, "", adInfo, "", callback)
        InfoLogger.logInfo(
            "",
            StringAppender.appendEscapedString(
                "",
                StringBuilder().append(TAG).append(' ').append(o1.a(""))
                    .append(o1.a("")).append(adInfo.E()),
                adUnitId
            ),
            AppLog,
            o1.a("")
        )
        val rewardedAd = rewardedAds[adUnitId]
        // For the rewarded format, readiness needs a stored ad whose isReady is true.
        if (isAdReady(adInfo)) {
            val placementKey = adInfo.a(o1.a(""))
            // The placement uses the MaxAd stored by RewardedCallback.onAdLoaded; a missing one
            // puts "null" in the placement position.
            val placement = MaxAdHelper.buildPlacement(rewardedAdData[adUnitId], placementKey, context)
            if (placementKey.length > 0) {
                rewardedAd?.showAd(placement)
            } else {
                rewardedAd?.showAd()
            }
            AppLog.log(
                o1.a(""),
                CharStringBuilder.newBuilderWithChar(TAG, ' ').append(o1.a("")).append(o1.a("")).append(placement)
                    .append(')').toString()
            )
        } else {
            InfoLogger.logInfo("", CharStringBuilder.newBuilderWithChar(TAG, ' ').append(o1.a("")), AppLog, o1.a(""))
            // When no ready ad exists, the callback receives SdkError and the reward flow never
            // starts.
            EventDispatcher.dispatch(SdkError, callback, adInfo)
        }
    }

    // Loads a native ad into a view built from the configured layout.
    override fun loadNative(context: Context, adInfo: AdInstance, callback: AdCallback) {
        val adUnitId = AdIdentifierResolver.resolve("", context, "", adInfo, "", callback)
        // The NativeCallback is stored before anything can fail, so both the catch below and
        // showNative can reach it.
        val listener = NativeCallback(callback, adInfo)
        nativeListeners[adUnitId] = listener
        try {
            val container = adInfo.adSession.i()
            // The value from adSession.j() is passed to createNativeAdView as the layout to
            // inflate and bind.
            val layoutId = adInfo.adSession.j()
            if (container != null) {
                secondaryContainers[adUnitId] = container
            }
            AppLog.log(
                o1.a(""),
                StringBuilder().append(TAG).append(o1.a("")).append(o1.a(""))
                    .append(o1.a("")).append(adInfo.E()).append(o1.a("")).append(adUnitId)
                    .append(o1.a("")).append(context).append(o1.a("")).append(container)
                    .append(o1.a("")).append(layoutId).append(o1.a(""))
                    .append(container?.visibility).toString()
            )
            val nativeAdLoader = MaxNativeAdLoader(adUnitId, context.applicationContext)
            // The loader receives the inner MaxNativeAdListener from adListener(), since
            // NativeCallback itself implements no MAX listener interface.
            nativeAdLoader.setNativeAdListener(listener.adListener())
            EventTracker.updateExtraParameter(context, nativeAdLoader, adUnitId, adInfo.config.N())
            // The loader is stored before the view is built, so isAdReady finds a loader for this
            // id even when view creation fails below.
            nativeAdLoaders[adUnitId] = nativeAdLoader
            val nativeAdView = MaxAdHelper.createNativeAdView(context.applicationContext, layoutId)
            if (nativeAdView != null) {
                // MAX fills the supplied view. A null view is reported through the listener as
                // ErrorCodes.o(), and no load starts.
                nativeAdLoader.loadAd(nativeAdView)
            } else {
                val adError = ErrorCodes.o()
                AppLog.log(
                    o1.a(""),
                    TAG + " " + o1.a("") + " " + adError + o1.a("") + nativeAdView
                )
                listener.onLoadError(TAG, o1.a(""), adError)
            }
        } catch (exception: Exception) {
            AppLog.logError(
                o1.a(""),
                StringAppender.appendEscapedString(
                    "",
                    StringBuilder().append(TAG).append(' ').append(o1.a("")).append(o1.a(""))
                        .append(adInfo.E()),
                    adUnitId
                ).append(o1.a("")).append(ExceptionFormatter.format(exception)).toString()
            )
            // Thrown exceptions reach the AdCallback through the listener's onLoadError, the same
            // way banner failures do.
            listener.onLoadError(TAG, o1.a(""), ErrorCodes(ExceptionFormatter.format(exception)))
        }
    }

    override fun sdkVersion(): String {
        // Returns the version constant of the bundled AppLovin SDK, which also appears in the
        // initialize completion log.
        return AppLovinSdk.VERSION
    }

    // Removes a banner or native ad and forgets its state.
    override fun release(adInfo: AdInstance) {
        // release uses adInfo.adUnitId directly instead of AdIdentifierResolver. Entries are
        // cleared only where this id equals the key the load stored under.
        val adUnitId = adInfo.adUnitId
        val adFormat = adInfo.q()
        AppLog.log(
            o1.a(""),
            StringAppender.appendEscapedString(
                "",
                StringBuilder().append(TAG).append(' ').append(o1.a("")),
                adUnitId
            ).append(o1.a("")).append(adFormat).toString()
        )
        // The first branch clears the banner maps and the second the native maps. Any other format
        // leaves every map untouched.
        if (StateChecker.isCurrent(AdFormat, adFormat)) {
            val container = primaryContainers[adUnitId]
            container?.removeAllViews()
            bannerListeners.remove(adUnitId)
            // The view is destroyed before its entry is nulled. A null bannerViews entry also
            // makes isAdReady return false for the banner branch.
            bannerViews[adUnitId]?.destroy()
            bannerViews[adUnitId] = null
            bannerAdData[adUnitId] = null
        } else if (FormatEquality.isFormatC(AdFormat, adFormat)) {
            val container = secondaryContainers[adUnitId]
            container?.removeAllViews()
            val listener = nativeListeners[adUnitId]
            // The native listener hears onDismissed before it is removed, so a close-button
            // release is reported as a dismissal.
            listener?.onDismissed(TAG, o1.a(""))
            nativeListeners.remove(adUnitId)
            // The loaded native ad is destroyed through its loader, then the loader itself, and
            // only then are the three references dropped. With no stored ad, the first call
            // receives null.
            nativeAdLoaders[adUnitId]?.destroy(nativeAdData[adUnitId])
            nativeAdLoaders[adUnitId]?.destroy()
            nativeAdLoaders[adUnitId] = null
            nativeAdData[adUnitId] = null
            nativeAdViews[adUnitId] = null
        }
    }

    // Initializes the AppLovin SDK once and reports the resulting state.
    override fun initialize(context: Context, adInfo: AdInstance, initCallback: InitCallback) {
        // An already initialized SDK answers success at once, without touching initListener or
        // displayState.
        if (isSdkInitialized(context)) {
            initCallback.onResult(InitState.success())
            return
        }
        // The latest request hears how the start ends (a start tried again after a failure has a new one).
        initListener = initCallback
        val sdkKey = adInfo.b(a1.b.a.S())
        // A blank key fails at once with ErrorCodes.a() and sets displayState to failed. A later
        // call with a usable key can therefore start again.
        if (sdkKey.isBlank()) {
            ErrorLogger.logError("", StringBuilder().append(TAG), AppLog, o1.a(""))
            displayState = InitState.failed()
            initCallback.onResult(displayState, ErrorCodes.a())
            return
        }
        // This caller gets the loading state now. Because it is already in initListener, it also
        // gets the completion later, and an earlier waiting caller hears nothing more.
        if (displayState == InitState.loading()) {
            initCallback.onResult(displayState)
            return
        }
        displayState = InitState.loading()
        // startTime goes to AdapterEvents.reportMaxStart on both the success and the exception
        // path.
        val startTime = System.currentTimeMillis()
        try {
            AppLog.log(o1.a(""), TAG + o1.a("") + sdkKey + "]")
            val configuration = InitConfigFactory.newBuilder(sdkKey, context)
                .setMediationProvider(o1.a(""))
                .build()
            val appLovinSdk = AppLovinSdk.getInstance(context)
            // Verbose logging follows AppLog's debug flag, and the user identifier is set on the
            // SDK settings before initialize is called.
            appLovinSdk.settings.setVerboseLogging(AppLog.isDebugEnabled())
            appLovinSdk.settings.setUserIdentifier(UserIds.getUserIdentifier(context))
            // The completion lambda runs later, from the SDK. It marks success and reports to
            // whichever listener initListener holds at that moment.
            appLovinSdk.initialize(configuration) { sdkConfiguration ->
                AppLog.log(
                    o1.a(""),
                    TAG + o1.a("") + sdkConfiguration + o1.a("") + sdkVersion()
                )
                AdapterEvents.reportMaxStart(1, startTime)
                displayState = InitState.success()
                initListener?.onResult(displayState)
            }
        } catch (exception: Exception) {
            // Only exceptions thrown while building the configuration or starting the SDK land
            // here. They set failed, so a later call can try again.
            ExceptionLogger.logException(exception, StringBuilder().append(TAG).append(o1.a("")), AppLog, o1.a(""))
            AdapterEvents.reportMaxStart(0, startTime)
            displayState = InitState.failed()
            initListener?.onResult(displayState, ExceptionFormatter.format(exception))
        }
    }

    override fun isSdkInitialized(context: Context): Boolean {
        // Reads the SDK's own flag, so initialize skips everything once any caller has started the
        // SDK successfully.
        return AppLovinSdk.getInstance(context).isInitialized
    }

    override fun sdkName(): String {
        return o1.a("")
    }

    // Whether the ad for this unit is loaded and can be shown.
    override fun isAdReady(adInfo: AdInstance): Boolean {
        val adUnitId = adInfo.adUnitId
        val adFormat = adInfo.q()
        // Interstitial, rewarded and splash need a stored ad whose isReady is true. The banner and
        // native branches only need a stored view or loader, which exist once loading has started.
        // Any other format returns false.
        if (adFormat == AdFormat.interstitial()) {
            val interstitialAd = interstitialAds[adUnitId]
            if (interstitialAd != null && interstitialAd.isReady) {
                return true
            }
        } else if (adFormat == AdFormat.rewarded()) {
            val rewardedAd = rewardedAds[adUnitId]
            if (rewardedAd != null && rewardedAd.isReady) {
                return true
            }
        } else if (StateChecker.isCurrent(AdFormat, adFormat)) {
            if (bannerViews[adUnitId] != null) {
                return true
            }
        } else if (FormatEquality.isFormatC(AdFormat, adFormat)) {
            if (nativeAdLoaders[adUnitId] != null) {
                return true
            }
        } else if (adFormat == AdFormat.splash()) {
            val appOpenAd = appOpenAds[adUnitId]
            if (appOpenAd != null && appOpenAd.isReady) {
                return true
            }
        }
        return false
    }

    /**
     * Listens to one MaxAdView. firstLoad separates the first load, reported to the AdCallback as
     * loaded, from refresh loads after the banner has been shown.
     */
    class BannerCallback(listener: AdCallback, adInfo: AdInstance) : BaseAdListener(listener, adInfo), MaxAdViewAdListener {
        private var firstLoad = true

        override fun onAdClicked(ad: MaxAd) {
            AppLog.log(
                o1.a(""),
                OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).append(ad)
                    .toString()
            )
            callback.onClicked(this@BannerCallback.ad)
        }

        override fun onAdCollapsed(ad: MaxAd) {
            AppLog.log(
                o1.a(""),
                OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a(""))
                    .append(ad).toString()
            )
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            val adError = AdError.fromMaxError(error)
            DetailLogger.logWithDetail("", OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), adError, AppLog, o1.a(""))
            // Display failures are passed to onFailed with the error converted from MaxError.
            onFailed(adError)
        }

        override fun onAdExpanded(ad: MaxAd) {
            AppLog.log(
                o1.a(""),
                OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).append(ad)
                    .toString()
            )
        }

        override fun onAdHidden(ad: MaxAd) {
            AppLog.log(
                o1.a(""),
                OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).append(ad)
                    .toString()
            )
            // Hiding the expanded banner ends this ad through finish().
            finish()
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            val adError = AdError.fromMaxError(error)
            DetailLogger.logWithDetail("", OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), adError, AppLog, o1.a(""))
            // Only the first failure reaches the AdCallback. Unlike the full-screen callbacks,
            // banners schedule no retry here.
            if (!isLoadReported()) {
                setLoadReported(true)
                // No MaxAd parameter is in scope here, so ad is the listener's AdInstance.
                callback.onLoadFailed(ad, adError)
            }
        }

        override fun onAdLoaded(ad: MaxAd) {
            AppLog.log(
                o1.a(""),
                OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).append(ad)
                    .toString()
            )
            // Every load, including each refresh, replaces the stored MaxAd and reports revenue
            // again.
            bannerAdData[adUnitId] = ad
            MaxAdHelper.reportRevenue(platformName, ad, this@BannerCallback.ad)
            if (firstLoad) {
                // The first load only reports success; refreshing starts once the banner is shown.
                val adView = bannerViews[adUnitId]
                // stopAutoRefresh needs the view that loadBanner stored under this id before
                // calling loadAd.
                adView?.stopAutoRefresh()
                callback.onLoaded(this@BannerCallback.ad)
            } else if (isActive) {
                AppLog.log(
                    o1.a(""),
                    TAG + " " + o1.a("") + " " + adType + o1.a("") + ad
                )
                reportShown()
            }
        }

        /**
         * Called by showBanner and by refresh loads. firstLoad is never set back to true, so the
         * first-load branch runs at most once per callback.
         */
        fun reportShown() {
            firstLoad = false
            InfoLogger.logInfo("", OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), AppLog, o1.a(""))
            onLoaded()
        }

        override fun onAdDisplayed(ad: MaxAd) {
        }
    }

    /**
     * Listens to one MaxInterstitialAd. A load is reported to the AdCallback, display through
     * onLoaded() and hiding through finish().
     */
    class InterstitialCallback(listener: AdCallback, adInfo: AdInstance) : BaseAdListener(listener, adInfo), MaxAdListener {

        override fun onAdClicked(ad: MaxAd) {
            AppLog.log(
                o1.a(""),
                OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).append(ad)
                    .toString()
            )
            callback.onClicked(this@InterstitialCallback.ad)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            val adError = AdError.fromMaxError(error)
            DetailLogger.logWithDetail("", OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), adError, AppLog, o1.a(""))
            onFailed(adError)
        }

        override fun onAdDisplayed(ad: MaxAd) {
            AppLog.log(
                o1.a(""),
                OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a(""))
                    .append(ad).toString()
            )
            // Display, not load, triggers the no-argument onLoaded().
            onLoaded()
        }

        override fun onAdHidden(ad: MaxAd) {
            AppLog.log(
                o1.a(""),
                OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).append(ad)
                    .toString()
            )
            finish()
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            val adError = AdError.fromMaxError(error)
            DetailLogger.logWithDetail("", OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), adError, AppLog, o1.a(""))
            // Only the first failure is reported to the AdCallback, so a retry that fails again
            // stays silent apart from the log.
            if (!isLoadReported()) {
                setLoadReported(true)
                callback.onLoadFailed(ad, adError)
            }
            // A reload is scheduled after every failure. The block looks the ad up by the adUnitId
            // that MAX passed in, which shadows the field of the same name.
            scheduleRetry {
                AppLog.log(
                    o1.a(""),
                    OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType)
                        .append(o1.a("")).toString()
                )
                val interstitialAd = interstitialAds[adUnitId]
                interstitialAd?.loadAd()
            }
        }

        override fun onAdLoaded(ad: MaxAd) {
            AppLog.log(
                o1.a(""),
                OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).append(ad)
                    .toString()
            )
            // The MaxAd is stored before the callback hears of the load, so a show started from
            // that event finds it for the placement.
            interstitialAdData[adUnitId] = ad
            MaxAdHelper.reportRevenue(platformName, ad, this@InterstitialCallback.ad)
            callback.onLoaded(this@InterstitialCallback.ad)
        }
    }

    /**
     * Implements no MAX interface itself. The object below does, and it uses the constructor's
     * listener and adInfo directly.
     */
    class NativeCallback(listener: AdCallback, adInfo: AdInstance) : BaseAdListener(listener, adInfo) {

        private val nativeAdListener = object : MaxNativeAdListener() {
            override fun onNativeAdExpired(ad: MaxAd) {
                AppLog.log(
                    o1.a(""),
                    OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType)
                        .append(o1.a("")).append(ad).toString()
                )
            }

            // Both the filled view and the MaxAd are stored under this id before the AdCallback
            // hears of the load, so showNative can find them.
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                AppLog.log(
                    o1.a(""),
                    OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType)
                        .append(o1.a("")).append(ad).toString()
                )
                nativeAdData[adUnitId] = ad
                nativeAdViews[adUnitId] = nativeAdView
                MaxAdHelper.reportRevenue(platformName, ad, adInfo)
                listener.onLoaded(adInfo)
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                AppLog.log(
                    o1.a(""),
                    OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType)
                        .append(o1.a("")).append(ad).toString()
                )
                // Clicks go straight to the AdCallback with the AdInstance, with no extra state
                // change.
                listener.onClicked(adInfo)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                val adError = AdError.fromMaxError(error)
                DetailLogger.logWithDetail(
                    "",
                    OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType),
                    adError,
                    AppLog,
                    o1.a("")
                )
                // As for banners, only the first failure is reported, and native loads schedule no
                // retry.
                if (!isLoadReported()) {
                    setLoadReported(true)
                    listener.onLoadFailed(adInfo, adError)
                }
            }
        }

        fun adListener(): MaxNativeAdListener {
            return nativeAdListener
        }
    }

    /**
     * Listens to the shared MaxRewardedAd for one id. Load, display and hide follow the
     * interstitial pattern, and two more events drive the reward flow.
     */
    class RewardedCallback(listener: AdCallback, adInfo: AdInstance) : BaseAdListener(listener, adInfo), MaxRewardedAdListener {

        override fun onAdClicked(ad: MaxAd) {
            AppLog.log(
                o1.a(""),
                OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).append(ad)
                    .toString()
            )
            callback.onClicked(this@RewardedCallback.ad)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            val adError = AdError.fromMaxError(error)
            DetailLogger.logWithDetail("", OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), adError, AppLog, o1.a(""))
            onFailed(adError)
        }

        override fun onAdDisplayed(ad: MaxAd) {
            AppLog.log(
                o1.a(""),
                OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a(""))
                    .append(ad).toString()
            )
            // A display reports through onLoaded(), while the load itself was reported earlier in
            // onAdLoaded.
            onLoaded()
        }

        override fun onAdHidden(ad: MaxAd) {
            AppLog.log(
                o1.a(""),
                OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).append(ad)
                    .toString()
            )
            finish()
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            val adError = AdError.fromMaxError(error)
            DetailLogger.logWithDetail("", OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), adError, AppLog, o1.a(""))
            if (!isLoadReported()) {
                setLoadReported(true)
                callback.onLoadFailed(ad, adError)
            }
            // After every failure, a reload of the rewarded ad stored under the id MAX passed in
            // is scheduled.
            scheduleRetry {
                AppLog.log(
                    o1.a(""),
                    OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a(""))
                        .toString()
                )
                val rewardedAd = rewardedAds[adUnitId]
                rewardedAd?.loadAd()
            }
        }

        override fun onAdLoaded(ad: MaxAd) {
            AppLog.log(
                o1.a(""),
                OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).append(ad)
                    .toString()
            )
            // The MaxAd is stored for the placement string before revenue is reported and the
            // callback is told.
            rewardedAdData[adUnitId] = ad
            MaxAdHelper.reportRevenue(platformName, ad, this@RewardedCallback.ad)
            callback.onLoaded(this@RewardedCallback.ad)
        }

        override fun onRewardedVideoCompleted(ad: MaxAd) {
            AppLog.log(
                o1.a(""),
                OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType)
                    .append(o1.a("")).append(ad).toString()
            )
            // Video completion calls notifyOnce(), while the reward event below calls markReady().
            notifyOnce()
        }

        override fun onRewardedVideoStarted(ad: MaxAd) {
            AppLog.log(
                o1.a(""),
                OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType)
                    .append(o1.a("")).append(ad).toString()
            )
        }

        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            AppLog.log(
                o1.a(""),
                OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType)
                    .append(o1.a("")).append(reward).append(' ').append(ad)
                    .append(' ').toString()
            )
            // The reward amount appears only in the log. markReady() receives no reward data.
            markReady()
        }
    }

    /**
     * Listens to one MaxAppOpenAd and mirrors InterstitialCallback, including the retry after a
     * failed load.
     */
    class AppOpenCallback(listener: AdCallback, adInfo: AdInstance) : BaseAdListener(listener, adInfo), MaxAdListener {

        override fun onAdClicked(ad: MaxAd) {
            AppLog.log(
                o1.a(""),
                OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).append(ad)
                    .toString()
            )
            callback.onClicked(this@AppOpenCallback.ad)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            val adError = AdError.fromMaxError(error)
            DetailLogger.logWithDetail("", OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), adError, AppLog, o1.a(""))
            onFailed(adError)
        }

        override fun onAdDisplayed(ad: MaxAd) {
            AppLog.log(
                o1.a(""),
                OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a(""))
                    .append(ad).toString()
            )
            // Display, not load, triggers the no-argument onLoaded().
            onLoaded()
        }

        override fun onAdHidden(ad: MaxAd) {
            AppLog.log(
                o1.a(""),
                OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).append(ad)
                    .toString()
            )
            finish()
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            val adError = AdError.fromMaxError(error)
            DetailLogger.logWithDetail("", OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType), adError, AppLog, o1.a(""))
            if (!isLoadReported()) {
                setLoadReported(true)
                callback.onLoadFailed(ad, adError)
            }
            // A reload is scheduled after every failure. It finds the app open ad by the id MAX
            // passed in, so it reloads the object stored by loadAppOpen.
            scheduleRetry {
                AppLog.log(
                    o1.a(""),
                    OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a(""))
                        .toString()
                )
                val appOpenAd = appOpenAds[adUnitId]
                appOpenAd?.loadAd()
            }
        }

        override fun onAdLoaded(ad: MaxAd) {
            AppLog.log(
                o1.a(""),
                OptionEscapedAppender.appendEscapedChar(MaxNetworkAdapter, "", OptionSeparatorAppender.appendSeparatorChar(StringBuilder(), ' '), ' ').append(adType).append(o1.a("")).append(ad)
                    .toString()
            )
            // The MaxAd is stored before the callback hears of the load, so showAppOpen can build
            // its placement from it.
            appOpenAdData[adUnitId] = ad
            MaxAdHelper.reportRevenue(platformName, ad, this@AppOpenCallback.ad)
            callback.onLoaded(this@AppOpenCallback.ad)
        }
    }
}
