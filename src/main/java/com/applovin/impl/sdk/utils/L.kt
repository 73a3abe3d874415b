package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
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
import unnamed.Logger4 as Logger
import unnamed.MediationError

object L : i() {

    private val e_3 = L::class.java.simpleName

    @JvmStatic
    fun getTag(): String = e_3

    // Loaded ads, keyed by ad unit id
    private var f_3: HashMap<String, RewardedAd> = HashMap()
    private var g_3: HashMap<String, InterstitialAd> = HashMap()
    private var h: HashMap<String, AdView?> = HashMap()
    private var i: HashMap<String, AppOpenAd> = HashMap()
    private var j: HashMap<String, NativeAd?> = HashMap()

    // Callback holders, keyed by ad unit id
    private val k_3: HashMap<String, b> = HashMap()
    private val l_3: HashMap<String, d> = HashMap()
    private val m: HashMap<String, a> = HashMap()
    private val n: HashMap<String, c> = HashMap()
    private val o: HashMap<String, e> = HashMap()

    private var p: HashMap<String, NativeAdView?> = HashMap()

    class a(
        callback: AdCallback,
        data: AdInstance
    ) : M(callback, data) {

        private var q = true

        private val r: AdListener = object : AdListener() {
            override fun onAdClosed() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                InfoLogger.logInfo("",
                    EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                        .append(this@a.j()).append(' ').append(this@a.b()), Logger, logTag)
            }

            override fun onAdImpression() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                InfoLogger.logInfo("",
                    EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                        .append(this@a.j()).append(' ').append(this@a.b()), Logger, logTag)
            }

            override fun onAdLoaded() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                val message = EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                    .append(this@a.j()).append(' ').append(this@a.b())
                    .append(o1.a(""))
                Logger.logInfo(logTag, message.append(L.h[this@a.j()]?.isCollapsible).toString())

                G.a(this@a.c(), L.h[this@a.j()]?.responseInfo, data)

