package com.applovin.impl.sdk.utils

import unnamed.AdError3

/**
 * A placement's loader: the ad unit that the request carries becomes the ad instance that the registry's content
 * handler loads through the load manager; the loaded instance is kept until it is shown and closed. Each ad unit
 * goes through the outer loader (the banner refresh D) that registers itself, and what the adapters tell reaches the
 * controller's listener.
 */
class C(private val listener: w0, private val placement: String) : r0 {
    private var outer: r0 = this
    private var loaded: E? = null
    private var loading: E? = null
    private var handler: v0? = null
    private val loadManager = k1(Events())

    fun a(outer: r0) {
        this.outer = outer
    }

    /** Whether a load is under way. */
    fun c(): Boolean = loading != null

    override fun a(adUnitId: String): Boolean = loaded != null

    override fun a(adInfo: z) {
        val data = adInfo.c()
        if (data == null) {
            listener.b(E.a(adInfo), l1.noFillError)
            return
        }
        outer.a(adInfo, data)
    }

    override fun a(adInfo: z, adData: p) {
        val instance = adData as? E ?: adData.createAd(adInfo)
        loading = instance
        val contentHandler = q.b.a().a(false, handler, loadManager)
        handler = contentHandler
        contentHandler.attachListener { success, error -> if (!success) outer.a(instance, error) }
        contentHandler.handleAd(instance)
    }

    override fun b(adInfo: z) {
        val ad = loaded
        if (ad == null) {
            listener.a(E.a(adInfo), l1.invalidAdError)
        } else {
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

    /** What the adapters tell of an instance: a loaded one is kept, a failed or closed one let go. */
    private inner class Events : w0 {
        override fun a(instance: E) = listener.a(instance)

        override fun a(instance: E, error: AdError3) = listener.a(instance, error)

        override fun d(instance: E) = listener.d(instance)

        override fun e(instance: E) = listener.e(instance)

        override fun onLoadingClose(closeCode: Int) = listener.onLoadingClose(closeCode)

        override fun c(instance: E) {
            loading = null
            loaded = instance
            listener.c(instance)
        }

        override fun b(instance: E, error: AdError3) {
            loading = null
            listener.b(instance, error)
        }

        override fun b(instance: E) {
            loaded = null
            listener.b(instance)
        }
    }
}
