package com.applovin.impl.sdk.utils

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import unnamed.AdError
import unnamed.Logger4 as Logger
import unnamed.ProcessUtils

class BannerRefreshLoader(private val a: PlacementAdLoader) : PlacementLoader {
    private var c: ScheduledExecutorService? = null
    private var d = false
    private val excludedTypes: List<AdFormat> = listOf(AdFormat.nativeAd())

    init {
        a.a(this)
    }

    override fun a(adUnitId: String): Boolean {
        return a.a(adUnitId)
    }

    override fun a(adInfo: RequestParams, adData: AdData) {
        b(adInfo, adData)
        a.a(adInfo, adData)
    }

    override fun a(adInfo: RequestParams) {
        Logger.log(
            o1.a(""),
            o1.a("") + adInfo
        )
        d = adInfo.g()
        EventReporter.a(adInfo, adInfo.f())
        a.a(adInfo)
    }

    override fun b(adInfo: RequestParams) {
        Logger.log(
            o1.a(""),
            o1.a("") + adInfo
        )
        d = adInfo.g()
        a.b(adInfo)
    }

    override fun c(adInfo: RequestParams) {
        Logger.log(
            o1.a(""),
            o1.a("") + adInfo
        )
        a.c(adInfo)
    }

    override fun a(adInstance: AdInstance, event: AdError) {
        a.a(adInstance, event)
    }

    override fun d(adInfo: RequestParams) {
        c?.shutdown()
        c = null
        a.d(adInfo)
    }

    private fun b(adInfo: RequestParams, adData: AdData) {
        val type = adInfo.getFormat()
        if (excludedTypes.contains(type)) {
            InfoLogger.logInfo("", StringBuilder().append(o1.a("")).append(type.getValue()), Logger, o1.a(""))
            return
        }

        val refreshInterval = adData.k().B()
        if (refreshInterval <= 0) {
            InfoLogger.logInfo("", EscapedIntAppender.appendEscapedInt("", StringBuilder(), refreshInterval), Logger, o1.a(""))
            c?.shutdown()
            c = null
            return
        }

        // One scheduler per instance, ticking at the configured interval in seconds
        if (c == null) {
            Logger.log(
                o1.a(""),
                o1.a("") + adInfo.getPlacementId() + o1.a("")
            )
            c =
                Executors.newScheduledThreadPool(1)
            c?.scheduleAtFixedRate(
                {
                    val adUnitId = adInfo.getPlacementId()
                    InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilder(), adUnitId), Logger, o1.a(""))

                    if (a.c()) {
                        InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilder(), adUnitId), Logger, o1.a(""))
                        return@scheduleAtFixedRate
                    }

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
                        if (StateChecker.isCurrent(AdFormat, adInfo.getFormat())) AdSdkHolder.b.a().a(adInfo).d(adInfo) else a(adInfo)
                    })
                }, refreshInterval.toLong(), refreshInterval.toLong(), TimeUnit.SECONDS
            )
        }
    }
}
