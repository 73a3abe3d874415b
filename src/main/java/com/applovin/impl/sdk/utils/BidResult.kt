package com.applovin.impl.sdk.utils

class BidResult(
    private val a: String,
    private val b: String,
    private val c: String,
    private val d: AdFormat,
    private val e: Double,
    private val f: Double,
    private val g: String,
    private val h: String = o1.a("")
) {
    override fun toString(): String {
        return EscapedStringBuilder.buildEscaped(
            "",
            StringBuilder()
                .append(o1.a(""))
                .append(a)
                .append(o1.a(""))
                .append(c)
                .append(o1.a(""))
                .append(b)
                .append(o1.a(""))
                .append(d)
                .append(o1.a(""))
                .append(e)
                .append(o1.a(""))
                .append(f)
                .append(o1.a(""))
                .append(g)
                .append(o1.a(""))
                .append(h)
        )
    }

    fun a(): AdFormat = d

    fun b(): String = h

    fun c(): Double = f

    fun d(): String = a

    fun e(): String = c

    fun f(): String = g

    fun g(): Double = e

    fun h(): String = b
}
