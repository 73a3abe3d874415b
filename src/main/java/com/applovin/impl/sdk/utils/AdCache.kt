/*
 * Keeps loaded ad instances in four concurrent maps, each keyed by placement id and holding a
 * copy-on-write list. add files an instance into one map chosen by its config flag, zone id and
 * EventTracker, drops any older entry with the same ad unit id, and stores the add time in shared
 * preferences. Reads check each entry for a handler, the handler's canShow and an add time within
 * 30 days, and the list scans remove entries that fail. getAd and the readiness checks visit the
 * maps in the fixed order d, e_3, c, f. pickBest keeps the top two prices across all maps, then
 * passes every runner-up to bid-loss reporting and to the queue router.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.content.SharedPreferences

import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import unnamed.AppLifecycleInitializer
import unnamed.AppLog
import unnamed.PackageKeyHasher
import unnamed.SharedPrefs

/**
 * Singleton for storing all the loaded [AdInstance]s.
 */
object AdCache {

    /**
     * Returned as is by a(); rewarded, interstitial and splash, in that order.
     */
    private val b = listOf(AdFormat.rewarded(), AdFormat.interstitial(), AdFormat.splash())

    /**
     * The four caches c, d, e_3 and f share one shape. add is the only shown code that creates a
     * key, through putIfAbsent, and removal here takes entries out of a list without removing the
     * key.
     */
    private val c = ConcurrentHashMap<String, CopyOnWriteArrayList<AdInstance>>()
    private val d = ConcurrentHashMap<String, CopyOnWriteArrayList<AdInstance>>()
    private val e_3 = ConcurrentHashMap<String, CopyOnWriteArrayList<AdInstance>>()
    private val f = ConcurrentHashMap<String, CopyOnWriteArrayList<AdInstance>>()
    /**
     * Given the same four maps; a(key, best, set) enqueues every collected runner-up into it.
     */
    private val g_3 = EventQueueRouter(
        c,
        d,
        e_3,
        f
    )

    /**
     * Maps a hashed ad unit id to the time of its latest add; the validity check reads it for the
     * 30-day age limit.
     */
    private val h: SharedPreferences = AppLifecycleInitializer.appContext.getSharedPreferences(
        PackageKeyHasher.getHashedKey(o1.a("")), Context.MODE_PRIVATE
    )

    fun a(): List<AdFormat> = b

