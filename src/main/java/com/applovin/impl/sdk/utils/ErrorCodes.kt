/*
 * Extends AdError with a default code of 0 and keeps in its companion the error codes -1000 to
 * -1003 and -2001 to -2012, their message strings and prebuilt AdError values. Each accessor
 * returns one private field. The accessor letters do not follow the field letters, so a caller
 * must read the body to know which value it gets. Each prebuilt AdError pairs a message field with
 * a literal code, and its accessor returns the same instance on every call.
 */
package com.applovin.impl.sdk.utils

import unnamed.AdError

class ErrorCodes(message: String, code: Int = 0) : AdError(message, code) {

    /**
     * The companion is named a, and Kotlin lets functions such as A() share a name with properties
     * such as A, so each pair here refers to different values.
     */
    companion object a {
        private val d: Int = -1000
        private val e: Int = -1001
        private val f: Int = -1002
        private val g: Int = -1003
        private val h: Int = -2001
        private val i: Int = -2002
        private val j: Int = -2003
        private val k: Int = -2004
        private val l: Int = -2005
        private val m: Int = -2006
        private val n: Int = -2007
        private val o: Int = -2008
        private val p: Int = -2009
        private val q: Int = -2010
        private val r: Int = -2011
        private val s: Int = -2012
        private val t: String = o1.a("")
        private val u: String = o1.a("")
        private val v: String = o1.a("")
        private val w: String = o1.a("")
        private val x: String = o1.a("")
        private val y: String = o1.a("")
        private val z: String = o1.a("")
        private val A: String = o1.a("")
        private val B: String = o1.a("")
        private val C: String = o1.a("")
        private val D: String = o1.a("")
        private val E: String = o1.a("")
        private val F: String = o1.a("")
        private val AdMobAdHelper: String = o1.a("")
        private val H: String = o1.a("")
        private val I: String = o1.a("")
        private val J: String = o1.a("")
        private val K: String = o1.a("")
        /**
         * The literal codes repeat the Int fields: PaidEventAdListener uses w with -2001, the
         * value of h. s() returns AdMobNetworkAdapter, built from t and -1001, whose message R()
         * also returns and whose code I() returns.
         */
        private val AdMobNetworkAdapter: AdError = AdError(t, -1001)
        private val PaidEventAdListener: AdError = AdError(w, -2001)
        private val N: AdError = AdError(x, -2002)
        private val O: AdError = AdError(A, -2003)
        private val P: AdError = AdError(B, -2004)
        private val Q: AdError = AdError(C, -2005)
        private val R: AdError = AdError(D, -2006)
        private val S: AdError = AdError(E, -2007)
        private val T: AdError = AdError(F, -2008)
        private val U: AdError = AdError(H, -2010)
        private val V: AdError = AdError(J, -2011)
        private val W: AdError = AdError(K, -2012)

        /**
         * Mapping example: A() returns m, which is -2006, and H() returns d, which is -1000; check
         * the target field before using any accessor.
         */
        fun A(): Int = m

        fun B(): Int = s

        fun C(): Int = o

        fun D(): Int = h

        fun E(): Int = l

        fun F(): Int = f

        fun AdMobAdHelper(): Int = g

        fun H(): Int = d

        fun I(): Int = e

        fun J(): Int = n

        fun K(): Int = q

        fun AdMobNetworkAdapter(): String = K

        fun PaidEventAdListener(): String = F

        fun N(): String = w

        fun O(): String = C

        fun P(): String = u

        fun Q(): String = v

        fun R(): String = t

        fun S(): String = E

        fun T(): String = H

        fun a(): String = I

        fun b(): String = AdMobAdHelper

        fun c(): String = z

        fun d(): String = B

        fun e(): String = A

        fun f(): String = J

        fun g(): String = x

        fun h(): String = D

        /**
         * AdError accessors return the shared instances created above, not new objects.
         */
        fun i(): AdError = P

        fun j(): AdError = O

        fun k(): String = y

        fun l(): AdError = V

        fun m(): AdError = N

        fun n(): AdError = R

        fun o(): AdError = W

        fun p(): AdError = T

        fun q(): AdError = PaidEventAdListener

        fun r(): AdError = Q

        fun s(): AdError = AdMobNetworkAdapter

        fun t(): AdError = S

        fun u(): AdError = U

        fun v(): Int = p

        fun w(): Int = k

        fun x(): Int = j

        fun y(): Int = r

        fun z(): Int = i

        /** A network SDK's start failed (ErrorCodes' name of a()); CONSTANTS is this holder. */
        val noFillDetailMessage: String get() = a()
        val CONSTANTS: a get() = this
    }
}
