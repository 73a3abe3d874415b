/*
 * Connects a mediation layer to the Google Mobile Ads SDK for interstitial, rewarded, banner,
 * native and app-open ads. Each load method creates a callback holder for the ad unit id, stores
 * it in a listener map and starts an SDK request. The holder's callbacks put the loaded ad into
 * the matching ad map, attach full-screen, paid-event and click handling, and report back through
 * AdCallback. Show methods later look up the same ad unit id for the stored ad, and for banner and
 * native also a container view, so a load must come before a show for that id. initialize records
 * SDK startup in displayState, which isSdkInitialized reads.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import defpackage.R
import unnamed.ExceptionFormatter
import unnamed.AppLog as Logger
import unnamed.MediationError

/**
 * A singleton, so every map below is process-wide state shared by all callers, and each is keyed
 * only by ad unit id: a second load for the same id overwrites the first entry in that map.
 */
object AdMobNetworkAdapter : AdViewPresenter() {

    private val TAG = AdMobNetworkAdapter::class.java.simpleName

    @JvmStatic
    fun getTag(): String = TAG

    // Loaded ads, keyed by ad unit id
    private var rewardedAds: HashMap<String, RewardedAd> = HashMap()
    private var interstitialAds: HashMap<String, InterstitialAd> = HashMap()
    /**
     * Values may be null because release writes null here instead of removing the key, so a null
     * check (as in isAdReady) is the only test for an absent banner.
     */
    private var bannerViews: HashMap<String, AdView?> = HashMap()
    private var appOpenAds: HashMap<String, AppOpenAd> = HashMap()
    /**
     * Set to null by release and by a failed native load, which makes isAdReady report false for
     * that id while the key stays in the map.
     */
    private var nativeAds: HashMap<String, NativeAd?> = HashMap()

    // Callback holders, keyed by ad unit id
    private val interstitialListeners: HashMap<String, InterstitialCallback> = HashMap()
    private val rewardedListeners: HashMap<String, RewardedCallback> = HashMap()
    private val bannerListeners: HashMap<String, BannerCallback> = HashMap()
    private val nativeListeners: HashMap<String, NativeCallback> = HashMap()
    /**
     * Each load method stores a fresh holder here; show and release read it back by id to report
     * shown, closed, dismissed or error events for that load.
     */
    private val appOpenListeners: HashMap<String, AppOpenCallback> = HashMap()

    /**
     * Filled by loadNative before the request goes out, so onNativeAdLoaded can bind the loaded ad
     * into this view and showNative can attach the same view to a container.
     */
    private var nativeAdViews: HashMap<String, NativeAdView?> = HashMap()

    /**
     * Turns banner AdView events into AdCallback calls for one ad unit. The view itself is created
     * in loadBanner, and this holder's adListener and paid-event handling are attached to it
     * there.
     */
    class BannerCallback(
        callback: AdCallback,
        data: AdInstance
    ) : PaidEventAdListener(callback, data) {

        // Stays true until reportShown runs. While true, a completed load is reported as a fresh
        // load; after that, later loads of the same view take the isActive branch in onAdLoaded
        // instead.
        private var firstLoad = true

        private val adListener: AdListener = object : AdListener() {
            override fun onAdClosed() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                InfoLogger.logInfo("",
                    EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                        .append(this@BannerCallback.adUnitId).append(' ').append(this@BannerCallback.adType), Logger, logTag)
            }

            override fun onAdImpression() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                InfoLogger.logInfo("",
                    EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                        .append(this@BannerCallback.adUnitId).append(' ').append(this@BannerCallback.adType), Logger, logTag)
            }

            override fun onAdLoaded() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                val message = EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                    .append(this@BannerCallback.adUnitId).append(' ').append(this@BannerCallback.adType)
                    .append(o1.a(""))
                // Reads the view back from bannerViews instead of holding a reference to it, so if
                // another loadBanner has since replaced the entry, this logs the newer view.
                Logger.logInfo(logTag, message.append(AdMobNetworkAdapter.bannerViews[this@BannerCallback.adUnitId]?.isCollapsible).toString())

                // The response info is also taken from the map entry; if release has set it to
                // null, the safe call passes null on to recordAdSource.
                AdMobAdHelper.recordAdSource(this@BannerCallback.platformName, AdMobNetworkAdapter.bannerViews[this@BannerCallback.adUnitId]?.responseInfo, data)

