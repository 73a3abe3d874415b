package com.applovin.impl.sdk.utils

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AdAction
import unnamed.AdError
import unnamed.AdEvent
import unnamed.BuildInfo
import unnamed.Logger4 as Logger
import unnamed.ProcessUtils

open class X(@get:JvmName("a") val adSpec: z) : AdEventListener {

    @get:JvmName("c")
    protected val listeners: MutableList<AdAction> = CopyOnWriteArrayList()
    @get:JvmName("b")
    protected val eventListener = a()
    private val loader = D(C(eventListener, adSpec.h()))
    private val skipTypes: List<x> = listOf(x.b.a(), x.b.c())
    private val pendingTypes: List<x> = listOf(x.b.a(), x.b.c())
    private val loadPending = AtomicBoolean(false)
    private var currentAd: z? = null
    private var loadingDialog: LoadingDialog? = null

    fun a(listener: AdAction) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun d(ad: z) {
        Logger.instance.log(o1.a(""), o1.a("") + ad)
        currentAd = ad
        if (!skipTypes.contains(ad.d())) {
            if (loadingDialog == null) {
                BuildInfo.instance.currentActivity()?.let { activity ->
                    loadingDialog = LoadingDialog(activity)
                }
            }
            loadingDialog?.let { dialog ->
                dialog.a {
                    loadingDialog = null
                    Logger.instance.log(o1.a(""), o1.a(""))
                    eventListener.a(E.a(ad), l1.l())
                    eventListener.onLoadingClose(it)
                }
                dialog.b {
                    loadingDialog = null
                    Logger.instance.log(o1.a(""), o1.a(""))
                    eventListener.a(E.a(ad), l1.k())
                    eventListener.onLoadingClose(it)
                }
                dialog.c {
                    loadingDialog = null
                    Logger.instance.log(o1.a(""), o1.a(""))
                    eventListener.onLoadingClose(it)
                }
                dialog.show()
            }
        }
        eventListener.b()
        if (pendingTypes.contains(ad.d())) {
            loadPending.set(true)
        }
        a(ad)
    }

    override fun a(m: String): Boolean = loader.a(m)
    fun d() {
        loader.c(adSpec)
    }

    fun b(listener: AdAction) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    override fun c(ad: z) {
        ProcessUtils.instance.postToMainThread {
            loadPending.set(false)
            loader.d(ad)
        }
    }

    override fun b(ad: z) {
        currentAd = ad
        eventListener.b()
        loader.b(ad)
    }

    override fun a(ad: z) {
        eventListener.a()
        b.a.a(ad)
        loader.a(ad)
    }

    inner class a : w0 {

        // Guards that let each callback through once per load/show cycle
        private val loaded = AtomicBoolean(false)
        private val failed = AtomicBoolean(false)
        private val shownStarted = AtomicBoolean(false)
        private val clickedFlag = AtomicBoolean(false)
        private val loading = AtomicBoolean(false)

        override fun b(instance: E, error: AdError) {
            if (failed.compareAndSet(false, true)) {
                Logger.instance.log(o1.a(""), o1.a("") + instance.o() + " " + error)
                b.a.b(instance, error)
                ProcessUtils.instance.postToMainThread {
                    listeners.forEach {
                        it.onAdLoadFailed(instance.t(), error)
                    }
                }
            }
        }

        override fun a(instance: E, error: AdError) {
            if (shownStarted.compareAndSet(false, true)) {
                loading.set(false)
                Logger.instance.log(o1.a(""), o1.a("") + instance.o() + " " + error)
                b.a.a(instance, error)
                ProcessUtils.instance.postToMainThread {
                    loadingDialog?.d()
                    listeners.forEach {
                        it.onAdShowFailed(instance.t(), error)
                    }
                }
            }
        }

        override fun c(instance: E) {
            if (loaded.compareAndSet(false, true)) {
                loadingDialog?.e()
                val context = instance.r().g()
                Logger.instance.log(
                    o1.a(""),
                    o1.a("") + Thread.currentThread().name +
                        o1.a("") + loading.get() + "-" + context + o1.a("") +
                        loadPending.get() + " " + instance.o() + o1.a("") + currentAd
                )
                b.a.c(instance)
                ProcessUtils.instance.postToMainThread {
                    listeners.forEach {
                        it.onAdLoaded(instance.t())
                    }
                    if (loadPending.compareAndSet(true, false) || (context && loading.compareAndSet(false, true))) {
                        currentAd?.let { ad ->
                            instance.r().a(ad)
                        }
                        Logger.instance.log(o1.a(""), o1.a(""))
                        this@X.b(instance.r().a())
                    }
                }
            }
        }

        override fun d(instance: E) {
            Logger.instance.log(o1.a(""), o1.a("") + instance.o())
            b.a.e(instance)
            if (shownStarted.compareAndSet(false, true)) {
                ProcessUtils.instance.postToMainThread {
                    listeners.forEach {
                        it.onAdShow(instance.t())
                    }
                }
            } else {
                Logger.instance.log(o1.a(""), o1.a(""))
            }
        }

        override fun e(instance: E) {
            if (clickedFlag.compareAndSet(false, true)) {
                Logger.instance.log(o1.a(""), o1.a("") + instance.o())
                b.a.d(instance)
                ProcessUtils.instance.postToMainThread {
                    listeners.forEach {
                        if (it is AdEvent) {
                            it.onAdRewardVerify(instance.t())
                        }
                    }
                }
            }
        }

        override fun b(instance: E) {
            Logger.instance.log(o1.a(""), o1.a("") + instance.o())
            loading.set(false)
            b.a.b(instance)
            ProcessUtils.instance.postToMainThread {
                listeners.forEach {
                    it.onAdClose(instance.t())
                }
            }
            if (W.a(x.b, instance.q())) {
                Logger.instance.log(o1.a(""), o1.a(""))
            } else if (instance.k().M()) {
                Logger.instance.log(o1.a(""), o1.a(""))
                ProcessUtils.instance.postToMainThread {
                    instance.r().a(1)
                    this@X.a(instance.r().a())
                }
            } else {
                Logger.instance.log(o1.a(""), o1.a(""))
            }
        }

        override fun a(instance: E) {
            Logger.instance.log(o1.a(""), o1.a("") + instance.o())
            b.a.a(instance)
            ProcessUtils.instance.postToMainThread {
                listeners.forEach {
                    it.onAdClicked(instance.t())
                }
            }
        }

        override fun onLoadingClose(closeCode: Int) {
            ProcessUtils.instance.postToMainThread {
                listeners.forEach {
                    it.onLoadingClose(closeCode)
                }
            }
        }

        fun a() {
            Logger.instance.log(o1.a(""), o1.a("") + adSpec.h())
            loaded.set(false)
            failed.set(false)
        }

        fun b() {
            Logger.instance.log(o1.a(""), o1.a("") + adSpec.h())
            shownStarted.set(false)
            clickedFlag.set(false)
        }
    }
}
