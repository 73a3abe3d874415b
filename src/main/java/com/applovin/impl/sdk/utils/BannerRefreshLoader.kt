/*
 * Wraps a PlacementAdLoader, passes every call through to it, and adds timed refresh for the
 * placement. loadUnit first reads the unit's refresh interval from adData.config.B() and, when it
 * is positive, starts one single-thread scheduler. On each tick, if the inner loader is not
 * loading, the scheduler posts a re-request to the main thread. load and show copy adInfo.g() into
 * d, which each tick reads. onClosed shuts the scheduler down, and a later loadUnit can start a
 * new one.
 */
package com.applovin.impl.sdk.utils

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import unnamed.AdError
import unnamed.AppLog as Logger
import unnamed.ProcessUtils

class BannerRefreshLoader(private val inner: PlacementAdLoader) : PlacementLoader {
    private var scheduler: ScheduledExecutorService? = null
    /**
     * Set from adInfo.g() on every load and show but not on reload; when true, each refresh tick
     * also calls adInfo.a() before re-requesting.
     */
    private var d = false
    /**
     * Formats in this list never get a refresh timer; b logs the format value and returns before
     * reading any interval.
     */
    private val excludedTypes: List<AdFormat> = listOf(AdFormat.nativeAd())

    init {
        // Hands the inner loader this wrapper at construction, before any call is delegated to it.
        inner.setOuter(this)
    }

    override fun hasLoadedAd(adUnitId: String): Boolean {
        return inner.hasLoadedAd(adUnitId)
    }

    override fun loadUnit(adInfo: RequestParams, adData: AdData) {
        // b runs first, so the timer is started or stopped from adData's interval before the inner
        // loader receives the unit.
        b(adInfo, adData)
        inner.loadUnit(adInfo, adData)
    }

    override fun load(adInfo: RequestParams) {
        Logger.log(
            o1.a(""),
            o1.a("") + adInfo
        )
        d = adInfo.g()
        // Reports the request through EventReporter's two-argument RequestParams overload, with
        // adInfo.f() as the count, before delegating.
        EventReporter.a(adInfo, adInfo.f())
        inner.load(adInfo)
    }

    override fun show(adInfo: RequestParams) {
        Logger.log(
            o1.a(""),
            o1.a("") + adInfo
        )
        d = adInfo.g()
        inner.show(adInfo)
    }

    override fun reload(adInfo: RequestParams) {
        Logger.log(
            o1.a(""),
            o1.a("") + adInfo
        )
        inner.reload(adInfo)
    }

    override fun onInstanceFailed(adInstance: AdInstance, event: AdError) {
        inner.onInstanceFailed(adInstance, event)
    }

    override fun onClosed(adInfo: RequestParams) {
        // Stopping the timer before delegating means no later tick posts a refresh for a closed
        // placement; after shutdown the executor runs no further periodic runs.
        scheduler?.shutdown()
        scheduler = null
        inner.onClosed(adInfo)
    }

    private fun b(adInfo: RequestParams, adData: AdData) {
        val type = adInfo.getFormat()
        if (excludedTypes.contains(type)) {
            InfoLogger.logInfo("", StringBuilder().append(o1.a("")).append(type.getValue()), Logger, o1.a(""))
            return
        }

        val refreshInterval = adData.config.B()
        // A zero or negative interval turns refresh off and stops any timer a previous loadUnit
        // started; for example, B() returning 0 leaves no scheduler.
        if (refreshInterval <= 0) {
            InfoLogger.logInfo("", EscapedIntAppender.appendEscapedInt("", StringBuilder(), refreshInterval), Logger, o1.a(""))
            scheduler?.shutdown()
            scheduler = null
            return
        }

        // One scheduler per instance, ticking at the configured interval in seconds
        if (scheduler == null) {
            Logger.log(
                o1.a(""),
                o1.a("") + adInfo.getPlacementId() + o1.a("")
            )
            // The null check means a later loadUnit with a different interval keeps the first
            // rate, and the tick keeps using the adInfo captured here; for example, 30 then 60
            // still ticks every 30 s.
            scheduler =
                Executors.newScheduledThreadPool(1)
            // The first tick comes one full interval after scheduling; with an interval of 30 the
            // ticks run at 30 s, 60 s, 90 s and so on.
            scheduler?.scheduleAtFixedRate(
                {
                    val adUnitId = adInfo.getPlacementId()
                    InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilder(), adUnitId), Logger, o1.a(""))

                    // Skipping the tick while the inner loader is busy keeps a refresh from
                    // starting a second request on top of one in flight.
                    if (inner.isLoading()) {
                        InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilder(), adUnitId), Logger, o1.a(""))
                        return@scheduleAtFixedRate
                    }

                    // The re-request runs on the main thread, not on the scheduler's thread.
                    ProcessUtils.postToMainThread(Runnable {
                        Logger.log(
                            o1.a(""),
                            StringAppender.appendEscapedString("", StringBuilder(), adUnitId)
                                .append(o1.a(""))
                                .toString()
                        )

                        adInfo.a(2)
                        if (d) {
                            adInfo.a()
                        }
                        // When StateChecker.isCurrent passes, the tick asks the placement's
                        // controller to show; otherwise it goes back through load, which resets d
                        // and reports a new request.
                        if (StateChecker.isCurrent(AdFormat, adInfo.getFormat())) AdSdkHolder.getInstance().getController(adInfo).onShowRequested(adInfo) else load(adInfo)
                    })
                }, refreshInterval.toLong(), refreshInterval.toLong(), TimeUnit.SECONDS
            )
        }
    }
}
