package com.applovin.impl.sdk.utils

import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject
import unnamed.AppLog

/**
 * The content handler that loads a placement's ad instance through the load manager (TimedContentHandler loads the units of its ad
 * config, each with a time limit); the registry AdSdkHolder hands it out.
 */
open class PlacementContentHandler(loadManager: AdLoadManager) : AdContentHandler(loadManager) {
    private var key = ""
    private var timeout = 0
    private var units: List<AdInstance> = emptyList()
    private val pending = AtomicInteger(0)

    override fun onRenderAdResult(success: Boolean, context: RequestParams, ad: AdData) = a(success, context, ad)

    override fun onRenderAd(context: RequestParams, ad: AdData) = a(context, ad)

    /**
     * Takes the placement's ad units from its lists (each list entry: a network, with that network's unit JSON under
     * each zone kind) and its time limit. An ad unit whose config is not active is not loaded: the listener is told.
     */
    open fun a(exception: Boolean, request: RequestParams, p: AdData) {
        key = request.getPlacementId()
        timeout = p.config.timeout
        units = p.dataLists.flatMap { it.entries }.flatMap { (network, byKind) ->
            byKind.keys().asSequence().map { kind ->
                val unit = byKind.optJSONObject(kind) ?: JSONObject()
                p.createAd(request).apply { a(network, NetworkUnitInfo(unit, network, kind), unit) }
            }.toList()
        }
        if (!exception) {
            AppLog.logInfo(d(), o1.a("") + request.getPlacementId())
            listener?.onResult(false, SdkError.invalidAdError)
        }
    }

    /** Loads the ad instance through the load manager; TimedContentHandler loads the placement's units instead, each with a time limit. */
    open fun a(request: RequestParams, p: AdData) {
        if (this !is TimedContentHandler && p is AdInstance && p.config.isActive()) {
            adManager.loadAd(p) {}
        }
    }

    /** A unit has answered its load (flag: it failed and the waterfall goes on); TimedContentHandler stops its time limit. */
    open fun a(key: String, flag: Boolean) {}

    /** Whether a unit may be loaded: its config is active. */
    fun b(ad: AdInstance): Boolean = ad.config.isActive()

    fun b(): AdLoadManager = adManager

    /** The placement's key, under which the cache keeps its loaded ads. */
    fun c(): String = key

    /** The units that load at once: the bid and priority ones. */
    fun g(): List<AdInstance> = units.filter { it.zoneId == o1.a("") || it.zoneId == o1.a("") }

    /** The waterfall units, highest price first. */
    fun k(): LinkedList<AdInstance> = LinkedList(units.filterNot { it in g() }.sortedByDescending { it.price })

    /** How many units' loads are pending. */
    fun i(): AtomicInteger = pending

    /** A unit's time limit, in milliseconds: the placement config's timeout. */
    fun m(): Int = timeout

    /** When no load is pending and the cache holds no bid or priority ad of the placement, its load has timed out. */
    fun e() {
        if (pending.get() <= 0 && !AdCache.e(key) && !AdCache.c(key)) {
            listener?.onResult(false, SdkError.timeoutError)
        }
    }

    companion object {
        @JvmStatic
        fun d(): String = o1.a("")
    }
}