    /**
     * Scans d, e_3, c, f in turn so the highest-priced valid active instance ends up first in best
     * and the next highest ends up second. Example with prices 5, 3, 8 in scan order: 5 becomes
     * first; 3 becomes second and the pair (5,3) is collected; 8 becomes first with 5 moved to
     * second and (8,5) is collected.
     */
    fun pickBest(request: RequestParams): ValuePair? {
        val key = request.getPlacementId()
        val best = ValuePair()
        val set = LinkedHashSet<ValuePair>()
        a(key, best, set, d)
        a(key, best, set, e_3)
        a(key, best, set, c)
        a(key, best, set, f)
        val firstAd = best.firstInstance()
        // No map held a valid, active instance for this placement, so nothing is reported or
        // enqueued.
        if (firstAd == null) {
            InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilder(), key), AppLog, o1.a(""))
            return null
        }
        // Runs only when a winner exists; every runner-up collected during the scans goes to loss
        // reporting and the queue router.
        a(key, best, set)

        AppLog.log(
            o1.a(""),
            StringAppender.appendEscapedString("", StringBuilder(), key).append(o1.a("")).append(best.firstInstance()?.n()).append(']').toString()
        )
        AppLog.log(
            o1.a(""),
            StringAppender.appendEscapedString("", StringBuilder(), key).append(o1.a("")).append(best.secondInstance()?.n()).append(']').toString()
        )
        return best
    }

    /**
     * Check if at least one ad is ready for the specified key.
     */
    fun hasAnyAd(key: String): Boolean {
        // Short-circuits, so once one cache reports ready, the later caches are not scanned or
        // pruned.
        return e(key) || c(key) || g(key) || f(key)
    }

    /**
     * Check if all ad caches are ready for the specified key.
     */
    fun hasAdInEveryCache(key: String): Boolean {
        // Each check prunes invalid entries from its own list, so a false result can still shrink
        // the caches.
        return e(key) && c(key) && g(key) && f(key)
    }

    /**
     * Chooses an instance from list against the floor EventTracker holds for key, then checks it
     * against the caches. Returns (false, match) when map f holds a valid entry with the same ad
     * unit id, (false, null) when any cache holds a strictly higher price, and otherwise (true,
     * chosen). Example: floor 2.0 and prices [1.5, 2.5, 4.0] choose 2.5; an entry at 3.0 in d then
     * gives (false, null).
     */
    fun a(key: String, list: LinkedList<AdInstance>): Pair<Boolean, AdInstance?> {
        val floatValue = EventTracker.getValue(key)
        val firstOrNull = list.firstOrNull { ad ->
            ad.price.toFloat() > floatValue
        }?.also { ad ->
            AppLog.log(
                o1.a(""),
                EventTracker.keyPrefix +
                        o1.a("") + ad.adUnitId +
                        o1.a("") + ad.price +
                        o1.a("") + floatValue
            )
        }
        // If no entry's price is strictly above the floor, the last list entry is taken.
        val predicate = firstOrNull ?: run {
            AppLog.log(
                o1.a(""),
                EventTracker.keyPrefix +
                        o1.a("")
            )
            list.getLast()
        }

        if (predicate == null) {
            AppLog.log(
                o1.a(""),
                EventTracker.keyPrefix +
                        o1.a("") + predicate +
                        o1.a("")
            )
            return Pair(false, null)
        }

        val price = predicate.price
        AppLog.log(
            o1.a(""),
            EventTracker.keyPrefix +
                    o1.a("") + floatValue +
                    o1.a("") + price
        )

        // A valid entry in f with the chosen ad unit id wins before any price comparison is made.
        val zone2FallbackAd = a(predicate, f[key])
        if (zone2FallbackAd != null) {
            val fallbackPrice = zone2FallbackAd.price
            AppLog.log(
                o1.a(""),
                EventTracker.keyPrefix +
                        o1.a("") + zone2FallbackAd.adUnitId +
                        o1.a("") + fallbackPrice +
                        o1.a("")
            )

            return Pair(false, zone2FallbackAd)
        }

        // ref stays null until a scan finds a higher price. Each map is checked in turn and the
        // first hit returns at once.
        val ref = Ref.ObjectRef<Pair<Boolean, AdInstance?>>()
        a(price, ref, d[key])
        ref.element?.let { return it }

        a(price, ref, e_3[key])
        ref.element?.let { return it }

        a(price, ref, c[key])
        ref.element?.let { return it }

        a(price, ref, f[key])
        ref.element?.let { return it }

        AppLog.log(
            o1.a(""),
            EventTracker.keyPrefix +
                    o1.a("")
        )
        return Pair(true, predicate)
    }

    /**
     * forEach is inline, so the return inside it leaves this whole function at the first entry
     * priced strictly above floorPrice. An equal price does not count, and a null list leaves ref
     * unchanged.
     */
    private fun a(
        floorPrice: Double,
        ref: Ref.ObjectRef<Pair<Boolean, AdInstance?>>,
        list: CopyOnWriteArrayList<AdInstance>?
    ) {
        list?.forEach { priorityAdInstance ->
            if (priorityAdInstance.price > floorPrice) {
                AppLog.log(
                    o1.a(""),
                    EventTracker.keyPrefix +
                            o1.a("") + priorityAdInstance.adUnitId +
                            o1.a("") + priorityAdInstance.price +
                            o1.a("") + floorPrice +
                            o1.a("")
                )
                ref.element = Pair(false, null)
                return
            }
        }
    }

    /**
     * Returns the first entry sharing the ad unit id that also passes the validity check, or null
     * for a null list or no match.
     */
    fun a(
        predicate: AdInstance?,
        list: CopyOnWriteArrayList<AdInstance>?
    ): AdInstance? {
        return list?.find { adInstance ->
            adInstance.adUnitId == predicate?.adUnitId && a(adInstance)
        }
    }

    /**
     * Returns the last valid entry in the list, not the first. Invalid entries are collected
     * during the loop and removed only afterwards.
     */
    fun a(list: CopyOnWriteArrayList<AdInstance>?): AdInstance? {
        if (list == null) {
            return null
        }

        var adInstance: AdInstance? = null
        val invalidAds = mutableListOf<AdInstance>()
        list.forEach {
            if (a(it)) {
                adInstance = it
            } else {
                invalidAds.add(it)
            }
        }

        invalidAds.forEach {
            AppLog.log(
                o1.a(""),
                o1.a("") +
                        it.adId +
                        o1.a("") + it.adUnitId +
                        ']'
            )
            list.remove(it)
        }
        return adInstance
    }

    /**
     * Three checks in order: a handler must exist; the handler must be able to show the ad, and on
     * failure the ad is also removed from the caches through b; the stored add time must be at
     * most 30 days old.
     */
    private fun a(adInstance: AdInstance): Boolean {
        val adUnitId = adInstance.adUnitId
        val sdk = AdSdkHolder.getInstance().findHandler(adInstance)
        if (sdk == null) {
            AppLog.warn(
                o1.a(""),
                o1.a("") +
                        adInstance.E() +
                        o1.a("") + adInstance.adUnitId +
                        o1.a("") + adInstance.platformName + ']'
            )
            return false
        }

        if (!sdk.canShow(adInstance)) {
            AppLog.log(
                o1.a(""),
                o1.a("") +
                        adInstance.E() +
                        o1.a("") + adInstance.adUnitId +
                        o1.a("") + adInstance.platformName + ']'
            )
            b(adInstance)
            return false
        }

        // Check if an ad is more than 30 days old.
        val hashedKey = PackageKeyHasher.getHashedKey(o1.a("") + adUnitId)
        // A missing time reads as 0, so an ad unit with no recorded add is always older than the
        // limit and fails.
        val timestamp = SharedPrefs.get(h, hashedKey, 0L)
        adInstance.platformName
        // 30 days is 2,592,000,000 ms. The comparison is strict, so an age of exactly 30 days
        // still passes.
        val timeInDays = TimeUnit.DAYS.toMillis(30)
        val currentTimestamp = System.currentTimeMillis()

        if (currentTimestamp - timestamp > timeInDays) {
            AppLog.warn(
                o1.a(""),
                o1.a("") +
                        adInstance.E() +
                        o1.a("") + adInstance.adUnitId +
                        o1.a("") + adInstance.platformName + ']'
            )
            return false
        } else {
            return true
        }
    }

    /**
     * Folds one cache's list into best, skipping entries that fail validity or whose u() flag has
     * been cleared. Each candidate that ends up with a second instance is added to set.
     */
    private fun a(
        key: String,
        best: ValuePair,
        set: MutableSet<ValuePair>,
        map: ConcurrentHashMap<String, CopyOnWriteArrayList<AdInstance>>
    ) {
        val list = map[key] ?: return
        for (adInstance in list) {
            if (!a(adInstance)) continue
            if (!adInstance.u()) {
                AppLog.warn(
                    o1.a(""),
                    o1.a("") + adInstance.adId +
                            o1.a("") + adInstance.adUnitId +
                            o1.a("") + adInstance.price + ']'
                )
                continue
            }

            AppLog.log(
                o1.a(""),
                o1.a("") +
                        adInstance.adId +
                        o1.a("") + adInstance.adUnitId +
                        o1.a("") + adInstance.price +
                        ']'
            )
            // The first valid entry seen across all scans takes the top slot without a comparison.
            if (best.firstInstance() == null) {
                best.setFirst(adInstance)
                continue
            }

            // A missing slot counts as price 0.0, so any positive price beats an empty second
            // slot.
            val bestPrice = best.firstInstance()?.price ?: 0.0
            val secondPrice = best.secondInstance()?.price ?: 0.0
            var candidate = best.withSecond(adInstance)
            if (adInstance.price > bestPrice) {
                best.setSecond(best.firstInstance())
                best.setFirst(adInstance)
                candidate = best.copy()
            } else if (adInstance.price > secondPrice) {
                best.setSecond(adInstance)
                candidate = best.copy()
            }

            candidate.secondInstance()?.let {
                AppLog.log(
                    o1.a(""),
                    o1.a("") +
                            key + '-' + it.adId +
                            o1.a("") + it.adUnitId + ']'
                )
                set.add(candidate)
            }
        }
    }

    /**
     * For every collected pair with a second instance, reports a bid loss to that instance's
     * handler only when its zone id matches one fixed id. Every such second instance is then
     * enqueued, whether or not a loss was reported.
     */
    private fun a(key: String, best: ValuePair, set: Set<ValuePair>) {
        AppLog.log(o1.a(""), o1.a("") + set.size)
        for (candidate in set) {
            val adInstance = candidate.secondInstance() ?: continue
            if (adInstance.zoneId == o1.a("")) {
                AppLog.log(
                    o1.a(""),
                    o1.a("") +
                            adInstance.adId +
                            o1.a("") + adInstance.adUnitId + ']'
                )
                val sdk = AdSdkHolder.getInstance().findHandler(adInstance)
                val sdkInfo = adInstance.q()

                // The first matching format wins; an unmatched format or a missing handler reports
                // nothing.
                when {
                    sdkInfo == AdFormat.interstitial() -> sdk?.reportInterstitialBidLoss(adInstance, candidate)
                    sdkInfo == AdFormat.rewarded() -> sdk?.reportRewardedBidLoss(adInstance, candidate)
                    StateChecker.isCurrent(AdFormat, sdkInfo) -> sdk?.reportBannerBidLoss(adInstance, candidate)
                    FormatEquality.isFormatC(AdFormat, sdkInfo) -> sdk?.reportNativeBidLoss(adInstance, candidate)
                    sdkInfo == AdFormat.splash() -> sdk?.reportSplashBidLoss(adInstance, candidate)
                }
            }
            g_3.enqueue(key, adInstance)
        }
    }

    /**
     * Checks map d. c checks e_3, g checks c and f checks f, all with the same steps: a missing or
     * empty list is false, otherwise the list must still hold a valid entry after pruning.
     */
    fun e(key: String): Boolean {
        val storedAds = d[key]
        if (storedAds == null || storedAds.isEmpty()) {
            AppLog.log(
                o1.a(""),
                o1.a("") +
                        storedAds?.size
            )
            return false
        }
        return storedAds.size > 0 && a(storedAds) != null
    }

    fun c(key: String): Boolean {
        val storedAds = e_3[key]
        if (storedAds == null || storedAds.isEmpty()) {
            AppLog.log(
                o1.a(""),
                o1.a("") +
                        storedAds?.size
            )
            return false
        }
        return storedAds.size > 0 && a(storedAds) != null
    }

    fun g(key: String): Boolean {
        val storedAds = c[key]
        if (storedAds == null || storedAds.isEmpty()) {
            AppLog.log(
                o1.a(""),
                o1.a("") +
                        storedAds?.size
            )
            return false
        }
        return storedAds.size > 0 && a(storedAds) != null
    }

    fun f(key: String): Boolean {
        val storedAds = f[key]
        if (storedAds == null || storedAds.isEmpty()) {
            AppLog.log(
                o1.a(""),
                o1.a("") +
                        storedAds?.size
            )
            return false
        }
        return storedAds.size > 0 && a(storedAds) != null
    }

    /**
     * Only matches an ad unit id in map f; no validity check is applied.
     */
    fun a(key: String, adUnitId: String): Boolean {
        f[key]?.let { list ->
            if (list.any { adInstance -> adInstance.adUnitId == adUnitId }) return true
        }

        return false
    }

    /**
     * Returns a valid ad stored under [key], checking the caches
     * in a fixed priority sequence.
     */
    fun getAd(key: String): AdInstance? {
        // Each step prunes invalid entries from the list it reads before moving to the next cache.
        a(d[key])?.let { return it }
        a(e_3[key])?.let { return it }
        a(c[key])?.let { return it }
        a(f[key])?.let { return it }

        return null
    }

    /**
     * Removes the instance from the first cache holding it, trying d, e_3, f and then c, and stops
     * after the first removal. The key is the instance's placement id.
     */
    fun b(adInstance: AdInstance) {
        val platformName = adInstance.E()
        val adUnitId = adInstance.adUnitId
        if (a(platformName, adInstance, d)) {
            AppLog.log(
                o1.a(""),
                o1.a("") + adUnitId +
                        ']'
            )
        } else if (a(platformName, adInstance, e_3)) {
            AppLog.log(
                o1.a(""),
                o1.a("") + adUnitId +
                        ']'
            )
        } else if (a(platformName, adInstance, f)) {
            AppLog.log(
                o1.a(""),
                o1.a("") + adUnitId +
                        ']'
            )
        } else {
            if (a(platformName, adInstance, c)) {
                AppLog.log(
                    o1.a(""),
                    o1.a("") + adUnitId +
                            ']'
                )
            }
        }
    }

    /**
     * True only when the list exists, is non-empty and remove found an equal entry.
     */
    private inline fun a(
        adapterName: String,
        adInstance: AdInstance,
        cacheKey: ConcurrentHashMap<String, CopyOnWriteArrayList<AdInstance>>
    ): Boolean {
        val storedAds = cacheKey[adapterName]
        val wasRemoved = storedAds != null && storedAds.size > 0 && storedAds.remove(adInstance)

        return wasRemoved
    }

    /**
     * Removes at most one entry with the given ad unit id. Iterating a copy-on-write list walks a
     * snapshot, so removing inside the loop does not disturb it.
     */
    private inline fun a(
        storedAds: CopyOnWriteArrayList<AdInstance>,
        id: String
    ): Boolean {
        for (index in storedAds) {
            if (index.adUnitId == id) {
                storedAds.remove(index)
                return true
            }
        }

        return false
    }

    /**
     * Files the instance under its placement id, replaces any older entry with the same ad unit id
     * in that list, and records the current time for the age check.
     */
    fun add(adInstance: AdInstance) {
        val adapterName = adInstance.E()
        val adUnitId = adInstance.adUnitId
        val adId = adInstance.adId
        val zoneId = adInstance.zoneId
        val revenue = adInstance.revenue
        val price = adInstance.price
        val adParamBundle = adInstance.config
        val isActive = adParamBundle.P()

        AppLog.log(
            o1.a(""),
            StringAppender.appendEscapedString(
                "",
                StringAppender.appendEscapedString(
                    "",
                    StringBuilder().append(o1.a("")).append(zoneId).append('-').append(adId),
                    adapterName
                ),
                adUnitId
            )
                .append(o1.a("")).append(revenue)
                .append(o1.a("")).append(price)
                .append(']')
                .toString()
        )

        var adStoragePath = CopyOnWriteArrayList<AdInstance>()
        var type: String = o1.a("")

        // The first true branch wins. The config flag P() gates the first three branches, and
        // everything else lands in c.
        when {
            isActive && zoneId == o1.a("") -> {
                d.putIfAbsent(adapterName, CopyOnWriteArrayList())
                // putIfAbsent runs just before this read and the shown code removes no keys, so
                // the non-null assertion holds.
                adStoragePath = d[adapterName]!!
                type = o1.a("")
            }

            isActive && zoneId == o1.a("") -> {
                e_3.putIfAbsent(adapterName, CopyOnWriteArrayList())
                adStoragePath = e_3[adapterName]!!
                type = o1.a("")
            }

            // EventTracker decides whether an instance it applies to goes into c or f.
            isActive && EventTracker.appliesTo(adInstance) -> {
                if (EventTracker.usesPrimary(adInstance)) {
                    c.putIfAbsent(adapterName, CopyOnWriteArrayList())
                    adStoragePath = c[adapterName]!!
                } else {
                    f.putIfAbsent(adapterName, CopyOnWriteArrayList())
                    adStoragePath = f[adapterName]!!
                    type = o1.a("")
                }
            }

            else -> {
                c.putIfAbsent(adapterName, CopyOnWriteArrayList())
                adStoragePath = c[adapterName]!!
            }
        }

        // Keeps at most one entry per ad unit id in this list for instances that arrive through
        // add.
        a(adStoragePath, adUnitId)
        adStoragePath.add(adInstance)
        AppLog.log(
            o1.a(""),
            StringAppender.appendEscapedString("", StringBuilder(), type)
                .append(o1.a(""))
                .append(adStoragePath.size)
                .toString()
        )
        // Refreshes the add time, so the 30-day window counts from the latest add of this ad unit.
        val hashedKey = PackageKeyHasher.getHashedKey(o1.a("") + adUnitId)
        val timestamp = System.currentTimeMillis()

        SharedPrefs.put(h, hashedKey, timestamp)
    }

}
