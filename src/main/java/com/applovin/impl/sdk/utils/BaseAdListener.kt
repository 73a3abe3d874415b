/*
 * Wraps one ad instance's SDK events and forwards them to an AdCallback, tracking show, failure,
 * reward and close state. Several groups of alias members map different adapter naming schemes
 * onto the same few protected handlers: onLoaded, onFailed, finish, markReady and notifyOnce.
 * Reward and close are each forwarded at most once per listener through AtomicBooleans, while the
 * load-failure report uses a plain errorReported flag that callers can reset. Retries are posted
 * to a main-looper Handler with a growing delay, replacing any pending retry.
 */
package com.applovin.impl.sdk.utils

import android.os.Handler
import android.os.Looper
import unnamed.AdError
import unnamed.AppLog
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.pow

abstract class BaseAdListener(
    val callback: AdCallback,
    val ad: AdInstance
) {
    protected val adType: String = ad.sdkInfo.name
    protected val platformName: String = ad.platformName
    protected val adUnitId: String = ad.adUnitId
    /**
     * Set by markReady; finish only uses it for the rewarded format.
     */
    private val ready = AtomicBoolean(false)
    /**
     * Shared by markReady, notifyOnce and finish, so onRewarded reaches the callback at most once
     * per listener.
     */
    private val notified = AtomicBoolean(false)
    private val closed = AtomicBoolean(false)
    /**
     * Bound to the main looper, so retry actions run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Retries 1 to 3 are posted; the fourth scheduleRetry call is dropped.
     */
    protected val maxRetries = 3
    private val timeoutMillis =
        TimeUnit.MINUTES.toMillis(5)
    /**
     * Incremented on each scheduleRetry call unless retries are disabled; nothing shown here
     * resets it.
     */
    protected var retryCount = 0
    /**
     * Guards onLoadError so only one load failure is forwarded until it is reset through
     * setLoadReported, setRetrying or hasLoadFailed.
     */
    protected var errorReported = false
    protected var loaded = false
    /**
     * Keyed by this listener's own adUnitId, so it holds at most one entry.
     */
    private val loadTimestamps = HashMap<String, Long>()

    /**
     * Kept so a later scheduleRetry or cancelRetry can remove the retry still waiting on the
     * handler.
     */
    private var pendingRetry: Runnable? = null

    /**
     * Subclasses override this to skip reportAd when onLoaded runs.
     */
    open val shouldReport: Boolean
        get() = true

    /** Whether a listener whose ad is on screen (shown in the last five minutes and not closed) keeps its unit busy. */
    val isActive: Boolean get() = isCached()

    // The names that the Mintegral adapter's (MintegralAdapter's) listeners call.
    val listener: AdCallback get() = callback
    val adId: AdInstance get() = ad
    val adKey: String get() = adUnitId
    fun isRetrying() = errorReported
    fun setRetrying(reported: Boolean) = setLoadReported(reported)
    fun trackImpression() = onLoaded()
    fun trackVideoComplete() = markReady()
    fun trackClose() = finish()
    fun handleShowError(error: AdError) = onFailed(error)
    fun notifyShown(source: String, sourceClass: String) = onLoadComplete(source, sourceClass)
    fun notifyShowFailed(source: String, sourceClass: String, error: AdError) = onError(source, sourceClass, error)
    fun notifyLoadFailed(source: String, sourceClass: String, error: AdError) = onLoadError(source, sourceClass, error)
    fun notifyClosed(source: String, sourceClass: String) = onDismissed(source, sourceClass)

    // KwaiSdkAdapter's listeners' names: the ad under its unit id, what it tells, and the stages it reports.
    protected val instanceName get() = adType
    protected val key get() = adUnitId
    protected val platform get() = ad
    protected val listenerWrapper get() = callback
    /**
     * Delegates to errorReported, so writing it changes the onLoadError guard.
     */
    protected var hasLoadFailed by ::errorReported
    protected fun handleShowFailed(error: AdError) = onFailed(error)
    protected fun handleDisplayed() = onLoaded()
    protected fun handleClosed() = finish()
    protected fun handleRewarded() = markReady()
    protected fun handlePlayCompleted() = notifyOnce()

    /**
     * Open so subclasses can add work; calling super keeps the shown state and callback.
     */
    open fun onLoadComplete(source: String, sourceClass: String) {
        InfoLogger.logInfo(
            "",
            StringBuilder("$source $sourceClass $adType"),
            AppLog,
            StringDecoder.decode("")
        )
        onLoaded()
    }

    open fun onDismissed(source: String, sourceClass: String) {
        InfoLogger.logInfo(
            "",
            StringBuilder("$source $sourceClass $adType"),
            AppLog,
            StringDecoder.decode("")
        )
        finish()
    }

    /**
     * Unlike onLoadError this has no guard: every call forwards onShowFailed.
     */
    fun onError(source: String, sourceClass: String, error: AdError) {
        DetailLogger.logWithDetail(
            "",
            StringBuilder("$source $sourceClass $adType"),
            error,
            AppLog,
            StringDecoder.decode("")
        )
        onFailed(error)
    }

    fun onLoadError(source: String, sourceClass: String, error: AdError) {
        DetailLogger.logWithDetail(
            "",
            StringBuilder("$source $sourceClass $adType"),
            error,
            AppLog,
            StringDecoder.decode("")
        )
        // A repeated failure is still logged above but not forwarded.
        if (errorReported) {
            return
        }
        errorReported = true
        callback.onLoadFailed(ad, error)
    }

    protected fun onLoaded() {
        loaded = true
        // Each call refreshes the timestamp, restarting the five-minute window used by isCached.
        loadTimestamps[adUnitId] = System.currentTimeMillis()
        // A shown ad: this base counts an ad as loaded from its display until its close.
        callback.onShown(ad)
        if (shouldReport) {
            reportAd()
        }
        EventTracker.storeValue(
            platformName,
            ad.price
        )
    }

    /**
     * Builds a BidResult from the ad's ids, revenue and price and hands it to AnalyticsManager.
     */
    fun reportAd() {
        var primaryId = StringDecoder.decode("")
        var unitId = adUnitId
        var secondaryId = ad.adId
        val extra = ad.getExtra(StringDecoder.decode(""))
        // When the zone id matches this constant, the three ids are taken from the ad id and two
        // extras instead of the unit id and ad id.
        if (ad.zoneId == StringDecoder.decode("")) {
            primaryId = ad.adId
            unitId = ad.getExtra(StringDecoder.decode(""))
            secondaryId = ad.getExtra(StringDecoder.decode(""))
        }

        val bidResult = BidResult(
            primaryId,
            unitId,
            secondaryId,
            ad.sdkInfo,
            ad.revenue,
            ad.price,
            extra
        )
        AppLog.log(
            StringDecoder.decode(""),
            StringDecoder.decode("") + bidResult
        )
        AnalyticsManager.report(bidResult)
    }

    protected fun onFailed(error: AdError) {
        // Clearing loaded makes isCached and isActive report false right away.
        loaded = false
        callback.onShowFailed(ad, error)
    }

    fun scheduleRetry(action: () -> Unit) {
        if (ad.config.isRetryDisabled) {
            InfoLogger.logInfo(
                "",
                StringBuilder("${StringDecoder.decode("")}$adUnitId $adType"),
                AppLog,
                StringDecoder.decode("")
            )
            return
        }
        // Example: first call gives count 1 and a 2 s delay (2000 ms), second 4 s, third 8 s; the
        // fourth makes count 4, above maxRetries, and only logs.
        retryCount += 1
        if (retryCount > maxRetries) {
            InfoLogger.logInfo(
                "",
                StringBuilder("${StringDecoder.decode("")}$adUnitId $adType${StringDecoder.decode("")}$retryCount"),
                AppLog,
                StringDecoder.decode("")
            )
            return
        }
        // Exponential backoff: 2^retryCount seconds
        val delaySeconds = 2.0.pow(retryCount.toDouble()).toLong()
        InfoLogger.logInfo(
            "",
            StringBuilder("${StringDecoder.decode("")}$adUnitId $adType${StringDecoder.decode("")}$retryCount${StringDecoder.decode("")}$delaySeconds"),
            AppLog,
            StringDecoder.decode("")
        )
        val delayMillis = TimeUnit.SECONDS.toMillis(delaySeconds)
        // Only one retry is pending at a time; an earlier one is removed before the new one is
        // posted.
        pendingRetry?.let { handler.removeCallbacks(it) }
        Runnable { action() }.also { pendingRetry = it }.let {
            handler.postDelayed(
                it,
                delayMillis
            )
        }
    }

    fun cancelRetry() {
        InfoLogger.logInfo(
            "",
            StringBuilder("${StringDecoder.decode("")}$adUnitId $adType"),
            AppLog,
            StringDecoder.decode("")
        )
        // Leaves retryCount unchanged, so a later scheduleRetry continues the delay sequence.
        pendingRetry?.let { handler.removeCallbacks(it) }
    }

    protected fun finish() {
        loaded = false
        // The reward goes out on close only for the rewarded format, only after markReady ran, and
        // only if no reward was sent already.
        if (adType == AdFormat.rewarded().name &&
            ready.get() &&
            notified.compareAndSet(false, true)
        ) {
            callback.onRewarded(ad)
        }
        // A second finish, through any alias, does not forward onClosed again.
        if (closed.compareAndSet(false, true)) {
            callback.onClosed(ad)
        }
    }

    fun isCached(): Boolean {
        if (!loaded) {
            return false
        }
        // A missing timestamp counts as now, giving an age of zero.
        val loadTime = loadTimestamps[adUnitId] ?: System.currentTimeMillis()
        // Strict comparison: loaded at t, the check is true at t plus four minutes and false at
        // exactly t plus five.
        return System.currentTimeMillis() - loadTime < timeoutMillis
    }

    protected fun notifyOnce() {
        // Does not set ready, so after this finish sends no further reward.
        if (notified.compareAndSet(false, true)) {
            callback.onRewarded(ad)
        }
    }


    // The AP adapter's names (ApAdapter's listeners; listener is above).
    val adData: AdInstance get() = ad
    /**
     * Joins platform name, ad type and unit id with spaces.
     */
    fun description() = "$platformName $adType $adUnitId"
    fun isLoadReported() = errorReported
    fun setLoadReported(reported: Boolean) {
        errorReported = reported
    }
    fun isPresentPending() = isCached()
    fun onPresented() = onLoaded()
    fun onPresentFail(error: AdError) = onFailed(error)
    fun release() = finish()
    /**
     * Open so a subclass can change what a reward event does.
     */
    open fun onRewardEarned() = markReady()
    fun onShowSuccess(source: String, sourceClass: String) = onLoadComplete(source, sourceClass)
    fun onShowFailed(source: String, sourceClass: String, error: AdError) = onError(source, sourceClass, error)
    fun onLoadFailed(source: String, sourceClass: String, error: AdError) = onLoadError(source, sourceClass, error)
    fun onDestroyed(source: String, sourceClass: String) = onDismissed(source, sourceClass)

    protected fun markReady() {
        // Set even when the reward was already sent, so finish then sees ready but skips the
        // reward.
        ready.set(true)
        if (notified.compareAndSet(false, true)) {
            callback.onRewarded(ad)
        }
    }
}