                // Example: the first load completes and onLoaded(data) goes to the caller;
                // showBanner then calls reportShown, which clears firstLoad. A later onAdLoaded
                // for the same view calls reportShown again, but only while isActive is true, and
                // never reaches callback.onLoaded a second time.
                if (this@BannerCallback.firstLoad) {
                    callback.onLoaded(data)
                } else if (this@BannerCallback.isActive) {
                    val pendingTag = o1.a("")
                    InfoLogger.logInfo("",
                        StringBuilder().append(AdMobNetworkAdapter.TAG).append(' ')
                            .append(o1.a("")).append(' ').append(this@BannerCallback.adType), Logger, pendingTag)
                    this@BannerCallback.reportShown()
                }
            }

            override fun onAdClicked() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                InfoLogger.logInfo("",
                    EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                        .append(this@BannerCallback.adUnitId).append(' ').append(this@BannerCallback.adType), Logger, logTag)
                callback.onClicked(data)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                val ex = MediationError.fromLoadAdError(error)
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                DetailLogger.logWithDetail("",
                    EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                        .append(this@BannerCallback.adUnitId).append(' ').append(this@BannerCallback.adType), ex, Logger, logTag)

                // The loadReported flag lets only the first failure reach the caller; once it is
                // set, any later failure for this holder is just logged.
                if (!this@BannerCallback.isLoadReported()) {
                    this@BannerCallback.setLoadReported(true)
                    callback.onLoadFailed(data, ex)
                }
            }

            override fun onAdOpened() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                InfoLogger.logInfo("",
                    EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                        .append(this@BannerCallback.adUnitId).append(' ').append(this@BannerCallback.adType), Logger, logTag)
            }

            override fun onAdSwipeGestureClicked() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                InfoLogger.logInfo("",
                    EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                        .append(this@BannerCallback.adUnitId).append(' ').append(this@BannerCallback.adType), Logger, logTag)
            }
        }

        // Called from release before the view is destroyed. After logging it calls finish() from
        // the base class.
        fun reportClosed() {
            val logTag = o1.a("")
            val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
            InfoLogger.logInfo("",
                EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a("")).append(adUnitId)
                    .append(' ').append(adType), Logger, logTag)
            finish()
        }

        // Clearing firstLoad here is what sends later load completions into the isActive branch of
        // onAdLoaded.
        fun reportShown() {
            val logTag = o1.a("")
            val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
            InfoLogger.logInfo("",
                EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a("")).append(adUnitId)
                    .append(' ').append(adType), Logger, logTag)
            firstLoad = false
            onLoaded()
        }

        fun adListener(): AdListener {
            return adListener
        }
    }

    /**
     * Holds the load callback and the full-screen callback for one interstitial request.
     * loadInterstitial passes loadCallback to InterstitialAd.load, and the load callback attaches
     * fullScreenCallback to the ad it receives.
     */
    class InterstitialCallback(
        callback: AdCallback,
        data: AdInstance
    ) : PaidEventAdListener(callback, data) {

        private val loadCallback: InterstitialAdLoadCallback =
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    Logger.logInfo(logTag,
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                            .append(this@InterstitialCallback.adUnitId).append(' ').append(this@InterstitialCallback.adType)
                            .append(o1.a("")).append(interstitialAd).toString()
                    )

                    // The ad is stored and wired before callback.onLoaded runs, so a caller that
                    // shows it straight away from that callback finds it in interstitialAds with
                    // its content callback and paid-event listener already set.
                    AdMobNetworkAdapter.interstitialAds[this@InterstitialCallback.adUnitId] = interstitialAd
                    interstitialAd.fullScreenContentCallback = this@InterstitialCallback.fullScreenCallback()
                    interstitialAd.setOnPaidEventListener(this@InterstitialCallback)
                    AdMobAdHelper.recordAdSource(this@InterstitialCallback.platformName, interstitialAd.responseInfo, data)

                    callback.onLoaded(data)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    val ex = MediationError.fromLoadAdError(error)
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    DetailLogger.logWithDetail("",
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                            .append(this@InterstitialCallback.adUnitId).append(' ').append(this@InterstitialCallback.adType).append(o1.a(""))
                            .append(this@InterstitialCallback.adUnitId), ex, Logger, logTag)

                    // Same report-once rule as the banner: only the first failure reaches
                    // callback.onLoadFailed.
                    if (!this@InterstitialCallback.isLoadReported()) {
                        this@InterstitialCallback.setLoadReported(true)
                        callback.onLoadFailed(data, ex)
                    }
                }
            }

        private val fullScreenCallback: FullScreenContentCallback =
            object : FullScreenContentCallback() {

                override fun onAdClicked() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                            .append(this@InterstitialCallback.adUnitId).append(' ').append(this@InterstitialCallback.adType), Logger, logTag)
                    callback.onClicked(data)
                }

                // Dismissal ends the holder's work through finish(); the ad itself was already
                // removed from interstitialAds when showInterstitial ran.
                override fun onAdDismissedFullScreenContent() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                            .append(this@InterstitialCallback.adUnitId).append(' ').append(this@InterstitialCallback.adType), Logger, logTag)
                    this@InterstitialCallback.finish()
                }

                // A show failure goes through the holder's onFailed rather than
                // callback.onShowFailed directly; showInterstitial uses callback.onShowFailed only
                // for exceptions thrown by show itself.
                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    val ex = MediationError.fromAdError(error)
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    DetailLogger.logWithDetail("",
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                            .append(this@InterstitialCallback.adUnitId).append(' ').append(this@InterstitialCallback.adType), ex, Logger, logTag)
                    this@InterstitialCallback.onFailed(ex)
                }

                override fun onAdImpression() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                            .append(this@InterstitialCallback.adUnitId).append(' ').append(this@InterstitialCallback.adType), Logger, logTag)
                    // Impressions call the holder's onLoaded(), the same hook
                    // BannerCallback.reportShown uses.
                    this@InterstitialCallback.onLoaded()
                }

                override fun onAdShowedFullScreenContent() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                            .append(this@InterstitialCallback.adUnitId).append(' ').append(this@InterstitialCallback.adType), Logger, logTag)
                }
            }

        /**
         * Returns the one stored instance, so every call gives the same callback object.
         */
        fun loadCallback(): InterstitialAdLoadCallback {
            return loadCallback
        }

        fun fullScreenCallback(): FullScreenContentCallback {
            return fullScreenCallback
        }
    }

    /**
     * Same structure as InterstitialCallback, with one more reward listener that showRewarded
     * passes to RewardedAd.show.
     */
    class RewardedCallback(
        callback: AdCallback,
        data: AdInstance
    ) : PaidEventAdListener(callback, data) {

        private val loadCallback: RewardedAdLoadCallback =
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    Logger.logInfo(logTag,
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a("")).append(this@RewardedCallback.adUnitId)
                            .append(' ').append(this@RewardedCallback.adType).append(o1.a("")).append(rewardedAd)
                            .toString()
                    )

                    // Stored and wired before callback.onLoaded, for the same reason as the
                    // interstitial: a show started from inside onLoaded must find the ad in
                    // rewardedAds.
                    AdMobNetworkAdapter.rewardedAds[this@RewardedCallback.adUnitId] = rewardedAd
                    rewardedAd.fullScreenContentCallback = this@RewardedCallback.fullScreenCallback()
                    rewardedAd.setOnPaidEventListener(this@RewardedCallback)
                    AdMobAdHelper.recordAdSource(this@RewardedCallback.platformName, rewardedAd.responseInfo, data)

                    callback.onLoaded(data)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    val ex = MediationError.fromLoadAdError(error)
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    DetailLogger.logWithDetail("",
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a("")).append(this@RewardedCallback.adUnitId)
                            .append(' ').append(this@RewardedCallback.adType), ex, Logger, logTag)

                    // Only the first load failure for this holder is passed to the caller.
                    if (!this@RewardedCallback.isLoadReported()) {
                        this@RewardedCallback.setLoadReported(true)
                        callback.onLoadFailed(data, ex)
                    }
                }
            }

        private val fullScreenCallback: FullScreenContentCallback =
            object : FullScreenContentCallback() {

                override fun onAdClicked() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a("")).append(this@RewardedCallback.adUnitId)
                            .append(' ').append(this@RewardedCallback.adType), Logger, logTag)
                    callback.onClicked(data)
                }

                override fun onAdDismissedFullScreenContent() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a("")).append(this@RewardedCallback.adUnitId)
                            .append(' ').append(this@RewardedCallback.adType), Logger, logTag)
                    this@RewardedCallback.finish()
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    val ex = MediationError.fromAdError(error)
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    DetailLogger.logWithDetail("",
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a("")).append(this@RewardedCallback.adUnitId)
                            .append(' ').append(this@RewardedCallback.adType), ex, Logger, logTag)
                    this@RewardedCallback.onFailed(ex)
                }

                override fun onAdImpression() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a("")).append(this@RewardedCallback.adUnitId)
                            .append(' ').append(this@RewardedCallback.adType), Logger, logTag)
                    // The impression calls the holder's onLoaded(); the reward is handled
                    // separately by rewardListener.
                    this@RewardedCallback.onLoaded()
                }

                override fun onAdShowedFullScreenContent() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a("")).append(this@RewardedCallback.adUnitId)
                            .append(' ').append(this@RewardedCallback.adType), Logger, logTag)
                }
            }

        /**
         * Runs when the SDK reports a reward during the show. It logs the reward item and then
         * calls markReady() on the holder.
         */
        private val rewardListener: OnUserEarnedRewardListener =
            OnUserEarnedRewardListener { rewardItem ->
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                Logger.logInfo(logTag,
                    EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a("")).append(this@RewardedCallback.adUnitId)
                        .append(' ').append(this@RewardedCallback.adType)
                        .append(o1.a("")).append(rewardItem).toString()
                )
                this@RewardedCallback.markReady()
            }

        fun loadCallback(): RewardedAdLoadCallback {
            return loadCallback
        }

        /**
         * showRewarded takes this from the holder stored in rewardedListeners, so a show requires
         * both the loaded ad and its holder for the same id.
         */
        fun rewardListener(): OnUserEarnedRewardListener {
            return rewardListener
        }

        fun fullScreenCallback(): FullScreenContentCallback {
            return fullScreenCallback
        }
    }

    /**
     * Callback holder for app-open ads, shaped like InterstitialCallback; loadAppOpen passes its
     * loadCallback to AppOpenAd.load.
     */
    class AppOpenCallback(
        callback: AdCallback,
        data: AdInstance
    ) : PaidEventAdListener(callback, data) {

        private val loadCallback: AppOpenAd.AppOpenAdLoadCallback =
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    Logger.logInfo(logTag,
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a("")).append(this@AppOpenCallback.adUnitId)
                            .append(' ').append(this@AppOpenCallback.adType).append(o1.a("")).append(appOpenAd)
                            .toString()
                    )

                    // Kept until showAppOpen removes it; a later successful load for the same id
                    // replaces it.
                    AdMobNetworkAdapter.appOpenAds[this@AppOpenCallback.adUnitId] = appOpenAd
                    appOpenAd.fullScreenContentCallback = this@AppOpenCallback.fullScreenCallback()
                    appOpenAd.setOnPaidEventListener(this@AppOpenCallback)
                    AdMobAdHelper.recordAdSource(this@AppOpenCallback.platformName, appOpenAd.responseInfo, data)

                    callback.onLoaded(data)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    val ex = MediationError.fromLoadAdError(error)
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    DetailLogger.logWithDetail("",
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a("")).append(this@AppOpenCallback.adUnitId)
                            .append(' ').append(this@AppOpenCallback.adType), ex, Logger, logTag)

                    // Only the first failure reaches callback.onLoadFailed.
                    if (!this@AppOpenCallback.isLoadReported()) {
                        this@AppOpenCallback.setLoadReported(true)
                        callback.onLoadFailed(data, ex)
                    }
                }
            }

        private val fullScreenCallback: FullScreenContentCallback =
            object : FullScreenContentCallback() {

                override fun onAdClicked() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a("")).append(this@AppOpenCallback.adUnitId)
                            .append(' ').append(this@AppOpenCallback.adType), Logger, logTag)
                    callback.onClicked(data)
                }

                override fun onAdDismissedFullScreenContent() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a("")).append(this@AppOpenCallback.adUnitId)
                            .append(' ').append(this@AppOpenCallback.adType), Logger, logTag)
                    this@AppOpenCallback.finish()
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    val ex = MediationError.fromAdError(error)
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    DetailLogger.logWithDetail("",
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a("")).append(this@AppOpenCallback.adUnitId)
                            .append(' ').append(this@AppOpenCallback.adType), ex, Logger, logTag)
                    this@AppOpenCallback.onFailed(ex)
                }

                override fun onAdImpression() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a("")).append(this@AppOpenCallback.adUnitId)
                            .append(' ').append(this@AppOpenCallback.adType), Logger, logTag)
                    this@AppOpenCallback.onLoaded()
                }

                override fun onAdShowedFullScreenContent() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a("")).append(this@AppOpenCallback.adUnitId)
                            .append(' ').append(this@AppOpenCallback.adType), Logger, logTag)
                }
            }

        fun loadCallback(): AppOpenAd.AppOpenAdLoadCallback {
            return loadCallback
        }

        fun fullScreenCallback(): FullScreenContentCallback {
            return fullScreenCallback
        }
    }

    /**
     * Holder for one native load. It is both the AdLoader's native-ad listener (onNativeAdLoaded)
     * and the source of the AdListener for click, close and failure events; loadNative registers
     * it in both roles.
     */
    class NativeCallback(
        callback: AdCallback,
        data: AdInstance
    ) : PaidEventAdListener(callback, data), NativeAd.OnNativeAdLoadedListener {

        private val adListener: AdListener = object : AdListener() {
            override fun onAdClicked() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                InfoLogger.logInfo("",
                    EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                        .append(this@NativeCallback.adUnitId).append(' ').append(this@NativeCallback.adType), Logger, logTag)
                callback.onClicked(data)
            }

            override fun onAdClosed() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                InfoLogger.logInfo("",
                    EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                        .append(this@NativeCallback.adUnitId).append(' ').append(this@NativeCallback.adType), Logger, logTag)
                this@NativeCallback.finish()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                val ex = MediationError.fromLoadAdError(error)
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                DetailLogger.logWithDetail("",
                    EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                        .append(this@NativeCallback.adUnitId).append(' ').append(this@NativeCallback.adType), ex, Logger, logTag)

                if (!this@NativeCallback.isLoadReported()) {
                    this@NativeCallback.setLoadReported(true)
                    callback.onLoadFailed(data, ex)
                }

                // Clearing the entry after a failure keeps isAdReady from reporting a native ad
                // for this id.
                AdMobNetworkAdapter.nativeAds[this@NativeCallback.adUnitId] = null
            }

            override fun onAdImpression() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                InfoLogger.logInfo("",
                    EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                        .append(this@NativeCallback.adUnitId).append(' ').append(this@NativeCallback.adType), Logger, logTag)
            }

            // Left empty because load success is reported through onNativeAdLoaded, which receives
            // the NativeAd object.
            override fun onAdLoaded() {}

            override fun onAdOpened() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                InfoLogger.logInfo("",
                    EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                        .append(this@NativeCallback.adUnitId).append(' ').append(this@NativeCallback.adType), Logger, logTag)
            }

            override fun onAdSwipeGestureClicked() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                InfoLogger.logInfo("",
                    EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                        .append(this@NativeCallback.adUnitId).append(' ').append(this@NativeCallback.adType), Logger, logTag)
            }
        }

        /**
         * Stores the ad, attaches paid-event reporting, binds the ad into the view that loadNative
         * inflated for this id, then tells the caller. Binding comes before callback.onLoaded, so
         * the view is filled when showNative attaches it.
         */
        override fun onNativeAdLoaded(nativeAd: NativeAd) {
            val logTag = o1.a("")
            val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
            Logger.logInfo(logTag,
                EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a("")).append(adUnitId)
                    .append(' ').append(adType).append(o1.a("")).toString()
            )

            AdMobNetworkAdapter.nativeAds[adUnitId] = nativeAd
            nativeAd.setOnPaidEventListener(this)

            // The view is read from nativeAdViews; if release has already cleared it, null is what
            // gets passed to bindNativeAd.
            AdMobAdHelper.bindNativeAd(nativeAd, AdMobNetworkAdapter.nativeAdViews[adUnitId])

            // This passes the holder's ad property, not the data constructor argument that the
            // other holders pass.
            AdMobAdHelper.recordAdSource(platformName, AdMobNetworkAdapter.nativeAds[adUnitId]?.responseInfo, ad)

            callback.onLoaded(ad)
        }

        fun adListener(): AdListener {
            return adListener
        }
    }

    /**
     * Returns the version string reported by MobileAds.getVersion().
     */
    override fun sdkVersion(): String {
        return MobileAds.getVersion().toString()
    }

    override fun sdkName(): String {
        return o1.a("")
    }

    /**
     * Starts the SDK at most once at a time, using displayState. Already initialized: success
     * right away. Startup in progress: the callback gets the loading state at once and is not
     * called again by this method. Otherwise the state is set to loading and MobileAds.initialize
     * runs, with success reported from its completion listener.
     */
    override fun initialize(
        context: Context,
        data: AdInstance,
        callback: InitCallback
    ) {
        if (isSdkInitialized(context)) {
            callback.onResult(InitState.success())
            return
        }

        // A second caller during startup is answered with the loading state immediately instead of
        // starting MobileAds.initialize again.
        if (displayState == InitState.loading()) {
            callback.onResult(displayState)
            return
        }

        // Set before MobileAds.initialize is called, so a call arriving while startup is in
        // progress sees loading and takes the branch above.
        displayState = InitState.loading()

        // Taken before the SDK call so reportAdMobStart can get the start time on both the success
        // and the failure path.
        val startTime = System.currentTimeMillis()
        try {
            Logger.logInfo(o1.a(""),
                TAG + " " + o1.a("") + o1.a("") + sdkVersion())
            // The lambda runs when the SDK finishes startup. Each adapter entry in the status map
            // is checked, and only adapters whose state string matches the constant are logged
            // with name, description and latency.
            MobileAds.initialize(context) { status ->
                val adapterStatusMap = status.adapterStatusMap
                for (adapterName in adapterStatusMap.keys) {
                    val adapterStatus = adapterStatusMap[adapterName]
                    val state = adapterStatus?.initializationState?.toString() ?: ""
                    if (state == o1.a("")) {
                        val logTag = o1.a("")
                        val builder = StringBuilder().append(TAG).append(' ')
                        val message = EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder).append(o1.a(""))
                            .append(state).append(' ')
                        val details = String.format(o1.a(""),
                            adapterName, adapterStatus!!.description, adapterStatus.latency)
                        Logger.logInfo(logTag, message.append(details).toString())
                    }
                }
                val logTag = o1.a("")
                val builder = StringBuilder().append(TAG).append(' ')
                Logger.logInfo(logTag, EscapedAppender.appendEscaped(AdMobNetworkAdapter, "", builder)
                    .append(o1.a("")).append(sdkVersion()).toString())
                // Success is recorded before the callback runs, so code called from inside
                // onResult already sees isSdkInitialized return true.
                displayState = InitState.success()
                AdapterEvents.reportAdMobStart(1, startTime)
                callback.onResult(displayState)
            }
        } catch (ex: Exception) {
            val logTag = o1.a("")
            ExceptionLogger.logException(ex, StringBuilder().append(TAG).append(' ').append(o1.a(""))
                .append(o1.a("")), Logger, logTag)
            displayState = InitState.failed()
            AdapterEvents.reportAdMobStart(0, startTime)

            callback.onResult(displayState, ExceptionFormatter.format(ex))
        }
    }

    /**
     * The context argument is not used; the result depends only on displayState.
     */
    override fun isSdkInitialized(context: Context): Boolean {
        return displayState == InitState.success()
    }

    /**
     * The format is tested in a fixed order: interstitial, rewarded, the StateChecker banner test,
     * the FormatEquality native test, and finally splash. Each branch only checks for a non-null
     * entry in its own map for this ad unit id.
     */
    override fun isAdReady(data: AdInstance): Boolean {
        val id = data.adUnitId
        val format = data.q()
        return when {
            format == AdFormat.interstitial() -> {
                interstitialAds[id] != null
            }
            format == AdFormat.rewarded() -> {
                rewardedAds[id] != null
            }
            // For banners this is true as soon as loadBanner has stored the AdView, which happens
            // before loadAd is called, not when the load completes.
            StateChecker.isCurrent(AdFormat, format) -> {
                bannerViews[id] != null
            }
            FormatEquality.isFormatC(AdFormat, format) -> {
                nativeAds[id] != null
            }
            else -> {
                // Any format that matches none of the earlier checks and is not splash gives
                // false.
                format == AdFormat.splash() && appOpenAds[id] != null
            }
        }
    }

    /**
     * Only acts for formats that pass the banner test or the native test; for any other format it
     * only logs.
     */
    override fun release(data: AdInstance) {
        val id = data.adUnitId
        val format = data.q()

        Logger.logInfo(
            o1.a(""),
            StringAppender.appendEscapedString("",
                StringBuilder().append(TAG).append(' ').append(o1.a("")), id)
                .append(o1.a("")).append(format).toString()
        )
        // Banner teardown order: empty the container, report closed through the holder, drop the
        // holder, then destroy the AdView and null its map entry.
        if (StateChecker.isCurrent(AdFormat, format)) {
            val container = primaryContainers[id]
            container?.removeAllViews()
            val holder = bannerListeners[id]
            // reportClosed runs before the holder is removed from bannerListeners, so the caller
            // still gets its close event.
            holder?.reportClosed()
            bannerListeners.remove(id)

            val ad = bannerViews[id]
            ad?.destroy()
            // Writing null leaves the key in the map, and isAdReady then reports false for this
            // id.
            bannerViews[id] = null
        } else if (FormatEquality.isFormatC(AdFormat, format)) {
            val container = secondaryContainers[id]
            container?.removeAllViews()
            val holder = nativeListeners[id]
            holder?.onDismissed(TAG, o1.a(""))
            nativeListeners.remove(id)

            val ad = nativeAds[id]
            ad?.destroy()
            nativeAds[id] = null

            nativeAdViews[id] = null
        }
    }

    /**
     * Attaches the native view that loadNative inflated into a container and reports the result
     * through the holder. It needs loadNative to have run for the same id, because the holder and
     * view are looked up from that load.
     */
    override fun showNative(
        context: Context,
        data: AdInstance,
        callback: AdCallback
    ) {
        val id = AdIdentifierResolver.resolve("", context, "", data, "", callback)

        // A container from the session takes priority; when it is null, the container saved for
        // this id by an earlier loadNative or showNative is used.
        var container = data.adSession.i()
        val holder = nativeListeners[id]
        val nativeAdView: View? = nativeAdViews[id]

        if (container == null) {
            Logger.logInfo(
                o1.a(""),
                TAG + " " + o1.a("") + o1.a("") + container + ")"
            )
            container = secondaryContainers[id]
        }

        Logger.logInfo(o1.a(""),
            StringAppender.appendEscapedString("",
                StringBuilder().append(TAG).append(' ').append(o1.a(""))
                    .append(o1.a("")).append(data.E()), id)
                .append(o1.a("")).append(container).append(o1.a(""))
                .append(container?.visibility).append(o1.a(""))
                .append(nativeAdView?.hashCode() ?: 0).toString()
        )

        // The chosen container is written back, even when it is null, so a later show or release
        // works with the same container.
        secondaryContainers[id] = container

        // validateDisplayArgs returning true means it has handled a bad argument, so this method
        // stops.
        if (validateDisplayArgs(holder, nativeAdView, container, data, callback)) {
            return
        }

        try {
            // The close button inside the inflated layout calls release for this ad, which removes
            // the view and destroys the native ad.
            nativeAdView!!.findViewById<View>(R.id.mbridge_native_close).setOnClickListener { release(data) }

            // Android's addView throws when the child still has a parent, so detachViews runs
            // before the view goes into the new container.
            detachViews(container, nativeAdView)
            container!!.addView(nativeAdView)

            // The holder is told the load is complete only after the view is in the container; any
            // exception in these steps goes to the catch, which reports through holder.onError.
            holder!!.onLoadComplete(TAG, o1.a(""))
        } catch (ex: Exception) {
            val error = SdkError(ExceptionFormatter.format(ex))
            Logger.logInfo(o1.a(""),
                TAG + " " + o1.a("") + o1.a("") + error)

            holder?.onError(TAG, o1.a(""), error)
        }
    }

    /**
     * Starts an interstitial load for the resolved ad unit id, unless notifyIfActive handles the
     * call. The result comes later through the new holder's loadCallback.
     */
    override fun loadInterstitial(
        context: Context,
        data: AdInstance,
        callback: AdCallback
    ) {
        val id = AdIdentifierResolver.resolve("", context, "", data, "", callback)

        val oldHolder = interstitialListeners[id]
        // When notifyIfActive returns true, the call is answered from the existing holder and no
        // new request is made.
        if (notifyIfActive(oldHolder, data, callback)) {
            return
        }

        // Cancels any retry still pending on the old holder before a new holder replaces it in the
        // map.
        oldHolder?.cancelRetry()

        val holder = InterstitialCallback(callback, data)
        // Registered before the load starts, so the holder is already in the map when the SDK
        // calls back.
        interstitialListeners[id] = holder

        try {
            Logger.logInfo(o1.a(""),
                TAG + o1.a("") + o1.a("") + o1.a("") + data.E() + o1.a("") + id + o1.a("") + context)

            InterstitialAd.load(
                context,
                id,
                AdRequest.Builder().build(),
                holder.loadCallback()
            )
        } catch (ex: Exception) {
            Logger.logError(
                o1.a(""),
                StringAppender.appendEscapedString("",
                    StringBuilder().append(TAG).append(' ').append(o1.a(""))
                        .append(o1.a("")).append(data.E()), id)
                    .append(o1.a("")).append(ExceptionFormatter.format(ex)).toString()
            )
            // A synchronous exception is passed to the caller directly, without going through the
            // holder's report-once flag.
            callback.onLoadFailed(data,
                ErrorCodes(ExceptionFormatter.format(ex)))
        }
    }

    /**
     * Adds the AdView stored by loadBanner to a container and reports it as shown. The view is not
     * created here, so loadBanner must have run for this id.
     */
    override fun showBanner(
        context: Context,
        data: AdInstance,
        callback: AdCallback
    ) {
        val id = AdIdentifierResolver.resolve("", context, "", data, "", callback)

        var container = data.adSession.i()
        if (container == null) {
            Logger.logInfo(o1.a(""),
                TAG + " " + o1.a("") + o1.a("") +
                        container + ")")
            // Falls back to the container that loadBanner or an earlier show saved for this id.
            container = primaryContainers[id]
        }

        val ad = bannerViews[id]
        val holder = bannerListeners[id]

        Logger.logInfo(o1.a(""),
            StringAppender.appendEscapedString("",
                StringBuilder().append(TAG).append(' ').append(o1.a(""))
                    .append(o1.a("")).append(data.E()), id)
                .append(o1.a("")).append(container).append(o1.a(""))
                .append(container?.visibility).append(o1.a(""))
                .append(ad?.hashCode() ?: 0).toString()
        )

        // Stops here when validateDisplayArgs has handled a null holder, view or container.
        if (validateDisplayArgs(holder, ad, container, data, callback)) {
            return
        }

        try {
            // The container is saved before the view is attached, so release can empty it later
            // even if attaching throws.
            primaryContainers[id] = container

            attachBannerView(context, ad, container, data)
            // reportShown clears firstLoad, so any later onAdLoaded for this view goes through the
            // isActive branch.
            holder!!.reportShown()
        } catch (ex: Exception) {
            val error = SdkError(ExceptionFormatter.format(ex))
            Logger.logInfo(o1.a(""),
                TAG + " " + o1.a("") + o1.a("") + error)

            holder?.onError(TAG, o1.a(""), error)
        }
    }

    /**
     * Creates and configures a new AdView, stores it and starts the request; there is no check for
     * an existing load here. Load success is reported later by the holder's adListener.
     */
    override fun loadBanner(
        context: Context,
        data: AdInstance,
        callback: AdCallback
    ) {
        val id = AdIdentifierResolver.resolve("", context, "", data, "", callback)

        val container = data.adSession.i()
        // When this flag is true, one extra key and value are put into the network extras bundle
        // sent with the request; when it is false, an empty bundle is still attached.
        val isAutoRefresh = data.config.L()

        // A new holder replaces any earlier one for this id, and the new AdView created below
        // replaces the earlier view in bannerViews; the earlier view is not destroyed here.
        val newHolder = BannerCallback(callback, data)
        bannerListeners[id] = newHolder

        try {
            Logger.logInfo(o1.a(""),
                TAG + o1.a("") + o1.a("") + o1.a("") + data.E() + o1.a("") + id + o1.a("") + context)

            if (container != null) {
                // The session container is saved only when it is present, so a null does not
                // overwrite one saved before.
                primaryContainers[id] = container
            }

            val ad = AdView(context)

            val metrics = context.resources.displayMetrics
            // Turns the screen width into density-independent pixels for the adaptive size, e.g.
            // 1080 px at density 2.625 gives 411, cut to a whole number by toInt().
            val adWidth = (metrics.widthPixels / metrics.density).toInt()
            // Returns an anchored adaptive banner size for that width in the current orientation.
            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
            ad.setAdSize(adSize)
            ad.adUnitId = id
            ad.adListener = newHolder.adListener()
            ad.setOnPaidEventListener(newHolder)

            // The view is paused right after it is configured and before the request is made.
            ad.pause()

            // Stored before loadAd, so the holder's callbacks can read the view from bannerViews
            // by id when the load completes.
            bannerViews[id] = ad

            val extras = Bundle()
            if (isAutoRefresh) {
                extras.putString(o1.a(""), o1.a(""))
                Logger.logInfo(o1.a(""), TAG + " " + o1.a("") + o1.a("") + extras)
            }

            val request = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
            ad.loadAd(request)

        } catch (ex: Exception) {
            Logger.logError(
                o1.a(""),
                StringAppender.appendEscapedString("",
                    StringBuilder().append(TAG).append(' ').append(o1.a(""))
                        .append(o1.a("")).append(data.E()), id)
                    .append(o1.a("")).append(ExceptionFormatter.format(ex)).toString()
            )
            // A setup or request exception is reported through the holder's onLoadError.
            newHolder.onLoadError(TAG, o1.a(""), ErrorCodes(ExceptionFormatter.format(ex)))
        }
    }

    /**
     * Shows a stored app-open ad; each loaded ad is removed when shown and so is used at most
     * once.
     */
    override fun showAppOpen(
        context: Context,
        data: AdInstance,
        callback: AdCallback
    ) {
        val id = AdIdentifierResolver.resolve("", context, "", data, "", callback)

        // When handleNonActivityContext returns true the call has been handled; after this check
        // the context is cast to Activity for show.
        if (handleNonActivityContext(context, data, callback)) {
            return
        }

        val logTag = o1.a("")
        InfoLogger.logInfo("",
            StringAppender.appendEscapedString("",
                StringBuilder().append(TAG).append(' ').append(o1.a(""))
                    .append(o1.a("")).append(data.E()), id), Logger, logTag)

        // remove takes the ad out before show, so a second show for the same id fails the null
        // check and isAdReady turns false until the next load.
        val ad = appOpenAds.remove(id)
        if (ad == null) {
            val missingTag = o1.a("")
            InfoLogger.logInfo("", CharStringBuilder.newBuilderWithChar(TAG, ' ').append(o1.a("")), Logger, missingTag)
            // Without a loaded ad, an error event is dispatched to the callback and show is not
            // attempted.
            EventDispatcher.dispatch(SdkError, callback, data)
            return
        }

        try {
            ad.show(context as Activity)
            Logger.logInfo(o1.a(""), TAG + " " + o1.a("") + o1.a(""))
        } catch (ex: Exception) {
            Logger.logInfo(o1.a(""),
                StringAppender.appendEscapedString("",
                    StringBuilder().append(TAG).append(' ').append(o1.a("")), id)
                    .append(o1.a("")).append(ExceptionFormatter.format(ex)).toString()
            )

            // Only exceptions thrown by show itself arrive here; failures the SDK reports later go
            // through the holder's fullScreenCallback.
            callback.onShowFailed(data,
                SdkError(ExceptionFormatter.format(ex)))
        }
    }

    /**
     * Starts an app-open load unless notifyIfActive handles the call for this id's current holder.
     */
    override fun loadAppOpen(
        context: Context,
        data: AdInstance,
        callback: AdCallback
    ) {
        val id = AdIdentifierResolver.resolve("", context, "", data, "", callback)

        if (notifyIfActive(appOpenListeners[id], data, callback)) {
            return
        }

        // The previous holder for this id is replaced without calling cancelRetry, unlike
        // loadInterstitial and loadRewarded.
        val newHolder = AppOpenCallback(callback, data)
        appOpenListeners[id] = newHolder

        try {
            Logger.logInfo(o1.a(""),
                TAG + o1.a("") + o1.a("") + o1.a("") + data.E() + o1.a("") + id + o1.a("") + context)

            AppOpenAd.load(
                context,
                id,
                AdRequest.Builder().build(),
                newHolder.loadCallback()
            )
        } catch (ex: Exception) {
            Logger.logError(
                o1.a(""),
                StringAppender.appendEscapedString("",
                    StringBuilder().append(TAG).append(' ').append(o1.a(""))
                        .append(o1.a("")).append(data.E()), id)
                    .append(o1.a("")).append(ExceptionFormatter.format(ex)).toString()
            )
            callback.onLoadFailed(
                data,
                ErrorCodes(ExceptionFormatter.format(ex))
            )
        }
    }

    /**
     * Same flow as loadInterstitial, using RewardedAd.load and a RewardedCallback holder.
     */
    override fun loadRewarded(
        context: Context,
        data: AdInstance,
        callback: AdCallback
    ) {
        val id = AdIdentifierResolver.resolve("", context, "", data, "", callback)

        val oldHolder = rewardedListeners[id]
        if (notifyIfActive(oldHolder, data, callback)) {
            return
        }

        // Any retry still pending on the previous holder is cancelled before the new holder takes
        // its place.
        oldHolder?.cancelRetry()

        val newHolder = RewardedCallback(callback, data)
        rewardedListeners[id] = newHolder

        try {
            Logger.logInfo(
                o1.a(""),
                TAG + o1.a("") + o1.a("") + o1.a("") + data.E() + o1.a("") + id + o1.a("") + context
            )
            RewardedAd.load(
                context,
                id,
                AdRequest.Builder().build(),
                newHolder.loadCallback()
            )
        } catch (ex: Exception) {
            Logger.logError(
                o1.a(""),
                StringAppender.appendEscapedString("",
                    StringBuilder().append(TAG).append(' ').append(o1.a(""))
                        .append(o1.a("")).append(data.E()), id)
                    .append(o1.a("")).append(ExceptionFormatter.format(ex)).toString()
            )
            callback.onLoadFailed(
                data,
                ErrorCodes(ExceptionFormatter.format(ex))
            )
        }
    }

    /**
     * Shows and removes a stored interstitial; the flow matches showAppOpen.
     */
    override fun showInterstitial(
        context: Context,
        data: AdInstance,
        callback: AdCallback
    ) {
        val id = AdIdentifierResolver.resolve("", context, "", data, "", callback)

        if (handleNonActivityContext(context, data, callback)) {
            return
        }

        val logTag = o1.a("")
        InfoLogger.logInfo("",
            StringAppender.appendEscapedString("",
                StringBuilder().append(TAG).append(' ').append(o1.a(""))
                    .append(o1.a("")).append(data.E()), id), Logger, logTag)

        // Removing the ad first makes each loaded interstitial showable only once.
        val ad = interstitialAds.remove(id)
        if (ad == null) {
            val missingTag = o1.a("")
            InfoLogger.logInfo("", CharStringBuilder.newBuilderWithChar(TAG, ' ').append(o1.a("")), Logger, missingTag)
            EventDispatcher.dispatch(SdkError, callback, data)
            return
        }

        try {
            ad.show(context as Activity)
            Logger.logInfo(o1.a(""), TAG + " " + o1.a("") + o1.a(""))
        } catch (ex: Exception) {
            Logger.logInfo(o1.a(""),
                StringAppender.appendEscapedString("",
                    StringBuilder().append(TAG).append(' ').append(o1.a("")), id)
                    .append(o1.a("")).append(ExceptionFormatter.format(ex)).toString()
            )

            callback.onShowFailed(
                data,
                SdkError(ExceptionFormatter.format(ex))
            )
        }
    }

    /**
     * Needs both the loaded ad and its holder, because the reward listener passed to show belongs
     * to the holder.
     */
    override fun showRewarded(
        context: Context,
        data: AdInstance,
        callback: AdCallback
    ) {
        val id = AdIdentifierResolver.resolve("", context, "", data, "", callback)

        if (handleNonActivityContext(context, data, callback)) {
            return
        }

        val logTag = o1.a("")
        InfoLogger.logInfo("",
            StringAppender.appendEscapedString("",
                StringBuilder().append(TAG).append(' ').append(o1.a(""))
                    .append(o1.a("")).append(data.E()), id), Logger, logTag)

        val ad = rewardedAds[id]
        val holder = rewardedListeners[id]
        // When either one is missing, the ad stays in rewardedAds and the method falls through to
        // the error dispatch below.
        if (ad != null && holder != null) {
            // Removed before show, so even a show that throws does not leave the ad available for
            // a second attempt.
            rewardedAds.remove(id)
            try {
                ad.show(context as Activity, holder.rewardListener())
                Logger.logInfo(o1.a(""), TAG + " " + o1.a("") + o1.a(""))
            } catch (ex: Exception) {
                Logger.logInfo(o1.a(""),
                    StringAppender.appendEscapedString("",
                        StringBuilder().append(TAG).append(' ').append(o1.a("")), id)
                        .append(o1.a("")).append(ExceptionFormatter.format(ex)).toString()
                )

                callback.onShowFailed(
                    data,
                    SdkError(ExceptionFormatter.format(ex))
                )
            }
            return
        }

        // Logs whichever of ad and holder was present, then dispatches the error event to the
        // caller.
        Logger.logInfo(
            o1.a(""),
            CharStringBuilder.newBuilderWithChar(TAG, ' ').append(o1.a("")).append(o1.a("")).append(ad)
                .append(o1.a("")).append(holder).toString()
        )
        EventDispatcher.dispatch(SdkError, callback, data)
    }

    /**
     * Inflates a native ad view for this id, then requests a native ad that will be bound into it.
     * The holder receives both the loaded ad and AdListener events, and the ad is later placed on
     * screen by showNative.
     */
    override fun loadNative(
        context: Context,
        data: AdInstance,
        callback: AdCallback
    ) {
        val id = AdIdentifierResolver.resolve("", context, "", data, "", callback)

        // A new holder replaces the previous one for this id each time, without a notifyIfActive
        // check.
        val holder = NativeCallback(callback, data)
        nativeListeners[id] = holder

        try {
            val container = data.adSession.i()
            // index is passed to inflateNativeAdView to choose what gets inflated.
            val index = data.adSession.j()

            if (container != null) {
                secondaryContainers[id] = container
            }

            Logger.logInfo(o1.a(""),
                StringBuilder()
                    .append(TAG).append(o1.a("")).append(o1.a(""))
                    .append(o1.a("")).append(data.E()).append(o1.a("")).append(id)
                    .append(o1.a("")).append(context).append(o1.a("")).append(container)
                    .append(o1.a("")).append(index).append(o1.a(""))
                    .append(container?.visibility).toString()
            )

            val loader = AdLoader.Builder(context, id)
            // The view is inflated before any request, so when no view can be made the load fails
            // at once and no network call is made.
            val nativeAdView = AdMobAdHelper.inflateNativeAdView(context, index)

            // The view is stored before loadAd, so onNativeAdLoaded finds it in nativeAdViews by
            // id.
            if (nativeAdView != null) {
                nativeAdViews[id] = nativeAdView
                // withAdListener handles click, close and failure events, and forNativeAd passes
                // the loaded NativeAd to the holder's onNativeAdLoaded.
                loader.withAdListener(holder.adListener())
                    .forNativeAd(holder)
                    .build()
                    .loadAd(AdRequest.Builder().build())
            } else {
                // With no inflated view the load fails through the holder with this error value,
                // and nothing is sent to the SDK.
                val error = ErrorCodes.o()
                Logger.logInfo(
                    o1.a(""),
                    TAG + " " + o1.a("") + " " + error + o1.a("") + nativeAdView
                )
                holder.onLoadError(
                    TAG,
                    o1.a(""),
                    error
                )
            }
        } catch (ex: Exception) {
            Logger.logError(
                o1.a(""),
                StringAppender.appendEscapedString("",
                    StringBuilder().append(TAG).append(' ').append(o1.a(""))
                        .append(o1.a("")).append(data.E()), id)
                    .append(o1.a("")).append(ExceptionFormatter.format(ex)).toString()
            )
            // Exceptions thrown while setting up or starting the load are also reported through
            // the holder's onLoadError.
            holder.onLoadError(
                TAG,
                o1.a(""),
                ErrorCodes(ExceptionFormatter.format(ex))
            )
        }
    }
}
