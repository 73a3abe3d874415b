/*
 * Preloads ads for one zone and expires each accepted load after a fixed TTL. loadAds is the entry
 * point: after checking the list, a per-zone limit and the loading flag, it either walks the list
 * through loadAt, tryAdAt and tryLoadAd, or loads one ad picked by AdCache through loadAdInternal.
 * The walk shares currentIndex, pendingCount and loading: an ad the listener accepts becomes
 * current, counts as pending and gets a coroutine that waits out the TTL. Expiry or cancelAd then
 * advances to the next index or ends the round through resetIndex and canFinish, while single
 * loads are tracked by a Timer per ad unit instead.
 */
package com.applovin.impl.sdk.utils

import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdCapScopes
import unnamed.DefaultContexts
import unnamed.AppLog

/**
 * Callers must not start a new round while loading is true; loadAds returns early in that case.
 */
class AdPreloader(
    val zoneId: String,
    val listener: AdLoadManager
) {
    private val ttlSeconds = TimerConfig.defaults.ttlSeconds
    /**
     * Shared delay for both the coroutine path and the Timer path, so a TTL of 30 seconds gives
     * 30000 ms in either.
     */
    private val ttlMillis = TimeUnit.SECONDS.toMillis(ttlSeconds)

    /**
     * Timers from loadAdInternal, keyed by ad unit id; cancelAd checks this map before
     * pendingTasks.
     */
    protected var timers = HashMap<String, Timer>()
    /**
     * TTL coroutines from tryLoadAd, keyed by ad unit id, so a second ad with the same unit id
     * replaces the earlier entry.
     */
    private var pendingTasks = HashMap<String, Job>()

    private val scope = AdCapScopes.scopeOf(DefaultContexts.background())

    /**
     * Index of the ad most recently accepted by the listener; -1 means none yet in this round.
     */
    private val currentIndex = AtomicInteger(-1)
    /**
     * Number of accepted ads whose TTL job has neither expired nor been cancelled.
     */
    private val pendingCount = AtomicInteger(0)
    /**
     * True while a round is in progress; it blocks new rounds and lets a cancelled job advance the
     * walk.
     */
    private val loading = AtomicBoolean(false)
    private var ads = LinkedList<AdInstance>()
    private var lastLoadTime = 0L

    /**
     * Moves currentIndex to the last index and zeroes pendingCount, which is exactly the state
     * canFinish accepts as finished; with 4 ads currentIndex becomes 3.
     */
    private fun resetIndex() {
        loading.compareAndSet(true, false)
        currentIndex.set(ads.size - 1)
        pendingCount.set(0)
    }

    /**
     * index is the ad's position in ads and is compared with currentIndex when the job is
     * cancelled.
     */
    private fun tryLoadAd(index: Int = 0, ad: AdInstance) {
        val key = ad.adUnitId

        AppLog.log(
            StringDecoder.decode(""),
            "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}${index}${StringDecoder.decode("")}${ttlSeconds}${StringDecoder.decode("")}${ad.adUnitId}"
        )

        // Waits out the TTL; a cancellation moves on to the next ad while this one is still current
        val job = scope.launch {
            try {
                delay(ttlMillis)

                try {
                    // Expiry path: the ad no longer counts as pending, the event is reported and
                    // the round is reset so canFinish ends it.
                    pendingCount.decrementAndGet()
                    EventReporter.e(ad)
                    resetIndex()
                    pendingTasks.remove(key)

                    AppLog.log(
                        StringDecoder.decode(""),
                        "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}${index}${StringDecoder.decode("")}${key}-${ad.adId}-${ad.zoneId}${StringDecoder.decode("")}"
                    )
                    canFinish()
                } catch (e: CancellationException) {
                    AppLog.log(
                        StringDecoder.decode(""),
                        "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}${index}${StringDecoder.decode("")}"
                    )
                    AppLog.log(
                        StringDecoder.decode(""),
                        "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}${loading.get()}${StringDecoder.decode("")}${key}${StringDecoder.decode("")}${index}${StringDecoder.decode("")}${currentIndex}"
                    )
                    // Only the current ad may advance the walk, and only while the round is still
                    // running.
                    if (loading.get() && (currentIndex.get() == index)) {
                        loadAt(index + 1)
                        return@launch
                    }
                    AppLog.log(
                        StringDecoder.decode(""),
                        "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}${index}${StringDecoder.decode("")}${key}${StringDecoder.decode("")}${loading.get()}${StringDecoder.decode("")}"
                    )
                }
            } catch (e: CancellationException) {
                // Reached when cancelAd cancels the job during the delay; whether the walk
                // advances depends on loading and currentIndex when this block runs.
                AppLog.log(
                    StringDecoder.decode(""),
                    "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}${index}${StringDecoder.decode("")}"
                )
                AppLog.log(
                    StringDecoder.decode(""),
                    "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}${loading.get()}${StringDecoder.decode("")}${key}${StringDecoder.decode("")}${index}${StringDecoder.decode("")}${currentIndex}"
                )
                if (loading.get() && (currentIndex.get() == index)) {
                    loadAt(index + 1)
                    return@launch
                }
                AppLog.log(
                    StringDecoder.decode(""),
                    "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}${index}${StringDecoder.decode("")}${key}${StringDecoder.decode("")}${loading.get()}${StringDecoder.decode("")}"
                )
            }
        }

        // Stored so cancelAd can find and cancel this job by ad unit id.
        pendingTasks[key] = job

        AppLog.log(
            StringDecoder.decode(""),
            "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}${index}${StringDecoder.decode("")}${ttlSeconds}${StringDecoder.decode("")}${hashCode()}${StringDecoder.decode("")}${key}${StringDecoder.decode("")}${job}${StringDecoder.decode("")}${pendingTasks}"
        )
    }

    fun loadAds(startIndex: Int, checkRetry: Boolean, newAds: LinkedList<AdInstance>) {
        AppLog.log(
            StringDecoder.decode(""),
            "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}${startIndex}${StringDecoder.decode("")}${newAds.size}"
        )

        // An empty list starts nothing and leaves all state unchanged.
        if (newAds.isEmpty()) {
            AppLog.log(
                StringDecoder.decode(""),
                "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}"
            )
            return
        }

        // A limit of zero or less disables preloading for this zone.
        val limit = EventTracker.getValue(zoneId)
        AppLog.log(
            StringDecoder.decode(""),
            "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}${limit}"
        )

        if (limit <= 0) {
            AppLog.log(
                StringDecoder.decode(""),
                "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}${limit}${StringDecoder.decode("")}"
            )
            return
        }

        if (loading.get()) {
            AppLog.log(
                StringDecoder.decode(""),
                "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}"
            )
            return
        }

        // Without checkRetry the tracker is not asked and the single-ad path below is taken.
        val shouldRetry = checkRetry && EventTracker.shouldRetryRequest(zoneId, startIndex, lastLoadTime)

        // Both maps are emptied, so cancelAd only finds entries registered from here on.
        timers.clear()
        pendingTasks.clear()

        if (shouldRetry) {
            lastLoadTime = System.currentTimeMillis()
            ads = newAds

            // Starts at the first ad above the limit, else at one end of the list
            var startLoadIndex = ads.indexOfFirst { it.price > limit }

            // With prices [5, 3, 1] and limit 6 no price is above the limit; 6 is not below 5, so
            // the walk starts at index 2.
            if (startLoadIndex < 0) {
                startLoadIndex = if (limit < ads.first().price) {
                    0
                } else {
                    ads.size - 1
                }

                AppLog.log(
                    StringDecoder.decode(""),
                    "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}"
                )
            }

            // currentIndex is cleared before the walk so a stale value cannot match a cancelled
            // job's index.
            loading.set(true)
            currentIndex.set(-1)
            loadAt(startLoadIndex)
        } else {
            AppLog.log(
                StringDecoder.decode(""),
                "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}"
            )

            // ads is not replaced on this path, so the walk state from an earlier round stays as
            // it was.
            val (ok, ad) = AdCache.a(zoneId, newAds)
            if (ok && ad != null) {
                AppLog.log(
                    StringDecoder.decode(""),
                    "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}${ad.zoneId}-${ad.adUnitId}]"
                )
                loading.set(true)
                loadAdInternal(ad)
            } else {
                AppLog.log(
                    StringDecoder.decode(""),
                    "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}"
                )
            }
        }
    }

    /**
     * Loads one ad outside the walk; its expiry is handled by a Timer instead of a coroutine and
     * does not touch currentIndex or pendingCount.
     */
    private fun loadAdInternal(ad: AdInstance) {
        val loaded = listener.loadAd(ad) {
            val key = ad.adUnitId
            AppLog.log(
                StringDecoder.decode(""),
                "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}${TimerConfig.logTag}${StringDecoder.decode("")}${key}"
            )

            // Created in the block passed to listener.loadAd, so a Timer exists only for ads the
            // listener runs that block for.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    AppLog.log(
                        StringDecoder.decode(""),
                        "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}${key}-${ad.adId}-${ad.zoneId}${StringDecoder.decode("")}${pendingCount}${StringDecoder.decode("")}${timer}"
                    )

                    EventReporter.e(ad)

                    // Expiry of a single load ends the round and frees the Timer's thread.
                    loading.set(false)
                    timer.cancel()
                }
            }, ttlMillis)

            timers[key] = timer

            AppLog.log(
                StringDecoder.decode(""),
                "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}${TimerConfig.logTag}${StringDecoder.decode("")}${key}${StringDecoder.decode("")}${timers[key]}"
            )
        }

        // A refused load clears loading at once so the next loadAds call is not blocked.
        if (!loaded) {
            AppLog.log(
                StringDecoder.decode(""),
                "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}"
            )
            loading.set(false)
        }
    }

    /**
     * If the listener runs the block, the ad becomes current and pending and starts its TTL job; a
     * refusal moves straight on to the next index.
     */
    private fun tryAdAt(index: Int, ad: AdInstance) {
        val loaded = listener.loadAd(ad) {
            currentIndex.set(index)
            pendingCount.incrementAndGet()
            tryLoadAd(index, ad)
        }

        if (!loaded) {
            loadAt(index + 1)
        }
    }

    /**
     * Walks forward from index, skipping ads AdCache reports as already loaded; each skip recurses
     * once, so a run of k skipped ads adds k calls to the stack.
     */
    private fun loadAt(index: Int = 0) {
        val lastIndex = ads.size - 1
        val ad = ads.getOrNull(index)

        // Past the end of the list the round ends without calling canFinish.
        if ((index > lastIndex) || ad == null) {
            AppLog.log(
                StringDecoder.decode(""),
                "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}${index}${StringDecoder.decode("")}${lastIndex}${StringDecoder.decode("")}"
            )
            loading.compareAndSet(true, false)
            return
        }

        val loaded = AdCache.a(zoneId, ad.adUnitId)
        AppLog.log(
            StringDecoder.decode(""),
            "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}${index}${StringDecoder.decode("")}${loaded}"
        )

        if (loaded) {
            loadAt(index + 1)
            return
        }

        tryAdAt(index, ad)
    }

    /**
     * Removes the tracked timer or job for key; a key found in neither map does nothing.
     */
    fun cancelAd(key: String, keepIndex: Boolean) {
        AppLog.log(
            StringDecoder.decode(""),
            "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}${key}${StringDecoder.decode("")}${keepIndex}-${if (keepIndex) StringDecoder.decode("") else ""}${StringDecoder.decode("")}${timers[key]}${StringDecoder.decode("")}${pendingTasks[key]}${StringDecoder.decode("")}${pendingTasks}"
        )

        // A single-load timer wins over a job with the same key: loading is cleared and the job
        // map is not checked.
        val timer = timers[key]
        if (timer != null) {
            loading.set(false)
            timer.cancel()
            timers.remove(key)
            return
        }

        val job = pendingTasks[key]
        if (job != null) {
            pendingCount.decrementAndGet()

            // keepIndex leaves currentIndex and loading as they are, so the cancelled job can
            // still advance to the next ad; otherwise resetIndex ends the round.
            if (!keepIndex) {
                resetIndex()
            }

            job.cancel()
            pendingTasks.remove(key)

            // Runs right after cancel, so it may clear loading before the cancelled job's catch
            // block checks it.
            canFinish()
        }
    }

    private fun canFinish(): Boolean {
        AppLog.log(
            StringDecoder.decode(""),
            "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}${pendingCount}${StringDecoder.decode("")}${currentIndex.get()}${StringDecoder.decode("")}${ads.size - 1}]"
        )

        // Finished only when nothing is pending and the last ad has become current; with 3 ads
        // that needs currentIndex 2 and pendingCount 0 or less.
        if ((pendingCount.get() <= 0) && (currentIndex.get() == (ads.size - 1))) {
            AppLog.log(
                StringDecoder.decode(""),
                "${EventTracker.keyPrefix}${StringDecoder.decode("")}${zoneId}${StringDecoder.decode("")}"
            )

            loading.set(false)

            return true
        }

        return false
    }

}
