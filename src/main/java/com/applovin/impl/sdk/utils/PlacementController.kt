/*
 * Runs one placement's load and show cycle and passes ad events to registered AdAction listeners
 * on the main thread. A show request may open a loading dialog, resets the show guards, marks
 * native and banner requests to be shown on load, and then loads through a BannerRefreshLoader
 * wrapped around PlacementAdLoader, which reports back to InstanceEvents. InstanceEvents lets each
 * load, failure, show and reward event through once per cycle, and a successful load can start the
 * show itself. A close releases the shown ad and may start a new load.
 */
package com.applovin.impl.sdk.utils

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AdAction
import unnamed.AdError
import unnamed.AdEvent
import unnamed.BuildInfo
import unnamed.AppLog as Logger
import unnamed.ProcessUtils

open class PlacementController(@get:JvmName("a") val adSpec: RequestParams) : AdEventListener {

    @get:JvmName("c")
    protected val listeners: MutableList<AdAction> = CopyOnWriteArrayList()
    @get:JvmName("b")
    protected val eventListener = InstanceEvents()
    /**
     * The loader reports every adapter event to eventListener, so all instance callbacks pass
     * through InstanceEvents.
     */
    private val loader = BannerRefreshLoader(PlacementAdLoader(eventListener, adSpec.getPlacementId()))
    /**
     * Native and banner formats get no loading dialog on a show request, and their show request
     * sets loadPending so that the next successful load is shown at once.
     */
    private val skipTypes: List<AdFormat> = listOf(AdFormat.nativeAd(), AdFormat.banner())
    private val pendingTypes: List<AdFormat> = listOf(AdFormat.nativeAd(), AdFormat.banner())
    /**
     * Set by a show request for a pending format, then cleared by a close or consumed by onLoaded
     * when it starts the show.
     */
    private val loadPending = AtomicBoolean(false)
    /**
     * Holds the last request given to show or onShowRequested; onLoaded merges it into the
     * instance's context before an automatic show.
     */
    private var currentAd: RequestParams? = null
    private var loadingDialog: LoadingDialog? = null

    /**
     * Duplicates are ignored, and the copy-on-write list can be changed while a main-thread post
     * iterates it without throwing.
     */
    fun addListener(listener: AdAction) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun onShowRequested(ad: RequestParams) {
        Logger.instance.log(o1.a(""), o1.a("") + ad)
        currentAd = ad
        if (!skipTypes.contains(ad.getFormat())) {
            // An existing dialog is reused, and without a current activity no dialog is made, but
            // the load still goes ahead.
            if (loadingDialog == null) {
                BuildInfo.instance.currentActivity()?.let { activity ->
                    loadingDialog = LoadingDialog(activity)
                }
            }
            // Each outcome clears loadingDialog so the next request builds a new one; dismissal
            // and failure also report a show failure, with displayError or timeoutError, before
            // the close code is passed on.
            loadingDialog?.let { dialog ->
                dialog.setOnDismissed {
                    loadingDialog = null
                    Logger.instance.log(o1.a(""), o1.a(""))
                    eventListener.onShowFailed(AdInstance.a(ad), SdkError.displayError)
                    eventListener.onLoadingClose(it)
                }
                dialog.setOnFailed {
                    loadingDialog = null
                    Logger.instance.log(o1.a(""), o1.a(""))
                    eventListener.onShowFailed(AdInstance.a(ad), SdkError.timeoutError)
                    eventListener.onLoadingClose(it)
                }
                dialog.setOnLoaded {
                    loadingDialog = null
                    Logger.instance.log(o1.a(""), o1.a(""))
                    eventListener.onLoadingClose(it)
                }
                dialog.show()
            }
        }
        // The show guards are cleared before the load so that this cycle's shown, show-failed and
        // reward events can pass.
        eventListener.resetShow()
        if (pendingTypes.contains(ad.getFormat())) {
            loadPending.set(true)
        }
        load(ad)
    }

    override fun isReady(adUnitId: String): Boolean = loader.hasLoadedAd(adUnitId)
    /**
     * Reloads with the controller's own adSpec, not with currentAd.
     */
    fun reload() {
        loader.reload(adSpec)
    }

    fun removeListener(listener: AdAction) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    override fun onClosed(ad: RequestParams) {
        // Clears any pending automatic show on the main thread, then lets the loader release the
        // shown ad.
        ProcessUtils.instance.postToMainThread {
            loadPending.set(false)
            loader.onClosed(ad)
        }
    }

    /**
     * Unlike onShowRequested, this opens no dialog and starts no load; the loader shows from what
     * it already holds.
     */
    override fun show(ad: RequestParams) {
        currentAd = ad
        eventListener.resetShow()
        loader.show(ad)
    }

    override fun load(ad: RequestParams) {
        eventListener.resetLoad()
        EventReporter.a(ad)
        loader.load(ad)
    }