                if (this@a.q) {
                    callback.c(data)
                } else if (this@a.i()) {
                    val pendingTag = o1.a("")
                    InfoLogger.logInfo("",
                        StringBuilder().append(L.e_3).append(' ')
                            .append(o1.a("")).append(' ').append(this@a.b()), Logger, pendingTag)
                    this@a.t()
                }
            }

            override fun onAdClicked() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                InfoLogger.logInfo("",
                    EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                        .append(this@a.j()).append(' ').append(this@a.b()), Logger, logTag)
                callback.a(data)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                val ex = MediationError.fromLoadAdError(error)
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                DetailLogger.logWithDetail("",
                    EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                        .append(this@a.j()).append(' ').append(this@a.b()), ex, Logger, logTag)

                if (!this@a.f()) {
                    this@a.a(true)
                    callback.b(data, ex)
                }
            }

            override fun onAdOpened() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                InfoLogger.logInfo("",
                    EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                        .append(this@a.j()).append(' ').append(this@a.b()), Logger, logTag)
            }

            override fun onAdSwipeGestureClicked() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                InfoLogger.logInfo("",
                    EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                        .append(this@a.j()).append(' ').append(this@a.b()), Logger, logTag)
            }
        }

        fun s() {
            val logTag = o1.a("")
            val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
            InfoLogger.logInfo("",
                EscapedAppender.appendEscaped(L, "", builder).append(o1.a("")).append(j())
                    .append(' ').append(b()), Logger, logTag)
            m()
        }

        fun t() {
            val logTag = o1.a("")
            val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
            InfoLogger.logInfo("",
                EscapedAppender.appendEscaped(L, "", builder).append(o1.a("")).append(j())
                    .append(' ').append(b()), Logger, logTag)
            q = false
            n()
        }

        fun r(): AdListener {
            return r
        }
    }

    class b(
        callback: AdCallback,
        data: AdInstance
    ) : M(callback, data) {

        private val q: InterstitialAdLoadCallback =
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    Logger.logInfo(logTag,
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                            .append(this@b.j()).append(' ').append(this@b.b())
                            .append(o1.a("")).append(interstitialAd).toString()
                    )

                    L.g_3[this@b.j()] = interstitialAd
                    interstitialAd.fullScreenContentCallback = this@b.s()
                    interstitialAd.setOnPaidEventListener(this@b)
                    G.a(this@b.c(), interstitialAd.responseInfo, data)

                    callback.c(data)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    val ex = MediationError.fromLoadAdError(error)
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    DetailLogger.logWithDetail("",
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                            .append(this@b.j()).append(' ').append(this@b.b()).append(o1.a(""))
                            .append(this@b.j()), ex, Logger, logTag)

                    if (!this@b.f()) {
                        this@b.a(true)
                        callback.b(data, ex)
                    }
                }
            }

        private val r: FullScreenContentCallback =
            object : FullScreenContentCallback() {

                override fun onAdClicked() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                            .append(this@b.j()).append(' ').append(this@b.b()), Logger, logTag)
                    callback.a(data)
                }

                override fun onAdDismissedFullScreenContent() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                            .append(this@b.j()).append(' ').append(this@b.b()), Logger, logTag)
                    this@b.m()
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    val ex = MediationError.fromAdError(error)
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    DetailLogger.logWithDetail("",
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                            .append(this@b.j()).append(' ').append(this@b.b()), ex, Logger, logTag)
                    this@b.a(ex)
                }

                override fun onAdImpression() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                            .append(this@b.j()).append(' ').append(this@b.b()), Logger, logTag)
                    this@b.n()
                }

                override fun onAdShowedFullScreenContent() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                            .append(this@b.j()).append(' ').append(this@b.b()), Logger, logTag)
                }
            }

        fun r(): InterstitialAdLoadCallback {
            return q
        }

        fun s(): FullScreenContentCallback {
            return r
        }
    }

    class d(
        callback: AdCallback,
        data: AdInstance
    ) : M(callback, data) {

        private val q: RewardedAdLoadCallback =
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    Logger.logInfo(logTag,
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a("")).append(this@d.j())
                            .append(' ').append(this@d.b()).append(o1.a("")).append(rewardedAd)
                            .toString()
                    )

                    L.f_3[this@d.j()] = rewardedAd
                    rewardedAd.fullScreenContentCallback = this@d.t()
                    rewardedAd.setOnPaidEventListener(this@d)
                    G.a(this@d.c(), rewardedAd.responseInfo, data)

                    callback.c(data)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    val ex = MediationError.fromLoadAdError(error)
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    DetailLogger.logWithDetail("",
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a("")).append(this@d.j())
                            .append(' ').append(this@d.b()), ex, Logger, logTag)

                    if (!this@d.f()) {
                        this@d.a(true)
                        callback.b(data, ex)
                    }
                }
            }

        private val r: FullScreenContentCallback =
            object : FullScreenContentCallback() {

                override fun onAdClicked() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a("")).append(this@d.j())
                            .append(' ').append(this@d.b()), Logger, logTag)
                    callback.a(data)
                }

                override fun onAdDismissedFullScreenContent() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a("")).append(this@d.j())
                            .append(' ').append(this@d.b()), Logger, logTag)
                    this@d.m()
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    val ex = MediationError.fromAdError(error)
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    DetailLogger.logWithDetail("",
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a("")).append(this@d.j())
                            .append(' ').append(this@d.b()), ex, Logger, logTag)
                    this@d.a(ex)
                }

                override fun onAdImpression() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a("")).append(this@d.j())
                            .append(' ').append(this@d.b()), Logger, logTag)
                    this@d.n()
                }

                override fun onAdShowedFullScreenContent() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a("")).append(this@d.j())
                            .append(' ').append(this@d.b()), Logger, logTag)
                }
            }

        private val s: OnUserEarnedRewardListener =
            OnUserEarnedRewardListener { rewardItem ->
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                Logger.logInfo(logTag,
                    EscapedAppender.appendEscaped(L, "", builder).append(o1.a("")).append(this@d.j())
                        .append(' ').append(this@d.b())
                        .append(o1.a("")).append(rewardItem).toString()
                )
                this@d.o()
            }

        fun r(): RewardedAdLoadCallback {
            return q
        }

        fun s(): OnUserEarnedRewardListener {
            return s
        }

        fun t(): FullScreenContentCallback {
            return r
        }
    }

    class e(
        callback: AdCallback,
        data: AdInstance
    ) : M(callback, data) {

        private val q: AppOpenAd.AppOpenAdLoadCallback =
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    Logger.logInfo(logTag,
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a("")).append(this@e.j())
                            .append(' ').append(this@e.b()).append(o1.a("")).append(appOpenAd)
                            .toString()
                    )

                    L.i[this@e.j()] = appOpenAd
                    appOpenAd.fullScreenContentCallback = this@e.s()
                    appOpenAd.setOnPaidEventListener(this@e)
                    G.a(this@e.c(), appOpenAd.responseInfo, data)

                    callback.c(data)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    val ex = MediationError.fromLoadAdError(error)
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    DetailLogger.logWithDetail("",
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a("")).append(this@e.j())
                            .append(' ').append(this@e.b()), ex, Logger, logTag)

                    if (!this@e.f()) {
                        this@e.a(true)
                        callback.b(data, ex)
                    }
                }
            }

        private val r: FullScreenContentCallback =
            object : FullScreenContentCallback() {

                override fun onAdClicked() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a("")).append(this@e.j())
                            .append(' ').append(this@e.b()), Logger, logTag)
                    callback.a(data)
                }

                override fun onAdDismissedFullScreenContent() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a("")).append(this@e.j())
                            .append(' ').append(this@e.b()), Logger, logTag)
                    this@e.m()
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    val ex = MediationError.fromAdError(error)
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    DetailLogger.logWithDetail("",
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a("")).append(this@e.j())
                            .append(' ').append(this@e.b()), ex, Logger, logTag)
                    this@e.a(ex)
                }

                override fun onAdImpression() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a("")).append(this@e.j())
                            .append(' ').append(this@e.b()), Logger, logTag)
                    this@e.n()
                }

                override fun onAdShowedFullScreenContent() {
                    val logTag = o1.a("")
                    val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                    InfoLogger.logInfo("",
                        EscapedAppender.appendEscaped(L, "", builder).append(o1.a("")).append(this@e.j())
                            .append(' ').append(this@e.b()), Logger, logTag)
                }
            }

        fun r(): AppOpenAd.AppOpenAdLoadCallback {
            return q
        }

        fun s(): FullScreenContentCallback {
            return r
        }
    }

    class c(
        callback: AdCallback,
        data: AdInstance
    ) : M(callback, data), NativeAd.OnNativeAdLoadedListener {

        private val q: AdListener = object : AdListener() {
            override fun onAdClicked() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                InfoLogger.logInfo("",
                    EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                        .append(this@c.j()).append(' ').append(this@c.b()), Logger, logTag)
                callback.a(data)
            }

            override fun onAdClosed() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                InfoLogger.logInfo("",
                    EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                        .append(this@c.j()).append(' ').append(this@c.b()), Logger, logTag)
                this@c.m()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                val ex = MediationError.fromLoadAdError(error)
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                DetailLogger.logWithDetail("",
                    EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                        .append(this@c.j()).append(' ').append(this@c.b()), ex, Logger, logTag)

                if (!this@c.f()) {
                    this@c.a(true)
                    callback.b(data, ex)
                }

                L.j[this@c.j()] = null
            }

            override fun onAdImpression() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                InfoLogger.logInfo("",
                    EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                        .append(this@c.j()).append(' ').append(this@c.b()), Logger, logTag)
            }

            override fun onAdLoaded() {}

            override fun onAdOpened() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                InfoLogger.logInfo("",
                    EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                        .append(this@c.j()).append(' ').append(this@c.b()), Logger, logTag)
            }

            override fun onAdSwipeGestureClicked() {
                val logTag = o1.a("")
                val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
                InfoLogger.logInfo("",
                    EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                        .append(this@c.j()).append(' ').append(this@c.b()), Logger, logTag)
            }
        }

        override fun onNativeAdLoaded(nativeAd: NativeAd) {
            val logTag = o1.a("")
            val builder = SeparatorCharAppender.appendSeparatorChar(StringBuilder(), ' ')
            Logger.logInfo(logTag,
                EscapedAppender.appendEscaped(L, "", builder).append(o1.a("")).append(j())
                    .append(' ').append(b()).append(o1.a("")).toString()
            )

            L.j[j()] = nativeAd
            nativeAd.setOnPaidEventListener(this)

            G.a(nativeAd, L.p[j()])

            G.a(c(), L.j[j()]?.responseInfo, d())

            g().c(d())
        }

        fun r(): AdListener {
            return q
        }
    }

    override fun b(): String {
        return MobileAds.getVersion().toString()
    }

    override fun a(): String {
        return o1.a("")
    }

    override fun a(
        context: Context,
        data: AdInstance,
        callback: InitCallback
    ) {
        if (a(context)) {
            callback.a(InitState.b())
            return
        }

        if (e() == InitState.c()) {
            callback.a(e())
            return
        }

        a(InitState.c())

        val startTime = System.currentTimeMillis()
        try {
            Logger.logInfo(o1.a(""),
                e_3 + " " + o1.a("") + o1.a("") + b())
            MobileAds.initialize(context) { status ->
                val adapterStatusMap = status.adapterStatusMap
                for (adapterName in adapterStatusMap.keys) {
                    val adapterStatus = adapterStatusMap[adapterName]
                    val state = adapterStatus?.initializationState?.toString() ?: ""
                    if (state == o1.a("")) {
                        val logTag = o1.a("")
                        val builder = StringBuilder().append(e_3).append(' ')
                        val message = EscapedAppender.appendEscaped(L, "", builder).append(o1.a(""))
                            .append(state).append(' ')
                        val details = String.format(o1.a(""),
                            adapterName, adapterStatus!!.description, adapterStatus.latency)
                        Logger.logInfo(logTag, message.append(details).toString())
                    }
                }
                val logTag = o1.a("")
                val builder = StringBuilder().append(e_3).append(' ')
                Logger.logInfo(logTag, EscapedAppender.appendEscaped(L, "", builder)
                    .append(o1.a("")).append(b()).toString())
                a(InitState.b())
                AdapterEvents.reportAdMobStart(1, startTime)
                callback.a(e())
            }
        } catch (ex: Exception) {
            val logTag = o1.a("")
            ExceptionLogger.logException(ex, StringBuilder().append(e_3).append(' ').append(o1.a(""))
                .append(o1.a("")), Logger, logTag)
            a(InitState.a())
            AdapterEvents.reportAdMobStart(0, startTime)

            callback.a(e(), ExceptionFormatter.format(ex))
        }
    }

    override fun a(context: Context): Boolean {
        return e() == InitState.b()
    }

    override fun a(data: AdInstance): Boolean {
        val id = data.adUnitId
        val format = data.q()
        return when {
            format == AdFormat.interstitial() -> {
                g_3[id] != null
            }
            format == AdFormat.rewarded() -> {
                f_3[id] != null
            }
            StateChecker.isCurrent(AdFormat, format) -> {
                h[id] != null
            }
            FormatEquality.isFormatC(AdFormat, format) -> {
                j[id] != null
            }
            else -> {
                format == AdFormat.splash() && i[id] != null
            }
        }
    }

    override fun b(data: AdInstance) {
        val id = data.adUnitId
        val format = data.q()

        Logger.logInfo(
            o1.a(""),
            StringAppender.appendEscapedString("",
                StringBuilder().append(e_3).append(' ').append(o1.a("")), id)
                .append(o1.a("")).append(format).toString()
        )
        if (StateChecker.isCurrent(AdFormat, format)) {
            val container = c()[id] as ViewGroup?
            container?.removeAllViews()
            val holder = m[id]
            holder?.s()
            m.remove(id)

            val ad = h[id]
            ad?.destroy()
            h[id] = null
        } else if (FormatEquality.isFormatC(AdFormat, format)) {
            val container = d()[id] as ViewGroup?
            container?.removeAllViews()
            val holder = n[id]
            holder?.b(e_3, o1.a(""))
            n.remove(id)

            val ad = j[id]
            ad?.destroy()
            j[id] = null

            p[id] = null
        }
    }

    override fun a(
        context: Context,
        data: AdInstance,
        callback: AdCallback
    ) {
        val id = AdIdentifierResolver.resolve("", context, "", data, "", callback)

        var container = data.adSession.i()
        val holder = n[id]
        val nativeAdView: View? = p[id]

        if (container == null) {
            Logger.logInfo(
                o1.a(""),
                e_3 + " " + o1.a("") + o1.a("") + container + ")"
            )
            container = d()[id] as ViewGroup?
        }

        Logger.logInfo(o1.a(""),
            StringAppender.appendEscapedString("",
                StringBuilder().append(e_3).append(' ').append(o1.a(""))
                    .append(o1.a("")).append(data.E()), id)
                .append(o1.a("")).append(container).append(o1.a(""))
                .append(container?.visibility).append(o1.a(""))
                .append(nativeAdView?.hashCode() ?: 0).toString()
        )

        d()[id] = container

        if (a(holder, nativeAdView, container, data, callback)) {
            return
        }

        try {
            nativeAdView!!.findViewById<View>(R.id.mbridge_native_close).setOnClickListener { b(data) }

            a(container, nativeAdView)
            container!!.addView(nativeAdView)

            holder!!.a(e_3, o1.a(""))
        } catch (ex: Exception) {
            val error = l1(ExceptionFormatter.format(ex))
            Logger.logInfo(o1.a(""),
                e_3 + " " + o1.a("") + o1.a("") + error)

            holder?.b(e_3, o1.a(""), error)
        }
    }

    override fun c(
        context: Context,
        data: AdInstance,
        callback: AdCallback
    ) {
        val id = AdIdentifierResolver.resolve("", context, "", data, "", callback)

        val holderRef = k_3
        val oldHolder = holderRef[id]
        if (a(oldHolder, data, callback)) {
            return
        }

        oldHolder?.a()

        val holder = b(callback, data)
        holderRef[id] = holder

        try {
            Logger.logInfo(o1.a(""),
                e_3 + o1.a("") + o1.a("") + o1.a("") + data.E() + o1.a("") + id + o1.a("") + context)

            InterstitialAd.load(
                context,
                id,
                AdRequest.Builder().build(),
                holder.r()
            )
        } catch (ex: Exception) {
            Logger.logError(
                o1.a(""),
                StringAppender.appendEscapedString("",
                    StringBuilder().append(e_3).append(' ').append(o1.a(""))
                        .append(o1.a("")).append(data.E()), id)
                    .append(o1.a("")).append(ExceptionFormatter.format(ex)).toString()
            )
            callback.b(data,
                ErrorCodes(ExceptionFormatter.format(ex)))
        }
    }

    override fun f(
        context: Context,
        data: AdInstance,
        callback: AdCallback
    ) {
        val id = AdIdentifierResolver.resolve("", context, "", data, "", callback)

        var container = data.adSession.i()
        if (container == null) {
            Logger.logInfo(o1.a(""),
                e_3 + " " + o1.a("") + o1.a("") +
                        container + ")")
            container = c()[id] as ViewGroup?
        }

        val ad = h[id]
        val holder = m[id]

        Logger.logInfo(o1.a(""),
            StringAppender.appendEscapedString("",
                StringBuilder().append(e_3).append(' ').append(o1.a(""))
                    .append(o1.a("")).append(data.E()), id)
                .append(o1.a("")).append(container).append(o1.a(""))
                .append(container?.visibility).append(o1.a(""))
                .append(ad?.hashCode() ?: 0).toString()
        )

        if (a(holder, ad, container, data, callback)) {
            return
        }

        try {
            c()[id] = container

            a(context, ad, container, data)
            holder!!.t()
        } catch (ex: Exception) {
            val error = l1(ExceptionFormatter.format(ex))
            Logger.logInfo(o1.a(""),
                e_3 + " " + o1.a("") + o1.a("") + error)

            holder?.b(e_3, o1.a(""), error)
        }
    }

    override fun b(
        context: Context,
        data: AdInstance,
        callback: AdCallback
    ) {
        val id = AdIdentifierResolver.resolve("", context, "", data, "", callback)

        val container = data.adSession.i()
        val isAutoRefresh = data.k().L()

        val holderRef = m
        holderRef[id]

        val newHolder = a(callback, data)
        holderRef[id] = newHolder

        try {
            Logger.logInfo(o1.a(""),
                e_3 + o1.a("") + o1.a("") + o1.a("") + data.E() + o1.a("") + id + o1.a("") + context)

            if (container != null) {
                c()[id] = container
            }

            val ad = AdView(context)

            val metrics = context.resources.displayMetrics
            val adWidth = (metrics.widthPixels / metrics.density).toInt()
            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
            ad.setAdSize(adSize)
            ad.adUnitId = id
            ad.adListener = newHolder.r()
            ad.setOnPaidEventListener(newHolder)

            ad.pause()

            h[id] = ad

            val extras = Bundle()
            if (isAutoRefresh) {
                extras.putString(o1.a(""), o1.a(""))
                Logger.logInfo(o1.a(""), e_3 + " " + o1.a("") + o1.a("") + extras)
            }

            val request = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
            ad.loadAd(request)

        } catch (ex: Exception) {
            Logger.logError(
                o1.a(""),
                StringAppender.appendEscapedString("",
                    StringBuilder().append(e_3).append(' ').append(o1.a(""))
                        .append(o1.a("")).append(data.E()), id)
                    .append(o1.a("")).append(ExceptionFormatter.format(ex)).toString()
            )
            newHolder.a(e_3, o1.a(""), ErrorCodes(ExceptionFormatter.format(ex)))
        }
    }

    override fun d(
        context: Context,
        data: AdInstance,
        callback: AdCallback
    ) {
        val id = AdIdentifierResolver.resolve("", context, "", data, "", callback)

        if (k(context, data, callback)) {
            return
        }

        val logTag = o1.a("")
        InfoLogger.logInfo("",
            StringAppender.appendEscapedString("",
                StringBuilder().append(e_3).append(' ').append(o1.a(""))
                    .append(o1.a("")).append(data.E()), id), Logger, logTag)

        val ad = i.remove(id)
        if (ad == null) {
            val missingTag = o1.a("")
            InfoLogger.logInfo("", CharStringBuilder.newBuilderWithChar(e_3, ' ').append(o1.a("")), Logger, missingTag)
            EventDispatcher.dispatch(l1, callback, data)
            return
        }

        try {
            ad.show(context as Activity)
            Logger.logInfo(o1.a(""), e_3 + " " + o1.a("") + o1.a(""))
        } catch (ex: Exception) {
            Logger.logInfo(o1.a(""),
                StringAppender.appendEscapedString("",
                    StringBuilder().append(e_3).append(' ').append(o1.a("")), id)
                    .append(o1.a("")).append(ExceptionFormatter.format(ex)).toString()
            )

            callback.a(data,
                l1(ExceptionFormatter.format(ex)))
        }
    }

    override fun g(
        context: Context,
        data: AdInstance,
        callback: AdCallback
    ) {
        val id = AdIdentifierResolver.resolve("", context, "", data, "", callback)

        val holderRef = o
        if (a(holderRef[id], data, callback)) {
            return
        }

        val newHolder = e(callback, data)
        holderRef[id] = newHolder

        try {
            Logger.logInfo(o1.a(""),
                e_3 + o1.a("") + o1.a("") + o1.a("") + data.E() + o1.a("") + id + o1.a("") + context)

            AppOpenAd.load(
                context,
                id,
                AdRequest.Builder().build(),
                newHolder.r()
            )
        } catch (ex: Exception) {
            Logger.logError(
                o1.a(""),
                StringAppender.appendEscapedString("",
                    StringBuilder().append(e_3).append(' ').append(o1.a(""))
                        .append(o1.a("")).append(data.E()), id)
                    .append(o1.a("")).append(ExceptionFormatter.format(ex)).toString()
            )
            callback.b(
                data,
                ErrorCodes(ExceptionFormatter.format(ex))
            )
        }
    }

    override fun h(
        context: Context,
        data: AdInstance,
        callback: AdCallback
    ) {
        val id = AdIdentifierResolver.resolve("", context, "", data, "", callback)

        val holderRef = l_3
        val oldHolder = holderRef[id]
        if (a(oldHolder, data, callback)) {
            return
        }

        oldHolder?.a()

        val newHolder = d(callback, data)
        holderRef[id] = newHolder

        try {
            Logger.logInfo(
                o1.a(""),
                e_3 + o1.a("") + o1.a("") + o1.a("") + data.E() + o1.a("") + id + o1.a("") + context
            )
            RewardedAd.load(
                context,
                id,
                AdRequest.Builder().build(),
                newHolder.r()
            )
        } catch (ex: Exception) {
            Logger.logError(
                o1.a(""),
                StringAppender.appendEscapedString("",
                    StringBuilder().append(e_3).append(' ').append(o1.a(""))
                        .append(o1.a("")).append(data.E()), id)
                    .append(o1.a("")).append(ExceptionFormatter.format(ex)).toString()
            )
            callback.b(
                data,
                ErrorCodes(ExceptionFormatter.format(ex))
            )
        }
    }

    override fun e(
        context: Context,
        data: AdInstance,
        callback: AdCallback
    ) {
        val id = AdIdentifierResolver.resolve("", context, "", data, "", callback)

        if (k(context, data, callback)) {
            return
        }

        val logTag = o1.a("")
        InfoLogger.logInfo("",
            StringAppender.appendEscapedString("",
                StringBuilder().append(e_3).append(' ').append(o1.a(""))
                    .append(o1.a("")).append(data.E()), id), Logger, logTag)

        val ad = g_3.remove(id)
        if (ad == null) {
            val missingTag = o1.a("")
            InfoLogger.logInfo("", CharStringBuilder.newBuilderWithChar(e_3, ' ').append(o1.a("")), Logger, missingTag)
            EventDispatcher.dispatch(l1, callback, data)
            return
        }

        try {
            ad.show(context as Activity)
            Logger.logInfo(o1.a(""), e_3 + " " + o1.a("") + o1.a(""))
        } catch (ex: Exception) {
            Logger.logInfo(o1.a(""),
                StringAppender.appendEscapedString("",
                    StringBuilder().append(e_3).append(' ').append(o1.a("")), id)
                    .append(o1.a("")).append(ExceptionFormatter.format(ex)).toString()
            )

            callback.a(
                data,
                l1(ExceptionFormatter.format(ex))
            )
        }
    }

    override fun i(
        context: Context,
        data: AdInstance,
        callback: AdCallback
    ) {
        val id = AdIdentifierResolver.resolve("", context, "", data, "", callback)

        if (k(context, data, callback)) {
            return
        }

        val logTag = o1.a("")
        InfoLogger.logInfo("",
            StringAppender.appendEscapedString("",
                StringBuilder().append(e_3).append(' ').append(o1.a(""))
                    .append(o1.a("")).append(data.E()), id), Logger, logTag)

        val ad = f_3[id]
        val holder = l_3[id]
        if (ad != null && holder != null) {
            f_3.remove(id)
            try {
                ad.show(context as Activity, holder.s())
                Logger.logInfo(o1.a(""), e_3 + " " + o1.a("") + o1.a(""))
            } catch (ex: Exception) {
                Logger.logInfo(o1.a(""),
                    StringAppender.appendEscapedString("",
                        StringBuilder().append(e_3).append(' ').append(o1.a("")), id)
                        .append(o1.a("")).append(ExceptionFormatter.format(ex)).toString()
                )

                callback.a(
                    data,
                    l1(ExceptionFormatter.format(ex))
                )
            }
            return
        }

        Logger.logInfo(
            o1.a(""),
            CharStringBuilder.newBuilderWithChar(e_3, ' ').append(o1.a("")).append(o1.a("")).append(ad)
                .append(o1.a("")).append(holder).toString()
        )
        EventDispatcher.dispatch(l1, callback, data)
    }

    override fun j(
        context: Context,
        data: AdInstance,
        callback: AdCallback
    ) {
        val id = AdIdentifierResolver.resolve("", context, "", data, "", callback)

        val holder = c(callback, data)
        n[id] = holder

        try {
            val container = data.adSession.i()
            val index = data.adSession.j()

            if (container != null) {
                d()[id] = container
            }

            Logger.logInfo(o1.a(""),
                StringBuilder()
                    .append(e_3).append(o1.a("")).append(o1.a(""))
                    .append(o1.a("")).append(data.E()).append(o1.a("")).append(id)
                    .append(o1.a("")).append(context).append(o1.a("")).append(container)
                    .append(o1.a("")).append(index).append(o1.a(""))
                    .append(container?.visibility).toString()
            )

            val loader = AdLoader.Builder(context, id)
            val nativeAdView = G.a(context, index)

            if (nativeAdView != null) {
                p[id] = nativeAdView
                loader.withAdListener(holder.r())
                    .forNativeAd(holder)
                    .build()
                    .loadAd(AdRequest.Builder().build())
            } else {
                val error = ErrorCodes.o()
                Logger.logInfo(
                    o1.a(""),
                    e_3 + " " + o1.a("") + " " + error + o1.a("") + nativeAdView
                )
                holder.a(
                    e_3,
                    o1.a(""),
                    error
                )
            }
        } catch (ex: Exception) {
            Logger.logError(
                o1.a(""),
                StringAppender.appendEscapedString("",
                    StringBuilder().append(e_3).append(' ').append(o1.a(""))
                        .append(o1.a("")).append(data.E()), id)
                    .append(o1.a("")).append(ExceptionFormatter.format(ex)).toString()
            )
            holder.a(
                e_3,
                o1.a(""),
                ErrorCodes(ExceptionFormatter.format(ex))
            )
        }
    }
}
