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

    fun b(): String = second?.adId ?: ""

    fun c(): AdInstance? = second

    public override fun clone(): Any = super.clone()

    fun d(): Double = second?.price ?: 0.0
    fun e(): Double = second?.revenue ?: 0.0

    fun f(): String = first?.adId ?: ""
    fun g(): AdInstance? = first
    fun h(): Double = first?.price ?: 0.0
    fun i(): Double = first?.revenue ?: 0.0
}