    inner class InstanceEvents : AdCallback {

        // Guards that let each callback through once per load/show cycle
        private val loaded = AtomicBoolean(false)
        private val failed = AtomicBoolean(false)
        private val shownStarted = AtomicBoolean(false)
        private val rewarded = AtomicBoolean(false)
        private val loading = AtomicBoolean(false)

        override fun onLoadFailed(instance: AdInstance, error: AdError) {
            // Only the first failure after resetLoad reaches listeners, and later failures in the
            // same load cycle are dropped.
            if (failed.compareAndSet(false, true)) {
                Logger.instance.log(o1.a(""), o1.a("") + instance.o() + " " + error)
                EventReporter.b(instance, error)
                ProcessUtils.instance.postToMainThread {
                    listeners.forEach {
                        it.onAdLoadFailed(instance.t(), error)
                    }
                }
            }
        }

        override fun onShowFailed(instance: AdInstance, error: AdError) {
            // Shares shownStarted with onShown, so within one show cycle only the first of a show
            // or a show failure is reported.
            if (shownStarted.compareAndSet(false, true)) {
                loading.set(false)
                Logger.instance.log(o1.a(""), o1.a("") + instance.o() + " " + error)
                EventReporter.a(instance, error)
                ProcessUtils.instance.postToMainThread {
                    loadingDialog?.closeFailed()
                    listeners.forEach {
                        it.onAdShowFailed(instance.t(), error)
                    }
                }
            }
        }

        override fun onLoaded(instance: AdInstance) {
            // Only the first load after resetLoad is reported.
            if (loaded.compareAndSet(false, true)) {
                loadingDialog?.closeLoaded()
                val context = instance.adContext.g()
                Logger.instance.log(
                    o1.a(""),
                    o1.a("") + Thread.currentThread().name +
                        o1.a("") + loading.get() + "-" + context + o1.a("") +
                        loadPending.get() + " " + instance.o() + o1.a("") + currentAd
                )
                EventReporter.c(instance)
                ProcessUtils.instance.postToMainThread {
                    listeners.forEach {
                        it.onAdLoaded(instance.t())
                    }
                    // A pending show request always starts the show and is consumed. Otherwise a
                    // true context flag starts the show, and the loading flag allows only one such
                    // show until a close or a show failure clears it. For example, a banner show
                    // request sets loadPending, so its first load is shown even when the context
                    // flag is false.
                    if (loadPending.compareAndSet(true, false) || (context && loading.compareAndSet(false, true))) {
                        currentAd?.let { ad ->
                            instance.adContext.a(ad)
                        }
                        Logger.instance.log(o1.a(""), o1.a(""))
                        this@PlacementController.show(instance.adContext.a())
                    }
                }
            }
        }

        override fun onShown(instance: AdInstance) {
            Logger.instance.log(o1.a(""), o1.a("") + instance.o())
            EventReporter.e(instance)
            // EventReporter hears every show, but listeners hear only the first one in the cycle;
            // repeats are only logged.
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

        override fun onRewarded(instance: AdInstance) {
            // Sent once per show cycle, and only to listeners that are AdEvent.
            if (rewarded.compareAndSet(false, true)) {
                Logger.instance.log(o1.a(""), o1.a("") + instance.o())
                EventReporter.d(instance)
                ProcessUtils.instance.postToMainThread {
                    listeners.forEach {
                        if (it is AdEvent) {
                            it.onAdRewardVerify(instance.t())
                        }
                    }
                }
            }
        }

        override fun onClosed(instance: AdInstance) {
            Logger.instance.log(o1.a(""), o1.a("") + instance.o())
            // Closes are not guarded, so every close reaches listeners; each close also clears the
            // loading flag so that the context flag can start another automatic show.
            loading.set(false)
            EventReporter.b(instance)
            ProcessUtils.instance.postToMainThread {
                listeners.forEach {
                    it.onAdClose(instance.t())
                }
            }
            // A new load follows the close only when StateChecker.isCurrent is false for the
            // instance's q() and its config's M() is true.
            if (StateChecker.isCurrent(AdFormat, instance.q())) {
                Logger.instance.log(o1.a(""), o1.a(""))
            } else if (instance.config.M()) {
                Logger.instance.log(o1.a(""), o1.a(""))
                ProcessUtils.instance.postToMainThread {
                    instance.adContext.a(1)
                    this@PlacementController.load(instance.adContext.a())
                }
            } else {
                Logger.instance.log(o1.a(""), o1.a(""))
            }
        }

        override fun onClicked(instance: AdInstance) {
            Logger.instance.log(o1.a(""), o1.a("") + instance.o())
            EventReporter.a(instance)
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

        /**
         * Called at every load so that load's first success and first failure both get through;
         * resetShow is called in the same way at each show request and each show.
         */
        fun resetLoad() {
            Logger.instance.log(o1.a(""), o1.a("") + adSpec.getPlacementId())
            loaded.set(false)
            failed.set(false)
        }

        fun resetShow() {
            Logger.instance.log(o1.a(""), o1.a("") + adSpec.getPlacementId())
            shownStarted.set(false)
            rewarded.set(false)
        }
    }
}
