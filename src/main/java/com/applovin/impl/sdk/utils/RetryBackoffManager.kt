/*
 * Counts load failures in SharedPreferences under hashed keys and decides whether and when to
 * retry. Both counters reset when the stored window start falls outside TimeWindows' window. r
 * failures in the cooldown counter start a 10-minute cooldown, and x() refuses during that
 * cooldown or once q failures have been counted. onFailure schedules the callback set by
 * a(callback), either at once or after a growing delay, until the base class's maxRetries is
 * reached.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.content.SharedPreferences
import java.util.Random
import java.util.concurrent.TimeUnit
import unnamed.AppLog
import unnamed.PackageKeyHasher
import unnamed.ProcessUtils
import unnamed.TimeWindows
import unnamed.get
import unnamed.set

@Suppress("MemberVisibilityCanBePrivate")
class RetryBackoffManager(context: Context, private val l: SharedPreferences) : RetryBackoffTracker(context) {
    private val m: Long = 30
    private val n: Long = 10
    private val o = TimeUnit.MINUTES.toMillis(m)
    private val p = TimeUnit.MINUTES.toMillis(n)

    /**
     * q caps the failure count that x() checks, and r is the cooldown count that starts the
     * cooldown.
     */
    private val q = 200
    private val r = 30

    private val t = PackageKeyHasher.getHashedKey(o1.a(""))
    private val u = PackageKeyHasher.getHashedKey(o1.a(""))
    private val v = PackageKeyHasher.getHashedKey(o1.a(""))
    private val w = PackageKeyHasher.getHashedKey(o1.a(""))
    private val x = PackageKeyHasher.getHashedKey(o1.a(""))

    private val A = o1.a("")
    private val B = o1.a("")
    /**
     * Start of the current counting window, read back from preferences so that it survives
     * restarts.
     */
    private var s = (l[t, 0L] as Number).toLong()
    private var C: String = l[u, ""] as String

    // Base delay in seconds, multiplied by the retry count
    private val z = 30L

    init {
        // On first use, a random entry of AdConfigUrls.a() is chosen and stored, so later
        // instances keep the same one as the fallback suffix.
        if (C.isEmpty()) {
            val index = Random().nextInt(AdConfigUrls.a().size)
                C = AdConfigUrls.a()[index]
                AppLog.logInfo(o1.a(""), EscapedIntAppender.appendEscapedInt("", StringBuilder(), index).append(o1.a("")).append(C).toString())
                l[u] = C
        } else
            AppLog.logInfo(o1.a(""), o1.a("") + C)

        s()
    }

    private fun s() {
        if (!TimeWindows.isWithinWindow(s)) {
            AppLog.logInfo(o1.a(""), o1.a(""))
            c(0)
            b(0)
            s = System.currentTimeMillis()
            l[t] = s
        }
    }

    /**
     * t() and b() use the cooldown counter key w, while w() and c() use the failure count key v.
     */
    private fun t(): Int = (l[w, 0] as Number).toInt()
    private fun w(): Int = (l[v, 0] as Number).toInt()
    private fun c(count: Int) {l[v] = count }
    private fun b(count: Int) { l[w] = count }

    override fun onFailure(error: Exception) {
        val current = w()
        // The failure count always grows, while the cooldown counter grows until it reaches r. For
        // example, with 29 stored, failures is 30, so the cooldown ends ten minutes from now and
        // the counter restarts at 0.
        c(current + 1)
        val failures = t() + 1
        if (failures >= r) {
            AppLog.logInfo(o1.a(""), EscapedIntAppender.appendEscapedInt("", StringBuilder(), failures).append(o1.a("")).append(n).append(o1.a("")).toString())
            val cooldownEnd = System.currentTimeMillis() + p
            l[x] = cooldownEnd
            b(0)
        } else {
            b(failures)
        }
        AppLog.logInfo(o1.a(""), o1.a("") + retryCount + o1.a("") + failures)
        retryCount += 1
        if (retryCount < maxRetries) {
            // A message containing A calls startTracking and sets useFallbackKey before retrying
            // at once; a message containing B clears flags and retries at once.
            when {
                error.localizedMessage?.contains(A, true) == true -> {
                    AppLog.logInfo(o1.a(""), o1.a(""))
                    startTracking()
                    useFallbackKey = true
                    ProcessUtils.postToMainThread { y?.invoke() }
                }

                error.localizedMessage?.contains(B, true) == true -> {
                    AppLog.logInfo(o1.a(""), o1.a(""))
                    clearFlags()
                    ProcessUtils.postToMainThread { y?.invoke() }
                }

                else -> {
                    // The delay in seconds is 30 times the already incremented retryCount, so a
                    // retryCount of 2 gives 60 seconds.
                    val backoff = z * retryCount
                    AppLog.logInfo(o1.a(""), o1.a("") + backoff + o1.a(""))
                    advanceBackoff()
                    try {
                        ProcessUtils.postToMainThreadDelayed({ y?.invoke() }, TimeUnit.SECONDS.toMillis(backoff))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            // Past the limit, no retry is scheduled.
            AppLog.logInfo(o1.a(""), o1.a("") + retryCount + ">" + maxRetries + o1.a(""))
            advanceBackoff()
        }
    }

    fun b(value: String) { C = value }

    /**
     * Only the cooldown counter is cleared; the failure count and any cooldown end stay.
     */
    override fun resetAll() {
        resetState()
        AppLog.logInfo(o1.a(""), o1.a(""))
        b(0)
    }

    fun u(): SharedPreferences = l

    fun x(): ErrorInfo {
        val cooldownEnd = (l[x, 0L] as Number).toLong()
        val now = System.currentTimeMillis()

        if (now <= cooldownEnd) {
            AppLog.logInfo(o1.a(""), o1.a("") + r + o1.a(""))
            return ErrorWithCode()
        }

        // The window is checked first so that a stale failure count is zeroed before it is
        // compared with q.
        s()
        val retryCount1 = w()
        AppLog.logInfo(o1.a(""), o1.a("") + retryCount1)
        if (retryCount1 >= q) {
            AppLog.warn(o1.a(""), o1.a("") + q + o1.a(""))
            return ErrorWithCode()
        }
        return AllowResult("")
    }

    /**
     * Stores the current time plus 30 minutes under the hashed key.
     */
    fun a(key: String) {
        val prefKey = PackageKeyHasher.getHashedKey(StringBuilderFactory.newBuilder(key).append(o1.a("")).toString())
        l[prefKey] = System.currentTimeMillis() + o
    }

    fun a(request: RequestParams): Boolean {
        val requestKey = request.getPlacementId()
        val key = PackageKeyHasher.getHashedKey(StringBuilderFactory.newBuilder(requestKey).append(o1.a("")).toString())
        val last = (l[key, 0L] as Number).toLong()
        val now = System.currentTimeMillis()
        // Returns true only when a mark is stored and the current time has passed it.
        val elapsed = now - last

        return if (last > 0 && elapsed > 0) {
            InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilder(), requestKey).append(o1.a("")).append(elapsed).append(o1.a("")).append(m), AppLog, o1.a(""))
            true
        } else {
            InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilder(), requestKey).append(o1.a("")).append(m), AppLog, o1.a(""))
            false
        }
    }

    override fun buildSuffix(): String = o1.a("")
    override fun buildFallbackSuffix(): String = C
    fun v(): String = C

    private var y: (() -> Unit)? = null
    fun a(callback: () -> Unit) { y = callback }
}
