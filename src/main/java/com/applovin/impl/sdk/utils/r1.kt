/*
 * Holds values computed once per holder object, small integer codes and two helpers. One helper
 * maps an ad format, tested in a fixed order, to a string that also depends on the suffix. The
 * other turns an optional start time in milliseconds into elapsed time, which drops to zero past
 * one hour. No mutable state is kept.
 */
package com.applovin.impl.sdk.utils

import java.util.concurrent.TimeUnit

object r1 {
    object b {
        @JvmField val b = o1.a("")
        @JvmField val c = o1.a("")
        @JvmField val d = o1.a("")
        @JvmField val e = o1.a("")
        @JvmField val f = o1.a("")
        @JvmField val g = o1.a("")
        @JvmField val h = o1.a("")
        @JvmField val i = o1.a("")
        @JvmField val j = o1.a("")
        @JvmField val k = o1.a("")
        @JvmField val l = o1.a("")
        @JvmField val m = o1.a("")
        @JvmField val n = o1.a("")
        @JvmField val o = o1.a("")
        @JvmField val p = o1.a("")
        @JvmField val q = o1.a("")
        @JvmField val r = o1.a("")
        @JvmField val s = o1.a("")
        @JvmField val t = o1.a("")
        @JvmField val u = o1.a("")
        @JvmField val v = o1.a("")
        @JvmField val w = o1.a("")
        @JvmField val x = o1.a("")
        @JvmField val y = o1.a("")
        @JvmField val z = o1.a("")
        @JvmField val A = o1.a("")
        @JvmField val B = o1.a("")
        @JvmField val C = o1.a("")
        @JvmField val D = o1.a("")
        @JvmField val E = o1.a("")
        @JvmField val F = o1.a("")
        @JvmField val G = o1.a("")
        @JvmField val H = o1.a("")
        @JvmField val I = o1.a("")
        @JvmField val J = o1.a("")
        @JvmField val K = o1.a("")
        @JvmField val L = o1.a("")
        @JvmField val M = o1.a("")
        @JvmField val N = o1.a("")
        @JvmField val O = o1.a("")
        @JvmField val P = o1.a("")
        @JvmField val Q = o1.a("")
        @JvmField val R = o1.a("")
        @JvmField val S = o1.a("")
        @JvmField val T = o1.a("")
        @JvmField val U = o1.a("")
        @JvmField val V = o1.a("")
        @JvmField val W = o1.a("")
        @JvmField val X = o1.a("")
        @JvmField val Y = o1.a("")
        @JvmField val Z = o1.a("")
        @JvmField val a0 = o1.a("")
        @JvmField val b0 = o1.a("")
    }

    /**
     * Same pattern as b, but a separate set of values that is initialized on its own first access.
     */
    object a {
        @JvmField val b = o1.a("")
        @JvmField val c = o1.a("")
        @JvmField val d = o1.a("")
        @JvmField val e = o1.a("")
        @JvmField val f = o1.a("")
        @JvmField val g = o1.a("")
        @JvmField val h = o1.a("")
        @JvmField val i = o1.a("")
        @JvmField val j = o1.a("")
        @JvmField val k = o1.a("")
        @JvmField val l = o1.a("")
        @JvmField val m = o1.a("")
        @JvmField val n = o1.a("")
        @JvmField val o = o1.a("")
        @JvmField val p = o1.a("")
        @JvmField val q = o1.a("")
        @JvmField val r = o1.a("")
        @JvmField val s = o1.a("")
        @JvmField val t = o1.a("")
        @JvmField val u = o1.a("")
        @JvmField val v = o1.a("")
        @JvmField val w = o1.a("")
        @JvmField val x = o1.a("")
        @JvmField val y = o1.a("")
        @JvmField val z = o1.a("")
        @JvmField val A = o1.a("")
        @JvmField val B = o1.a("")
        @JvmField val C = o1.a("")
        @JvmField val D = o1.a("")
        @JvmField val E = o1.a("")
    }

    /**
     * const values are inlined into callers at compile time, so changing a number means rebuilding
     * the code that uses it.
     */
    object c {
        @JvmField val b = o1.a("")
        const val d = 1
        const val c = 0

        /**
         * The numbers 0 and 1 repeat across these groups, so a value alone does not show which
         * group it belongs to.
         */
        const val e = 0
        const val f = 1
        const val g = 2

        const val h = 0
        const val i = 1

        const val j = 0
        const val k = 1
    }

    /**
     * Branches are tried from top to bottom and the first match wins, so a format that passes
     * several tests gets the earliest branch. with(AdFormat) passes AdFormat as this to the two
     * helper checks.
     */
    fun a(format: AdFormat, suffix: String? = ""): String {
        return with(AdFormat) {
            when {
                // equals is called on the computed value, so a null suffix never matches and gets
                // the second literal.
                format == rewarded() -> o1.a(if (o1.a("").equals(suffix)) "" else "")
                format == interstitial() -> o1.a(if (o1.a("").equals(suffix)) "" else "")
                StateChecker.isCurrent(this, format) -> o1.a(if (o1.a("").equals(suffix)) "" else "")
                format == splash() -> o1.a(if (o1.a("").equals(suffix)) "" else "")
                FormatEquality.isFormatC(this, format) -> o1.a(if (o1.a("").equals(suffix)) "" else "")
                else -> o1.a("")
            }
        }
    }

    /**
     * Milliseconds since [startedAt], or 0 once that is more than an hour.
     */
    fun a(startedAt: Long?): Long {
        // now is read before start, so a null startedAt gives 0, or a small negative value if the
        // clock moved between the two reads.
        val now = System.currentTimeMillis()

        val start = startedAt ?: System.currentTimeMillis()

        // Example: a startedAt 5,000 ms ago gives 5,000. A future startedAt gives a negative diff,
        // which the cap below leaves unchanged.
        var diff = now - start

        // The check is strict: 3,600,000 is returned as is, while 3,600,001 becomes 0.
        if (diff > maxElapsed) {
            diff = 0
        }

        return diff
    }

    // one hour in ms
    private val maxElapsed = TimeUnit.HOURS.toMillis(1)
}
