/*
 * Runs bidding through the Mintegral SDK: load picks a bid callback from the ad's format and
 * starts a BidManager bid. When the bid is won, that callback builds the matching Mintegral view
 * or handler and loads it from the bid token. Every response and handler goes into object-wide
 * ConcurrentHashMaps keyed by the ad unit id, so a later load for the same unit replaces the
 * earlier entries. A failed bid goes straight to the caller's AdCallback, while a failure while
 * building the ad goes to the caller or, for banner and native, to the adapter listener. SDK start
 * results pass through SdkStartReporter, which sets initState before telling the InitCallback.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBSplashHandler
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import unnamed.AdError
import unnamed.ExceptionFormatter
import unnamed.AppLog

object MintegralBidding {
    private val tag: String = StringDecoder.decode("")
    /**
     * Holds the latest bid response per ad unit id; each onSuccess writes it first, so it stays
     * even when building the ad then throws.
     */
    private val bidResponses = ConcurrentHashMap<String, BidResponsed>()
    /**
     * This map and the ones after it hold what was built for one ad unit id; a put for an id
     * already present overwrites the old entry.
     */
    private val bannerViews = ConcurrentHashMap<String, MBBannerView>()
    private val bannerContainers = ConcurrentHashMap<String, ViewGroup>()
    /**
     * Filled only when the ad session has a non-null container; native loads without one leave
     * this map untouched.
     */
    private val nativeGroups = ConcurrentHashMap<String, ViewGroup>()
    private val nativeHandlers = ConcurrentHashMap<String, MBBidNativeHandler>()
    /**
     * Holds the view inflated from the native layout resource, keyed like the handler in
     * nativeHandlers.
     */
    private val nativeContainers = ConcurrentHashMap<String, View>()
    private val interstitialHandlers = ConcurrentHashMap<String, MBBidNewInterstitialHandler>()
    private val rewardVideoHandlers = ConcurrentHashMap<String, MBBidRewardVideoHandler>()
    private val splashHandlers = ConcurrentHashMap<String, MBSplashHandler>()
    /**
     * Written only by SdkStartReporter; because it is lateinit, reading it before either report
     * overload has run throws UninitializedPropertyAccessException.
     */
    private lateinit var initState: InitState

    /**
     * JvmStatic lets Java callers use MintegralBidding.getTag() without going through INSTANCE.
     */
    @JvmStatic
    fun getTag(): String = tag

    /** Starts the Mintegral SDK for bidding; [callback] hears how the start ended. */
    fun initialize(context: Context, ad: AdInstance, callback: InitCallback) =
        SdkBootstrap.initialize(context, ad, SdkStartReporter(callback))

    /**
     * Asks Mintegral for a bid on [ad]'s unit (at the unit's price as the floor) and loads the ad of the unit's format
     * from the bid's token; MintegralAdapter's listener of that format tells [callback] of the ad.
     */
    fun load(context: Context, ad: AdInstance, callback: AdCallback) {
        // The ad unit id serves both as the map key and as the unit id handed to Mintegral.
        // placementId goes into each callback's parameter named adUnitId, so Mintegral
        // constructors receive (placementId, key) in that order.
        val key = ad.adUnitId
        val placementId = ad.getMetadataValue(ApiLimits.SecondaryStrings.getMetadataKey())
        val format = ad.sdkInfo
        val container = ad.adSession.container
        // The checks run in order: equality with interstitial, then rewarded, then isCurrent for
        // banner, then isFormatC for native. Any format matching none of them is loaded as splash.
        val bidCallback = when {
            // The adapter listener is created here and wrapped in an ObjectRef; the bid callback
            // reads element only when it builds the handler after a won bid.
            format == AdFormat.interstitial() -> InterstitialBidCallback(ad, key, placementId, callback, context,
                Ref.ObjectRef<MintegralAdapter.InterstitialCallback?>().apply { element = MintegralAdapter.InterstitialCallback(callback, ad) })
            format == AdFormat.rewarded() -> RewardVideoBidCallback(ad, key, placementId, callback, context,
                Ref.ObjectRef<MintegralAdapter.RewardVideoCallback?>().apply { element = MintegralAdapter.RewardVideoCallback(callback, ad) })
            AdFormat.isCurrent(format) ->
                BannerBidCallback(ad, key, placementId, callback, container, context, MintegralAdapter.BannerCallback(callback, ad))
            // ad.adSession.index goes in as count, which NativeBidCallback later passes to
            // inflateLayout as the layout resource id.
            AdFormat.isFormatC(format) -> NativeBidCallback(ad, key, placementId, callback, container, context,
                ad.adSession.index, MintegralAdapter.NativeCallback(callback, ad))
            else -> SplashBidCallback(ad, key, placementId, callback,
                Ref.ObjectRef<MintegralAdapter.SplashCallback?>().apply { element = MintegralAdapter.SplashCallback(callback, ad) })
        }
        // The bid goes out with the placement id, the ad unit id and ad.x() as a string. The
        // result comes back through TimedBidListener, which wraps the callback chosen above.
        BidManager(placementId, key, ad.x().toString()).apply {
            setBidListener(TimedBidListener(bidCallback))
            bid()
        }
    }

    /**
     * The not-null assertion throws NullPointerException when the adapter returns null. This runs
     * inside NativeBidCallback's try block, so the exception becomes a load failure sent to the
     * listener.
     */
    private fun inflateLayout(context: Context, layoutResId: Int): View = MintegralAdapter.inflateLayout(context, layoutResId)!!

    /**
     * Handles a banner bid: it builds an MBBannerView sized to fill its parent and loads it from
     * the bid token, with MintegralAdapter's banner listener receiving load events.
     */
    private class BannerBidCallback(
        private val adInstance: AdInstance,
        private val key: String,
        private val adUnitId: String,
        private val callback: AdCallback,
        private val container: ViewGroup?,
        private val context: Context,
        private val listener: MintegralAdapter.BannerCallback
    ) : CompletionCallback<BidResponsed> {
        /**
         * The response is stored and reported before any view is built, so the bid is recorded
         * whether or not the banner load that follows succeeds.
         */
        override fun onSuccess(responsed: BidResponsed) {
            bidResponses.put(key, responsed)
            BidReporter.record(adInstance, responsed)
            try {
                if (container != null) {
                    // The stored container is looked up but not used any further.
                    val group = bannerContainers[key]
                }
                val banner = MBBannerView(context).apply {
                    // -1 for both dimensions is ViewGroup.LayoutParams.MATCH_PARENT.
                    layoutParams = FrameLayout.LayoutParams(-1, -1)
                    setAllowShowCloseBtn(false)
                    setRefreshTime(30)
                    init(BannerSize(4, 0, 0), adUnitId, key)
                    onPause()
                    setBannerAdListener(listener)
                }
                // The view goes into the map before loadFromBid starts, so it can be looked up by
                // key while the load is running.
                bannerViews[key] = banner
                banner.loadFromBid(responsed.getBidToken())
            } catch (e: Exception) {
                val logger = AppLog.instance
                val logTag = StringDecoder.decode("")
                val builder = ExtraSeparatorAppender.appendSeparatorChar(StringBuilder(), ' ')
                ExceptionLogger.logException(
                    e,
                    builder.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(adInstance.adId)
                        .append(StringDecoder.decode("")).append(key).append(StringDecoder.decode("")),
                    logger,
                    logTag
                )
                // A banner build failure goes through the adapter listener, with the object's tag
                // and the formatted exception, instead of calling callback directly.
                listener.notifyLoadFailed(tag, StringDecoder.decode(""), ErrorCodes(ExceptionFormatter.format(e)))
            }
        }

        /**
         * Called when the bid itself fails. It logs the ad id, key and placement id, then passes
         * the error unchanged to the caller.
         */
        override fun onError(error: AdError) {
            val logger = AppLog.instance
            val logTag = StringDecoder.decode("")
            val builder = ExtraSeparatorAppender.appendSeparatorChar(StringBuilder(), ' ')
            DetailLogger.logWithDetail(
                "",
                builder.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(adInstance.adId)
                    .append(StringDecoder.decode("")).append(key).append(StringDecoder.decode("")).append(adUnitId),
                error,
                logger,
                logTag
            )
            callback.onLoadFailed(adInstance, error)
        }
    }

    /**
     * Handles a splash bid: it builds an MBSplashHandler and preloads it from the bid token, with
     * one adapter listener taken from the ObjectRef.
     */
    private class SplashBidCallback(
        private val adInstance: AdInstance,
        private val key: String,
        private val adUnitId: String,
        private val callback: AdCallback,
        private val listenerRef: Ref.ObjectRef<MintegralAdapter.SplashCallback?>
    ) : CompletionCallback<BidResponsed> {
        override fun onSuccess(responsed: BidResponsed) {
            bidResponses.put(key, responsed)
            BidReporter.record(adInstance, responsed)
            try {
                val handler = MBSplashHandler(adUnitId, key, true, 5).apply {
                    setSupportZoomOut(false)
                    // The same listener instance serves as both the load listener and the show
                    // listener.
                    setSplashLoadListener(listenerRef.element)
                    setSplashShowListener(listenerRef.element)
                }
                // The handler is stored before preLoadByToken, as with the other formats.
                splashHandlers[key] = handler
                handler.preLoadByToken(responsed.getBidToken())
            } catch (e: Exception) {
                val logger = AppLog.instance
                val logTag = StringDecoder.decode("")
                val builder = ExtraSeparatorAppender.appendSeparatorChar(StringBuilder(), ' ')
                ExceptionLogger.logException(
                    e,
                    builder.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(adInstance.adId)
                        .append(StringDecoder.decode("")).append(key).append(StringDecoder.decode("")),
                    logger,
                    logTag
                )
                // A splash build failure goes directly to the caller's callback as ErrorCodes
                // built from the formatted exception.
                callback.onLoadFailed(adInstance, ErrorCodes(ExceptionFormatter.format(e)))
            }
        }

        override fun onError(error: AdError) {
            val logger = AppLog.instance
            val logTag = StringDecoder.decode("")
            val builder = ExtraSeparatorAppender.appendSeparatorChar(StringBuilder(), ' ')
            DetailLogger.logWithDetail(
                "",
                builder.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(adInstance.adId)
                    .append(StringDecoder.decode("")).append(key).append(StringDecoder.decode("")).append(adUnitId),
                error,
                logger,
                logTag
            )
            callback.onLoadFailed(adInstance, error)
        }
    }

    /**
     * Handles a native bid: it records the container, inflates the layout given by count, and then
     * runs a bid load through an MBBidNativeHandler.
     */
    private class NativeBidCallback(
        private val adInstance: AdInstance,
        private val key: String,
        private val adUnitId: String,
        private val callback: AdCallback,
        private val container: ViewGroup?,
        private val context: Context,
        private val count: Int,
        private val listener: MintegralAdapter.NativeCallback
    ) : CompletionCallback<BidResponsed> {
        override fun onSuccess(responsed: BidResponsed) {
            bidResponses.put(key, responsed)
            BidReporter.record(adInstance, responsed)
            try {
                if (container != null) {
                    // A null container is skipped and not stored as an entry; the inflate below
                    // still runs.
                    nativeGroups[key] = container
                }
                nativeContainers[key] = MintegralBidding.inflateLayout(context, count)
                // The native properties come from the placement id and ad unit id, in the same
                // order the other Mintegral constructors use.
                val handler = MBBidNativeHandler(MBNativeHandler.getNativeProperties(adUnitId, key), context)
                handler.setAdListener(listener)
                nativeHandlers[key] = handler
                // The handler goes into nativeHandlers with its listener already attached before
                // bidLoad starts.
                handler.bidLoad(responsed.getBidToken())
            } catch (e: Exception) {
                val logger = AppLog.instance
                val logTag = StringDecoder.decode("")
                val builder = ExtraSeparatorAppender.appendSeparatorChar(StringBuilder(), ' ')
                ExceptionLogger.logException(
                    e,
                    builder.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(adInstance.adId)
                        .append(StringDecoder.decode("")).append(key).append(StringDecoder.decode("")),
                    logger,
                    logTag
                )
                // A native build failure, including a null result from inflateLayout, goes to the
                // adapter listener in the same way as a banner failure.
                listener.notifyLoadFailed(tag, StringDecoder.decode(""), ErrorCodes(ExceptionFormatter.format(e)))
            }
        }

        override fun onError(error: AdError) {
            val logger = AppLog.instance
            val logTag = StringDecoder.decode("")
            val builder = ExtraSeparatorAppender.appendSeparatorChar(StringBuilder(), ' ')
            DetailLogger.logWithDetail(
                "",
                builder.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(adInstance.adId)
                    .append(StringDecoder.decode("")).append(key).append(StringDecoder.decode("")).append(adUnitId),
                error,
                logger,
                logTag
            )
            callback.onLoadFailed(adInstance, error)
        }
    }

    /**
     * Handles an interstitial bid: it builds an MBBidNewInterstitialHandler from the context,
     * placement id and ad unit id, then loads it from the bid token.
     */
    private class InterstitialBidCallback(
        private val adInstance: AdInstance,
        private val key: String,
        private val adUnitId: String,
        private val callback: AdCallback,
        private val context: Context,
        private val listenerRef: Ref.ObjectRef<MintegralAdapter.InterstitialCallback?>
    ) : CompletionCallback<BidResponsed> {
        override fun onSuccess(responsed: BidResponsed) {
            bidResponses.put(key, responsed)
            BidReporter.record(adInstance, responsed)
            try {
                val handler = MBBidNewInterstitialHandler(context, adUnitId, key).apply {
                    // The interstitial handler takes its adapter listener through
                    // setRewardVideoListener.
                    setRewardVideoListener(listenerRef.element)
                }
                interstitialHandlers[key] = handler
                handler.loadFromBid(responsed.getBidToken())
            } catch (e: Exception) {
                val logger = AppLog.instance
                val logTag = StringDecoder.decode("")
                val builder = ExtraSeparatorAppender.appendSeparatorChar(StringBuilder(), ' ')
                ExceptionLogger.logException(
                    e,
                    builder.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(adInstance.adId)
                        .append(StringDecoder.decode("")).append(key).append(StringDecoder.decode("")),
                    logger,
                    logTag
                )
                // An interstitial build failure goes directly to the caller's callback, not to the
                // adapter listener.
                callback.onLoadFailed(adInstance, ErrorCodes(ExceptionFormatter.format(e)))
            }
        }

        override fun onError(error: AdError) {
            val logger = AppLog.instance
            val logTag = StringDecoder.decode("")
            val builder = ExtraSeparatorAppender.appendSeparatorChar(StringBuilder(), ' ')
            DetailLogger.logWithDetail(
                "",
                builder.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(adInstance.adId)
                    .append(StringDecoder.decode("")).append(key).append(StringDecoder.decode("")).append(adUnitId),
                error,
                logger,
                logTag
            )
            callback.onLoadFailed(adInstance, error)
        }
    }

    /**
     * Handles a rewarded bid: it follows the same steps as the interstitial path, using
     * MBBidRewardVideoHandler and rewardVideoHandlers.
     */
    private class RewardVideoBidCallback(
        private val adInstance: AdInstance,
        private val key: String,
        private val adUnitId: String,
        private val callback: AdCallback,
        private val context: Context,
        private val listenerRef: Ref.ObjectRef<MintegralAdapter.RewardVideoCallback?>
    ) : CompletionCallback<BidResponsed> {
        override fun onSuccess(responsed: BidResponsed) {
            bidResponses.put(key, responsed)
            BidReporter.record(adInstance, responsed)
            try {
                val handler = MBBidRewardVideoHandler(context, adUnitId, key).apply {
                    setRewardVideoListener(listenerRef.element)
                }
                rewardVideoHandlers[key] = handler
                // The load starts only after the handler is stored, so an entry is present for
                // this key while the load runs.
                handler.loadFromBid(responsed.getBidToken())
            } catch (e: Exception) {
                val logger = AppLog.instance
                val logTag = StringDecoder.decode("")
                val builder = ExtraSeparatorAppender.appendSeparatorChar(StringBuilder(), ' ')
                ExceptionLogger.logException(
                    e,
                    builder.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(adInstance.adId)
                        .append(StringDecoder.decode("")).append(key).append(StringDecoder.decode("")),
                    logger,
                    logTag
                )
                callback.onLoadFailed(adInstance, ErrorCodes(ExceptionFormatter.format(e)))
            }
        }

        override fun onError(error: AdError) {
            val logger = AppLog.instance
            val logTag = StringDecoder.decode("")
            val builder = ExtraSeparatorAppender.appendSeparatorChar(StringBuilder(), ' ')
            DetailLogger.logWithDetail(
                "",
                builder.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(adInstance.adId)
                    .append(StringDecoder.decode("")).append(key).append(StringDecoder.decode("")).append(adUnitId),
                error,
                logger,
                logTag
            )
            callback.onLoadFailed(adInstance, error)
        }
    }

    /**
     * Turns SDK start results into InitCallback results. The overload that takes a message handles
     * failure and the overload without one handles success; each sets initState first.
     */
    private class SdkStartReporter(private val callback: InitCallback) : BidReporter {
        /**
         * Logs the app id and app key, then marks the start as failed.
         */
        override fun report(appId: String, appKey: String, message: String) {
            val logger = AppLog.instance
            val logTag = StringDecoder.decode("")
            val builder = ExtraSeparatorAppender.appendSeparatorChar(StringBuilder(), ' ')
            ErrorLogger.logError(
                "",
                StringAppender.appendEscapedString(
                    "",
                    StringAppender.appendEscapedString("", builder.append(StringDecoder.decode("")), appId),
                    appKey
                ),
                logger,
                logTag
            )
            // initState is set before the callback runs, so code the callback triggers sees the
            // failed state.
            initState = InitState.failed()
            // Every failed start reaches the caller with the same noFillDetailMessage, whatever
            // message the SDK reported.
            callback.onResult(initState, ErrorCodes.CONSTANTS.noFillDetailMessage)
        }

        override fun report(appId: String, appKey: String) {
            val logger = AppLog.instance
            val logTag = StringDecoder.decode("")
            val builder = ExtraSeparatorAppender.appendSeparatorChar(StringBuilder(), ' ')
            InfoLogger.logInfo(
                "",
                builder.append(StringDecoder.decode("")).append(StringDecoder.decode("")),
                logger,
                logTag
            )
            // The success path sets initState the same way and then calls onResult without a
            // message.
            initState = InitState.success()
            callback.onResult(initState)
        }
    }
}
