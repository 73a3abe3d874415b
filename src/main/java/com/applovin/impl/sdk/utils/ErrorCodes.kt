package com.applovin.impl.sdk.utils

import unnamed.AdError3

class ErrorCodes(message: String, code: Int = 0) : AdError3(message, code) {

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
        private val G: String = o1.a("")
        private val H: String = o1.a("")
        private val I: String = o1.a("")
        private val J: String = o1.a("")
        private val K: String = o1.a("")
        private val L: AdError3 = AdError3(t, -1001)
        private val M: AdError3 = AdError3(w, -2001)
        private val N: AdError3 = AdError3(x, -2002)
        private val O: AdError3 = AdError3(A, -2003)
        private val P: AdError3 = AdError3(B, -2004)
        private val Q: AdError3 = AdError3(C, -2005)
        private val R: AdError3 = AdError3(D, -2006)
        private val S: AdError3 = AdError3(E, -2007)
        private val T: AdError3 = AdError3(F, -2008)
        private val U: AdError3 = AdError3(H, -2010)
        private val V: AdError3 = AdError3(J, -2011)
        private val W: AdError3 = AdError3(K, -2012)

        fun A(): Int = m

        fun B(): Int = s

        fun C(): Int = o

        fun D(): Int = h

        fun E(): Int = l

        fun F(): Int = f

        fun G(): Int = g

        fun H(): Int = d

        fun I(): Int = e

        fun J(): Int = n

        fun K(): Int = q

        fun L(): String = K

        fun M(): String = F

        fun N(): String = w

        fun O(): String = C

        fun P(): String = u

        fun Q(): String = v

        fun R(): String = t

        fun S(): String = E

        fun T(): String = H

        fun a(): String = I

        fun b(): String = G

        fun c(): String = z

        fun d(): String = B

        fun e(): String = A

        fun f(): String = J

        fun g(): String = x

        fun h(): String = D

        fun i(): AdError3 = P

        fun j(): AdError3 = O

        fun k(): String = y

        fun l(): AdError3 = V

        fun m(): AdError3 = N

        fun n(): AdError3 = R

        fun o(): AdError3 = W

        fun p(): AdError3 = T

        fun q(): AdError3 = M

        fun r(): AdError3 = Q

        fun s(): AdError3 = L

        fun t(): AdError3 = S

        fun u(): AdError3 = U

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
