/*
 * Adds load timeouts to the placement handler. When either AdCache check on c() fails, matching
 * ads from g() are loaded, and each ad whose load callback runs gets a Timer stored in the map s
 * under its ad unit id. A timer firing, or a cancel through a(key, flag), lowers the count from
 * i(), and the step that brings it to zero calls e(). The map s is touched both by the calling
 * thread and by each Timer's own thread.
 */
package com.applovin.impl.sdk.utils

import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import unnamed.AppLog

class TimedContentHandler(private val r: AdLoadManager) : PlacementContentHandler(r) {
    private var t: AdPreloader? = null
    private var s: HashMap<String, Timer?>

    init {
        s = HashMap()
    }

    private fun c(ad: AdInstance) {
        if (b(ad)) {
            // The count rises only in the load callback, before d starts the timer, so each timer
            // in s matches one increment.
            b().loadAd(ad) {
                i().incrementAndGet()
                d(ad)
            }
        }
    }

    private fun d(ad: AdInstance) {
        val key = ad.adUnitId
        AppLog.logInfo(o1.a(""), o1.a("") + PlacementContentHandler.d() + o1.a("") + key)
        val timer = Timer()
        // Each ad gets its own Timer, whose task runs once after m() milliseconds on that Timer's
        // background thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                val num = i().decrementAndGet()
                s.remove(key)
                AppLog.logInfo(o1.a(""), EscapedIntAppender.appendEscapedInt("", StringBuilder().append(o1.a("")).append(key).append('-').append(ad.adId).append('-').append(ad.zoneId), num).append(o1.a("")).append(timer).toString())
                com.applovin.impl.sdk.utils.EventReporter.e(ad)
                // With two live timers, the first to fire leaves 1 and returns; the second leaves
                // 0 and calls e().
                if (num == 0) e()
                timer.cancel()
            }
        }, m().toLong())
        s[key] = timer
        AppLog.logInfo(o1.a(""), StringAppender.appendEscapedString("", StringBuilder().append(o1.a("")).append(PlacementContentHandler.d()), key).append(o1.a("")).append(s[key]).toString())
    }

    override fun a(request: RequestParams, p: AdData) {
        AppLog.logInfo(o1.a(""), o1.a("") + g().size)
        val bidReady = AdCache.e(c())
        val priorityReady = AdCache.c(c())
        if (k().isNotEmpty()) {
            // The preloader is made on first need, then reused by later requests and by cancels.
            if (t == null) {
                t = AdPreloader(c(), r)
            }
            val preloader = t
            preloader!!.loadAds(request.f(), p.config.O(), k())
        } else AppLog.logInfo(o1.a(""), o1.a(""))
        if (bidReady && priorityReady) {
            AppLog.logInfo(o1.a(""), o1.a(""))
        } else {
            InfoLogger.logInfo("", StringBuilder().append(o1.a("")).append(bidReady).append(o1.a("")).append(priorityReady), AppLog, o1.a(""))
            i().set(0)
            for (ad in g()) {
                // Because && binds tighter than ||, an ad loads when it is in the first zone with
                // bidReady false, or in the second zone with priorityReady false.
                if (ad.zoneId == o1.a("") && !bidReady || ad.zoneId == o1.a("") && !priorityReady) {
                    AppLog.logInfo(o1.a(""), o1.a("") + ad.zoneId + "-" + ad.adUnitId + "]")
                    c(ad)
                }
            }
        }
        super.a(request, p)
    }

    override fun a(exception: Boolean, request: RequestParams, p: AdData) {
        super.a(exception, request, p)
        val iterator1 = k().iterator()
        while (iterator1.hasNext()) {
            val ad = iterator1.next()
            AppLog.logInfo(o1.a(""), o1.a("") + EventTracker.keyPrefix + o1.a("") + ad.adId + "-" + ad.zoneId + "-" + ad.adUnitId + o1.a("") + ad.x() + "]")
        }
        val iterator2 = g().iterator()
        while (iterator2.hasNext()) {
            val ad = iterator2.next()
            AppLog.logInfo(o1.a(""), o1.a("") + ad.adId + "-" + ad.zoneId + "-" + ad.adUnitId + o1.a("") + ad.x() + "]")
        }
    }

    override fun a(key: String, flag: Boolean) {
        super.a(key, flag)
        if (t != null) {
            t!!.cancelAd(key, flag)
        }
        AppLog.logInfo(o1.a(""), StringAppender.appendEscapedString("", StringBuilder(), key).append(o1.a("")).append(s[key]).toString())
        val timer = s[key]
        // A unit with no live timer, one never loaded or already fired, leaves the count alone.
        if (timer != null) {
            timer.cancel()
            if (i().decrementAndGet() == 0) e()
        }
        s.remove(key)
    }

    protected fun n(): HashMap<String, Timer?> {
        return s
    }

    protected fun a(hashMap: HashMap<String, Timer?>) {
        s = hashMap
    }

    fun o(): AdLoadManager {
        return r
    }
}
