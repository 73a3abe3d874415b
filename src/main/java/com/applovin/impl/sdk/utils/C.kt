package com.applovin.impl.sdk.utils

import unnamed.AdError3
import unnamed.ProcessUtils

/**
 * A placement's loader: the ad config that the request carries, or else that AdLoader answers for the placement, is
 * attached to the request and becomes the ad instance whose units the registry's content handler loads through the
 * load manager (TimedContentHandler, each unit with a time limit, where the config has units); the loaded units go to the cache, and a
 * show takes its best-priced one, which is kept until it is closed. Each load goes through the outer loader (the banner
 * refresh D) that registers itself, and what the adapters tell reaches the controller's listener.
 */
class C(private val listener: w0, private val placement: String) : PlacementLoader {
    private var outer: PlacementLoader = this
    private var loaded: E? = null
    private var loading: E? = null
    private var handler: AdHandler? = null
    private val loadManager = k1(Events())
    private val adLoader = AdLoader()

    fun a(outer: PlacementLoader) {
        this.outer = outer
    }

    /** Whether a load is under way. */
    fun c(): Boolean = loading != null

    override fun a(adUnitId: String): Boolean = o.d(placement)

    override fun a(adInfo: z) {
        val data = adInfo.c() ?: return adLoader.loadAd(adInfo) { info, answer ->
            ProcessUtils.postToMainThread {
                if (info.c() && answer != null) outer.a(adInfo.a(answer), answer)
                else listener.b(E.a(adInfo), AdError3(info.b(), info.a()))
            }
        }
        outer.a(adInfo, data)
    }

    override fun a(adInfo: z, adData: p) {
        val instance = adData as? E ?: adData.createAd(adInfo)
        loading = instance
        val contentHandler = q.b.a().a(instance.dataLists.isNotEmpty(), handler, loadManager)
        handler = contentHandler
        contentHandler.attachListener { success, error -> if (!success) outer.a(instance, error) }
        contentHandler.handleAd(instance)
    }

    override fun b(adInfo: z) {
        val ad = o.a(adInfo)?.g()
        if (ad == null) {
            listener.a(E.a(adInfo), l1.invalidAdError)
        } else {
            loaded = ad
            loadManager.displayAd(ad)
        }
    }

    override fun c(adInfo: z) = outer.a(adInfo)

    override fun a(adInstance: E, event: AdError3) {
        loading = null
        listener.b(adInstance, event)
    }

    override fun d(adInfo: z) {
        loaded?.let { q.b.a().a(it)?.onHide(it) }
        loaded = null
    }

    /**
     * What the adapters tell of an instance: a loaded one goes to the cache, a closed one is let go; a unit that answers
     * its load stops its time limit (a failed one lets the waterfall go on).
     */
    private inner class Events : w0 {
        override fun a(instance: E) = listener.a(instance)

        override fun a(instance: E, error: AdError3) = listener.a(instance, error)

        override fun d(instance: E) = listener.d(instance)

        override fun e(instance: E) = listener.e(instance)

        override fun onLoadingClose(closeCode: Int) = listener.onLoadingClose(closeCode)

        override fun c(instance: E) {
            loading = null
            o.c(instance)
            (handler as? PlacementContentHandler)?.a(instance.F(), false)
            listener.c(instance)
        }

        override fun b(instance: E, error: AdError3) {
            loading = null
            (handler as? PlacementContentHandler)?.a(instance.F(), true)
            listener.b(instance, error)
        }

        override fun b(instance: E) {
            loaded = null
            listener.b(instance)
        }
    }
}
