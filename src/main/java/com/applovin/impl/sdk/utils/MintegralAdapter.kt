/*
 * Adapts the MBridge ad SDK to the AdViewPresenter lifecycle for five formats: interstitial,
 * rewarded, banner, native and splash (app open). Each load method resolves a key, stores a fresh
 * callback under it, and creates and stores an SDK handler or view under the same key before
 * starting the load. The show methods, isAdReady and destroyAd later read those per-key HashMaps,
 * so a show only works after a load that resolved the same key. The nested callbacks extend
 * BaseAdListener and turn SDK events into AdCallback calls and tracking. Native containers are
 * kept in primaryContainers and banner containers in secondaryContainers, both inherited from
 * AdViewPresenter.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.NativeListener
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import defpackage.R
import unnamed.CutoutHelper
import unnamed.ExceptionFormatter
import unnamed.AppLog

object MintegralAdapter : AdViewPresenter() {

    /**
     * The class's simple name, prefixed to every log line and passed as the tag to the callbacks'
     * notify methods.
     */
    private val TAG = MintegralAdapter::class.java.simpleName

    @JvmStatic
    fun getTag(): String = TAG

    /**
     * Every public entry point calls this first and uses its result as the key into all the maps
     * below, so a load and its matching show must resolve to the same key.
     */
    private fun resolveIdentifier(s: String, context: Context, s2: String, ad: AdInstance, s3: String, listener: AdCallback) =
        AdIdentifierResolver.resolve(s, context, s2, ad, s3, listener)

    /**
     * Handler and view values are nullable so that destroyAd can set an entry to null while
     * keeping the key, and isAdReady treats a null entry as not ready.
     */
    private var rewardVideoHandlers = HashMap<String, MBRewardVideoHandler?>()
    private var interstitialHandlers = HashMap<String, MBNewInterstitialHandler?>()
    private var splashHandlers = HashMap<String, MBSplashHandler?>()
    private var bannerViews = HashMap<String, MBBannerView?>()
    private var nativeHandlers = HashMap<String, MBNativeHandler?>()

    /**
     * Callbacks stored per key before each load starts. For interstitial, rewarded and splash, the
     * stored entry is handed to notifyIfActive on the next load for the same key.
     */
    private val interstitialListeners = HashMap<String, InterstitialCallback>()
    private val rewardVideoListeners = HashMap<String, RewardVideoCallback>()
    private val bannerListeners = HashMap<String, BannerCallback>()
    private val nativeListeners = HashMap<String, NativeCallback>()
    private val splashListeners = HashMap<String, SplashCallback>()

    /**
     * Holds the FrameLayout that showAppOpen adds over the activity, so SplashCallback can remove
     * it on dismiss or on a failed show.
     */
    private val splashContainers = HashMap<String, ViewGroup>()
    /**
     * Holds the first campaign delivered by a native load; showNative passes it to
     * createNativeView.
     */
    private val campaigns = HashMap<String, Campaign>()
    /**
     * Holds the layout inflated by loadNative for each key; the value may be null, and showNative
     * passes it through unchanged.
     */
    private val nativeContainers = HashMap<String, ViewGroup?>()

   /**
    * Builds the native view from what loadNative and NativeCallback stored under the key, then
    * adds it to the session's container or to the container saved at load time.
    */
   override fun showNative(context: Context, ad: AdInstance, adListener: AdCallback) {
        val key = resolveIdentifier(
            "",
            context, "", ad, "", adListener
        )
        var container = ad.adSession.container
        val listener = nativeListeners[key]
        val handler = nativeHandlers[key]
        // A session with no container falls back to the one loadNative saved under the same key.
        if (container == null) {
            AppLog.log(StringDecoder.decode(""),
                TAG + " " + StringDecoder.decode("") + StringDecoder.decode("") + "" + container + "")
            container = primaryContainers[key]
        }
        AppLog.log(
            StringDecoder.decode(""), TAG + " " + StringDecoder.decode("") + StringDecoder.decode("") + ad.platformName + StringDecoder.decode("") + key + StringDecoder.decode("") + container + StringDecoder.decode("") + container?.visibility + StringDecoder.decode("") + handler.hashCode()
        )
        // Writes the chosen container back so that destroyAd clears the same container the view
        // was added to.
        primaryContainers.put(key, container)
        // Combines the stored campaign, the handler and the inflated layout into one view. The
        // containsKey check gives null when loadNative never stored a layout for this key.
        val nativeView =
            SdkBootstrap.createNativeView(
                campaigns[key],
                nativeHandlers[key],
                if (nativeContainers.containsKey(key)) nativeContainers[key] else null,
                context
            )
        // The display goes ahead only when validateDisplayArgs returns false for this listener,
        // view and container.
        if (!validateDisplayArgs(listener, nativeView, container, ad, adListener)) {
            // Any exception in this block, including a NullPointerException from the !!
            // assertions, is caught and reported as a show failure through the stored callback.
            try {
                // The close button tears the ad down through onCloseClick and destroyAd, which
                // notifies close and empties the container.
                nativeView!!.findViewById<View>(R.id.mbridge_native_close).setOnClickListener { onCloseClick(ad, it) }
                // Runs before addView, because ViewGroup.addView throws IllegalStateException for
                // a child that already has a parent.
                detachViews(container, nativeView)
                container!!.addView(nativeView)
                listener!!.notifyShown(TAG, StringDecoder.decode(""))
            } catch (exception: Exception) {
                val error = SdkError(ExceptionFormatter.format(exception))
                AppLog.log(StringDecoder.decode(""), "$TAG " + StringDecoder.decode("") + StringDecoder.decode("") + error)
                listener?.notifyShowFailed(TAG, StringDecoder.decode(""), error)
            }
        }
    }

    /**
     * Creates and loads an MBBannerView. Unlike the other loads, it does not consult
     * notifyIfActive, so a second call replaces the stored callback and view for the key.
     */
    override fun loadBanner(context: Context, ad: AdInstance, adListener: AdCallback) {
        val key = resolveIdentifier(
            "",
            context, "", ad, "", adListener
        )
        val container = ad.adSession.container
        val placementId = ad.getMetadataValue(ApiLimits.SecondaryStrings.getMetadataKey())
        val bannerListener = BannerCallback(
            adListener, ad
        )
        bannerListeners.put(key, bannerListener)
        try {
            AppLog.log(StringDecoder.decode(""),
                TAG + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + ad.platformName + StringDecoder.decode("") + key + StringDecoder.decode("") + placementId + StringDecoder.decode("") + context)
            // Saves the session's container so that showBanner can fall back to it when the
            // session has none at show time.
            if (container != null) {
                secondaryContainers[key] = container
            }
            val mbBannerView = MBBannerView(context)
            mbBannerView.run {
                // -1 is MATCH_PARENT, so the banner fills its container in both dimensions.
                layoutParams = FrameLayout.LayoutParams(-1, -1)
                setAllowShowCloseBtn(false)
                setRefreshTime(30)
                init(BannerSize(4, 0, 0), placementId, key)
                onPause()
                // The listener is attached before load() so that every callback of this load
                // reaches bannerListener.
                setBannerAdListener(bannerListener)
            }
            // Stored before load() starts, so isAdReady reports a banner as ready as soon as this
            // entry exists, whatever the load's outcome.
            bannerViews[key] = mbBannerView
            mbBannerView.load()
        } catch (exception2: Exception) {
            AppLog.logError(
                StringDecoder.decode(""), TAG + " " + StringDecoder.decode("") + StringDecoder.decode("") + ad.platformName + StringDecoder.decode("") + key + StringDecoder.decode("") + ExceptionFormatter.format(exception2)
            )
            // Banner load errors go through the callback's notifyLoadFailed; interstitial,
            // rewarded and app-open errors call adListener.onLoadFailed directly.
            bannerListener.notifyLoadFailed(
                TAG,
                StringDecoder.decode(""),
                ErrorCodes(ExceptionFormatter.format(exception2))
            )
        }
    }

    /**
     * Starts an interstitial load, unless notifyIfActive reports that the listener already stored
     * under the key settles this request.
     */
    override fun loadInterstitial(context: Context, ad: AdInstance, adListener: AdCallback) {
        val key = resolveIdentifier(
            "",
            context, "", ad, "", adListener
        )
        val placementId = ad.getMetadataValue(ApiLimits.SecondaryStrings.getMetadataKey())
        val activeListener = interstitialListeners[key]
        // When this returns true, the method ends without replacing the stored listener or
        // creating a handler.
        if (notifyIfActive(activeListener, ad, adListener)) return
        val interstitialListener = InterstitialCallback(
            adListener, ad
        )
        // Stored before the try block, so an exception still leaves this listener under the key
        // for the next load's notifyIfActive check.
        interstitialListeners.put(key, interstitialListener)
        try {
            AppLog.log(StringDecoder.decode(""),
                TAG + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + ad.platformName + StringDecoder.decode("") + key + StringDecoder.decode("") + placementId + StringDecoder.decode("") + context)
            val handler =
                MBNewInterstitialHandler(context.applicationContext, placementId, key)
            // The callback is registered before the handler is stored and loaded, so load results
            // reach InterstitialCallback and, through it, adListener.
            handler.setRewardVideoListener(interstitialListener)
            interstitialHandlers.put(key, handler)
            handler.load()
        } catch (exception2: Exception) {
            AppLog.logError(
                StringDecoder.decode(""), TAG + " " + StringDecoder.decode("") + StringDecoder.decode("") + ad.platformName + StringDecoder.decode("") + key + StringDecoder.decode("") + ExceptionFormatter.format(exception2)
            )
            adListener.onLoadFailed(
                ad,
                ErrorCodes(ExceptionFormatter.format(exception2))
            )
        }
    }

    /**
     * Shows a preloaded splash ad inside a new FrameLayout laid over the activity's decor view.
     */
    override fun showAppOpen(context: Context, ad: AdInstance, adListener: AdCallback) {
        val key = resolveIdentifier(
            "",
            context, "", ad, "", adListener
        )
        // Exits when handleNonActivityContext returns true; the code below casts the context to
        // Activity.
        if (handleNonActivityContext(context, ad, adListener)) return
        AppLog.log(
            StringDecoder.decode(""), TAG + " " + StringDecoder.decode("") + StringDecoder.decode("") + key + StringDecoder.decode("") + context + StringDecoder.decode("")
        )
        val handler = splashHandlers[key]
        if (isAdReady(ad)) {
            val container = FrameLayout(context)
            // The container's top margin is this dimension from CutoutHelper, so a value of 72
            // pixels starts the splash 72 pixels below the top of the window.
            val statusBarHeight = AppInfoUtils.getDimensionPx(
                CutoutHelper, context
            )
            val params = FrameLayout.LayoutParams(
                -1, -1
            ).apply {
                topMargin = statusBarHeight
            }
            container.layoutParams = params
            // Stored before being added, so SplashCallback.cleanupSplash can find and detach it on
            // dismiss or on a failed show.
            splashContainers[key] = container
            try {
                ((context as Activity).window.decorView as ViewGroup).addView(container)
                // With no handler stored, the safe call does nothing and no show callback follows.
                handler?.show(container)
            } catch (exception2: Exception) {
                AppLog.log(
                    StringDecoder.decode(""), TAG + " " + StringDecoder.decode("") + StringDecoder.decode("") + key + StringDecoder.decode("") + ExceptionFormatter.format(exception2)
                )
                adListener.onShowFailed(ad, SdkError(ExceptionFormatter.format(exception2)))
            }
        } else {
            AppLog.log(
                StringDecoder.decode(""),
                TAG + ' ' + StringDecoder.decode("") + StringDecoder.decode("")
            )
            // The not-ready case is handed to EventDispatcher with adListener instead of calling
            // the handler.
            EventDispatcher.dispatch(SdkError.Companion, adListener, ad)
        }
    }

    override fun showInterstitial(context: Context, ad: AdInstance, adListener: AdCallback) {
        val key = resolveIdentifier(
            "",
            context, "", ad, "", adListener
        )
        AppLog.log(
            StringDecoder.decode(""), TAG + ' ' + StringDecoder.decode("") + StringDecoder.decode("") + ad.platformName + StringDecoder.decode("") + key + StringDecoder.decode("")
        )
        val handler = interstitialHandlers[key]
        // Ready means a stored interstitial handler whose isReady is true. The outcome of show()
        // arrives later through InterstitialCallback, not as a return value here.
        if (isAdReady(ad)) {
            handler?.show()
        } else {
            AppLog.log(
                StringDecoder.decode(""),
                TAG + ' ' + StringDecoder.decode("") + StringDecoder.decode("")
            )
            EventDispatcher.dispatch(SdkError.Companion, adListener, ad)
        }
    }

    /**
     * Adds the banner view loaded under the key to the session's container, or to the container
     * loadBanner saved.
     */
    override fun showBanner(context: Context, ad: AdInstance, adListener: AdCallback) {
        val key = resolveIdentifier(
            "",
            context, "", ad, "", adListener
        )
        var container = ad.adSession.container
        // Falls back to the container remembered by loadBanner under the same key.
        if (container == null) {
            AppLog.log(StringDecoder.decode(""),
                TAG + " " + StringDecoder.decode("") + StringDecoder.decode("") + container + "")
            container = secondaryContainers[key]
        }
        val adView = bannerViews[key]
        val listener = bannerListeners[key]
        AppLog.log(StringDecoder.decode(""),
            TAG + ' ' + StringDecoder.decode("") + StringDecoder.decode("") + ad.platformName + StringDecoder.decode("") + key + StringDecoder.decode("") + container + StringDecoder.decode("") + container?.visibility + StringDecoder.decode("") + adView.hashCode())
        if (!validateDisplayArgs(listener, adView, container, ad, adListener)) {
            try {
                // Records the container actually used, so destroyAd empties that one.
                secondaryContainers[key] = container
                attachBannerView(context, adView, container, ad)
            } catch (exception2: Exception) {
                val error = SdkError(ExceptionFormatter.format(exception2))
                AppLog.log(StringDecoder.decode(""), TAG + " " + StringDecoder.decode("") + StringDecoder.decode("") + error)
                // A failure is reported only through the stored callback; if loadBanner never
                // stored one, the safe call reports nothing.
                listener?.notifyShowFailed(
                    TAG,
                    StringDecoder.decode(""),
                    ErrorCodes(ExceptionFormatter.format(exception2))
                )
            }
        }
    }

    /**
     * Preloads a splash ad. One SplashCallback serves as both the load and the show listener for
     * this handler.
     */
    override fun loadAppOpen(context: Context, ad: AdInstance, adListener: AdCallback) {
        val key = resolveIdentifier(
            "",
            context, "", ad, "", adListener
        )
        val placementId = ad.getMetadataValue(ApiLimits.SecondaryStrings.getMetadataKey())
        val activeListener = splashListeners[key]
        if (notifyIfActive(activeListener, ad, adListener)) return
        val splashListener = SplashCallback(
            adListener, ad
        )
        splashListeners.put(key, splashListener)
        try {
            AppLog.log(StringDecoder.decode(""),
                TAG + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + ad.platformName + StringDecoder.decode("") + key + StringDecoder.decode("") + placementId + StringDecoder.decode("") + context)
            val splashHandler = MBSplashHandler(placementId, key, true, 5)
            // With zoom-out turned off, SplashCallback's zoom-out callbacks only log.
            splashHandler.setSupportZoomOut(false)
            splashHandler.setSplashLoadListener(splashListener)
            splashHandler.setSplashShowListener(splashListener)
            splashHandlers[key] = splashHandler
            // preLoad starts the load, and its result arrives at SplashCallback.onLoadSuccessed or
            // onLoadFailed.
            splashHandler.preLoad()
        } catch (exception3: Exception) {
            AppLog.logError(
                StringDecoder.decode(""), TAG + " " + StringDecoder.decode("") + StringDecoder.decode("") + ad.platformName + StringDecoder.decode("") + key + StringDecoder.decode("") + ExceptionFormatter.format(exception3)
            )
            adListener.onLoadFailed(
                ad,
                ErrorCodes(ExceptionFormatter.format(exception3))
            )
        }
    }

    /**
     * Loads a rewarded video, following the same order as loadInterstitial: check for an active
     * listener, store the new callback, then create, store and load the handler.
     */
    override fun loadRewarded(context: Context, ad: AdInstance, adListener: AdCallback) {
        val key = resolveIdentifier(
            "",
            context, "", ad, "", adListener
        )
        val placementId = ad.getMetadataValue(ApiLimits.SecondaryStrings.getMetadataKey())

        if (notifyIfActive(rewardVideoListeners[key], ad, adListener)) return
        val videoCallback = RewardVideoCallback(
            adListener, ad
        )
        // Stored before the handler exists, so a second call made while this load is pending meets
        // it in notifyIfActive.
        rewardVideoListeners[key] = videoCallback
        try {
            AppLog.log(StringDecoder.decode(""),
                TAG + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + ad.platformName + StringDecoder.decode("") + key + StringDecoder.decode("") + placementId + StringDecoder.decode("") + context)
            val handler =
                MBRewardVideoHandler(context.applicationContext, placementId, key)
            handler.setRewardVideoListener(videoCallback)
            rewardVideoHandlers[key] = handler
            // Completion is reported by RewardVideoCallback.onVideoLoadSuccess; onLoadSuccess only
            // logs.
            handler.load()
        } catch (exception2: Exception) {
            AppLog.logError(
                StringDecoder.decode(""), TAG + " " + StringDecoder.decode("") + StringDecoder.decode("") + ad.platformName + StringDecoder.decode("") + key + StringDecoder.decode("") + ExceptionFormatter.format(exception2)
            )
            adListener.onLoadFailed(
                ad,
                ErrorCodes(ExceptionFormatter.format(exception2))
            )
        }
    }

    override fun showRewarded(context: Context, ad: AdInstance, adListener: AdCallback) {
        val key = resolveIdentifier(
            "",
            context, "", ad, "", adListener
        )
        AppLog.log(
            StringDecoder.decode(""), TAG + ' ' + StringDecoder.decode("") + StringDecoder.decode("") + ad.platformName + StringDecoder.decode("") + key + StringDecoder.decode("")
        )

        val handler = rewardVideoHandlers[key]
        // Ready means the stored handler exists and isReady is true; otherwise the not-ready case
        // goes to EventDispatcher.
        if (isAdReady(ad)) {
            handler?.show()
        } else {
            AppLog.log(
                StringDecoder.decode(""),
                TAG + ' ' + StringDecoder.decode("") + StringDecoder.decode("")
            )
            EventDispatcher.dispatch(SdkError.Companion, adListener, ad)
        }
    }

    /**
     * Prepares everything showNative needs: the container, the inflated layout and a loading
     * MBNativeHandler, all under the resolved key.
     */
    override fun loadNative(context: Context, ad: AdInstance, adListener: AdCallback) {
        val key = resolveIdentifier(
            "",
            context, "", ad, "", adListener
        )
        val container = ad.adSession.container
        // adSession.index is handed to inflateLayout, and the inflated result is what
        // nativeContainers keeps for showNative.
        val nativeContainer = ad.adSession.index
        val placementId = ad.getMetadataValue(ApiLimits.SecondaryStrings.getMetadataKey())
        val nativeListener = NativeCallback(
            adListener, ad
        )
        nativeListeners.put(key, nativeListener)
        try {
            // Saved so showNative can fall back to it when the session has no container at show
            // time.
            if (container != null) primaryContainers.put(key, container)
            AppLog.log(
                StringDecoder.decode(""), TAG + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + ad.platformName + StringDecoder.decode("") + key + StringDecoder.decode("") + context + StringDecoder.decode("") + container + StringDecoder.decode("") + nativeContainer + StringDecoder.decode("") + container?.visibility
            )
            nativeContainers.put(key, inflateLayout(context, nativeContainer))
            // Builds the handler's properties from the placement id and the resolved key.
            val nativeParam = MBNativeHandler.getNativeProperties(placementId, key)
            val handler = MBNativeHandler(nativeParam, context)
            handler.setAdListener(nativeListener)
            nativeHandlers.put(key, handler)
            // On success, NativeCallback.onAdLoaded stores the first campaign under the key, which
            // showNative later needs.
            handler.load()
        } catch (exception2: Exception) {
            AppLog.logError(
                StringDecoder.decode(""), TAG + " " + StringDecoder.decode("") + StringDecoder.decode("") + ad.platformName + StringDecoder.decode("") + key + StringDecoder.decode("") + ExceptionFormatter.format(exception2)
            )
            nativeListener.notifyLoadFailed(
                TAG,
                StringDecoder.decode(""),
                ErrorCodes(ExceptionFormatter.format(exception2))
            )
        }
    }

    /**
     * Returned by sdkVersion through the override below.
     */
    override val description = StringDecoder.decode("")

    /**
     * Tears down banner and native ads. Other formats fall through both branches and nothing is
     * changed for them.
     */
    fun destroyAd(ad: AdInstance) {
        // Uses adUnitId directly rather than resolveIdentifier, so entries are found only when
        // adUnitId equals the key the load methods stored them under.
        val key = ad.adUnitId
        val eventType = ad.sdkInfo
        AppLog.log(
            StringDecoder.decode(""), TAG + ' ' + StringDecoder.decode("") + StringDecoder.decode("") + key + StringDecoder.decode("") + eventType
        )

        // Banner teardown empties the container, drops the callback, releases the view and nulls
        // its entry, so isAdReady then returns false.
        if (AdFormat.isCurrent(eventType)) {
            secondaryContainers.get(key)?.removeAllViews()
            bannerListeners.remove(key)
            bannerViews[key]?.release()
            bannerViews[key] = null

        } else if (AdFormat.isFormatC(eventType)) {
            val container = primaryContainers.get(key)
            val callback = nativeListeners[key]
            // The close notification is sent before the container is emptied and the callback
            // removed, because removal would lose the callback.
            if (callback != null) callback.notifyClosed(TAG, StringDecoder.decode(""))
            container?.removeAllViews()
            nativeListeners.remove(key)
            // Nulling the handler entry makes isAdReady return false for this native ad.
            nativeHandlers[key] = null
        }


    }

    /**
     * If the SDK already reports ready, success is returned at once; otherwise
     * SdkBootstrap.initialize runs, and LoadCallbackAdapter turns its outcome into an InitCallback
     * result.
     */
    fun requestAd(context: Context, ad: AdInstance, initCallback: InitCallback) {
        if (this.isSdkReady(context)) initCallback.onResult(
            InitState.success()
        ) else SdkBootstrap.initialize(context, ad, LoadCallbackAdapter(initCallback))
    }

    /**
     * Returned by sdkName through the override below.
     */
    override val name = StringDecoder.decode("")

    fun isSdkReady(context: Context): Boolean {
        // Readiness comes from SdkBootstrap alone; the context is not consulted.
        return SdkBootstrap.isReady()
    }

    // The lifecycle's members (AdViewPresenter's abstract ones) under this adapter's names.
    override fun sdkName() = name
    override fun sdkVersion() = description
    override fun isSdkInitialized(context: Context) = isSdkReady(context)
    override fun initialize(context: Context, adInstance: AdInstance, listener: InitCallback) = requestAd(context, adInstance, listener)
    override fun release(adInstance: AdInstance) = destroyAd(adInstance)

    /**
     * Reports readiness per format by key, and any format not matched below yields false.
     */
    override fun isAdReady(ad: AdInstance): Boolean {
        val key = ad.adUnitId
        val adType = ad.sdkInfo

        // The first matching branch decides the result. Interstitial, rewarded and splash require
        // a stored handler whose isReady is true, while banner and native require only a non-null
        // entry. For example, right after loadBanner stores its view this returns true, even
        // before onLoadSuccessed.
        when {
            adType == AdFormat.interstitial() -> {
                val handler = interstitialHandlers[key]
                if (handler != null && handler.isReady) {
                    return true
                }
            }
            adType == AdFormat.rewarded() -> {
                val handler = rewardVideoHandlers[key]
                if (handler != null && handler.isReady) {
                    return true
                }
            }
            AdFormat.isCurrent(adType) -> {
                if (bannerViews[key] != null) {
                    return true
                }
            }
            AdFormat.isFormatC(adType) -> {
                if (nativeHandlers[key] != null) {
                    return true
                }
            }
            adType == AdFormat.splash() -> {
                val handler = splashHandlers[key]
                if (handler != null && handler.isReady) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Handles a tap on the native close button; the tapped view is ignored and the ad is destroyed
     * by its AdInstance.
     */
    private fun onCloseClick(ad: AdInstance, v: View) {
        destroyAd(ad)
    }

    /**
     * Receives splash load and show events for one adKey, forwards them to the listener, and
     * removes the overlay and destroys the handler once the splash is dismissed or fails to show.
     */
    class SplashCallback(adListener: AdCallback, ad: AdInstance) : BaseAdListener(adListener, ad), MBSplashLoadListener, MBSplashShowListener {

        private fun cleanupSplash() {
            val container = MintegralAdapter.splashContainers[adKey]
            // The container may already have been detached, or never attached if addView threw in
            // showAppOpen, so a null parent is skipped.
            if (container?.parent != null) {
                (container?.parent as ViewGroup).removeView(container)
            }
            val splashHandler = MintegralAdapter.splashHandlers[adKey]
            // Destroys the handler but leaves its entry in splashHandlers, so isAdReady reads the
            // destroyed handler's isReady afterwards.
            splashHandler?.onDestroy()
        }

        override fun isSupportZoomOut(ids: MBridgeIds?, supportCountDown: Boolean) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
        }

        override fun onAdClicked(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
            listener.onClicked(adId)
        }

        override fun onAdTick(ids: MBridgeIds?, time: Long) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
        }

        override fun onDismiss(ids: MBridgeIds?, type: Int) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
            // The close is tracked before the views are removed.
            trackClose()
            cleanupSplash()
        }

        override fun onLoadFailed(ids: MBridgeIds?, msg: String?, type: Int) {
            // A null message becomes an empty error message.
            val error = ErrorCodes(msg ?: "")
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$error${StringDecoder.decode("")}$type $ids")
            // The retry flag lets only the first load failure on this callback instance reach the
            // listener. It is never reset here, so a second failure only logs.
            if (!isRetrying()) {
                setRetrying(true)
                listener.onLoadFailed(adId, error)
            }
        }

        override fun onLoadSuccessed(ids: MBridgeIds?, type: Int) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$type $ids")
            listener.onLoaded(adId)
        }

        override fun onShowFailed(ids: MBridgeIds?, msg: String?) {
            val error = SdkError(msg ?: "")
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$error $ids")
            // The error is reported first, then the overlay is removed and the handler destroyed.
            handleShowError(error)
            cleanupSplash()
        }

        override fun onShowSuccessed(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
            trackImpression()
        }

        override fun onZoomOutPlayFinish(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
        }

        override fun onZoomOutPlayStart(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
        }
    }

    /**
     * Forwards rewarded-video events; only onVideoLoadSuccess reports a load, and only
     * onVideoComplete tracks completion.
     */
    class RewardVideoCallback(adListener: AdCallback, ad: AdInstance) : BaseAdListener(adListener, ad), RewardVideoListener {

        override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
            trackClose()
        }

        override fun onAdShow(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
            trackImpression()
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}")
        }

        override fun onLoadSuccess(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
        }

        override fun onShowFail(ids: MBridgeIds?, msg: String?) {
            val error = SdkError(msg ?: "")
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$error $ids")
            handleShowError(error)
        }

        override fun onVideoAdClicked(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
            listener.onClicked(adId)
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}")
            trackVideoComplete()
        }

        override fun onVideoLoadFail(ids: MBridgeIds?, msg: String?) {
            val error = ErrorCodes(msg ?: "")
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$error $ids")
            // As with splash, only the first load failure per callback instance is passed to the
            // listener.
            if (!isRetrying()) {
                setRetrying(true)
                listener.onLoadFailed(adId, error)
            }
        }

        override fun onVideoLoadSuccess(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
            listener.onLoaded(adId)
        }
    }

    /**
     * Forwards banner events. Both onLogImpression and showFullScreen call trackImpression, while
     * close and leave-app events only log.
     */
    class BannerCallback(adListener: AdCallback, ad: AdInstance) : BaseAdListener(adListener, ad), BannerAdListener {

        override fun closeFullScreen(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
        }

        override fun onClick(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
            listener.onClicked(adId)
        }

        override fun onCloseBanner(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
        }

        override fun onLeaveApp(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
        }

        override fun onLoadFailed(ids: MBridgeIds?, msg: String?) {
            val error = ErrorCodes(msg ?: "")
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$error $ids")
            // Only the first load failure per callback instance is passed on, guarded by the
            // shared retry flag.
            if (!isRetrying()) {
                setRetrying(true)
                listener.onLoadFailed(adId, error)
            }
        }

        override fun onLoadSuccessed(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
            listener.onLoaded(adId)
        }

        override fun onLogImpression(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
            trackImpression()
        }

        override fun showFullScreen(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
            trackImpression()
        }
    }

    /**
     * Forwards native events and, on a successful load, saves the first campaign into the
     * adapter's campaigns map for showNative.
     */
    class NativeCallback(adListener: AdCallback, ad: AdInstance) : BaseAdListener(adListener, ad), NativeListener.NativeAdListener {

        override fun onAdClick(campaign: Campaign?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$campaign")
            listener.onClicked(adId)
        }

        override fun onAdFramesLoaded(frameList: MutableList<Frame>?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$frameList")
        }

        override fun onAdLoadError(msg: String?) {
            val error = ErrorCodes(msg ?: "")
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$error")
            // Only the first load error per callback instance reaches the listener.
            if (!isRetrying()) {
                setRetrying(true)
                listener.onLoadFailed(adId, error)
            }
        }

        override fun onAdLoaded(campaigns: MutableList<Campaign>?, type: Int) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}${campaigns?.size}")
            // A null or empty list counts as a failure; with three campaigns, only the first is
            // kept and the other two are discarded.
            if (campaigns != null && campaigns.size > 0) {
                MintegralAdapter.campaigns.put(adKey, campaigns[0])
                listener.onLoaded(adId)
            } else {
                AppLog.log(
                    StringDecoder.decode(""),
                    "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}"
                )
                // The empty-list case goes through notifyLoadFailed rather than the retry-guarded
                // path above.
                notifyLoadFailed(TAG, StringDecoder.decode(""), ErrorCodes(StringDecoder.decode("")))
            }
        }

        override fun onLoggingImpression(type: Int) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}")
        }
    }

    /**
     * Forwards interstitial events. onResourceLoadSuccess reports the load, while
     * onLoadCampaignSuccess, the end card and video completion only log.
     */
    class InterstitialCallback(adListener: AdCallback, ad: AdInstance) : BaseAdListener(adListener, ad), NewInterstitialListener {

        override fun onAdClicked(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
            listener.onClicked(adId)
        }

        override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
            trackClose()
        }

        override fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
        }

        override fun onAdShow(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
            trackImpression()
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
        }

        override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
        }

        override fun onResourceLoadFail(ids: MBridgeIds?, msg: String?) {
            val error = ErrorCodes(msg ?: "")
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$error $ids")
            // Only the first resource failure per callback instance is passed to the listener.
            if (!isRetrying()) {
                setRetrying(true)
                listener.onLoadFailed(adId, error)
            }
        }

        override fun onResourceLoadSuccess(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
            listener.onLoaded(adId)
        }

        override fun onShowFail(ids: MBridgeIds?, msg: String?) {
            val error = SdkError(msg ?: "")
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$error $ids")
            handleShowError(error)
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")} $description${StringDecoder.decode("")}$ids")
        }
    }

    /**
     * Turns the SDK's initialization outcome into an InitCallback result: success on onSuccess,
     * and failed with ErrorCodes.noFillDetailMessage on onError.
     */
    private class LoadCallbackAdapter(val callback: InitCallback) :
        SdkBootstrap.LoadListener {
        override fun onSuccess(appId: String, appKey: String) {
            AppLog.log(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")}${StringDecoder.decode("")}${StringDecoder.decode("")}")
            callback.onResult(InitState.success())
        }

        override fun onError(appId: String, appKey: String, message: String) {
            // The error log includes the app id and app key the SDK reported.
            AppLog.logError(StringDecoder.decode(""), "$TAG ${StringDecoder.decode("")}${StringDecoder.decode("")}$appId${StringDecoder.decode("")}$appKey${StringDecoder.decode("")}")
            callback.onResult(InitState.failed(), ErrorCodes.noFillDetailMessage)
        }
    }
}
