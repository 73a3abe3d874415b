package com.applovin.impl.sdk.utils

class ValuePair(
    private var first: AdInstance? = null,
    private var second: AdInstance? = null
) : Cloneable {
    fun a(): ValuePair = ValuePair(first, second)

    fun b(item: AdInstance?) {
        second = item
    }

    fun c(item: AdInstance?) {
        first = item
    }

    // Copy that keeps the first item and replaces the second one.
    fun a(item: AdInstance): ValuePair = ValuePair(first, item)

    fun b(): String = second?.C() ?: ""

    fun c(): AdInstance? = second

    public override fun clone(): Any = super.clone()

    fun d(): Double = second?.w() ?: 0.0
    fun e(): Double = second?.D() ?: 0.0

    fun f(): String = first?.C() ?: ""
    fun g(): AdInstance? = first
    fun h(): Double = first?.w() ?: 0.0
    fun i(): Double = first?.D() ?: 0.0
}
