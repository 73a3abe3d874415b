package com.applovin.impl.sdk.utils

class u(
    private var first: E? = null,
    private var second: E? = null
) : Cloneable {
    fun a(): u = u(first, second)

    fun b(item: E?) {
        second = item
    }

    fun c(item: E?) {
        first = item
    }

    // Copy that keeps the first item and replaces the second one.
    fun a(item: E): u = u(first, item)

    fun b(): String = second?.C() ?: ""

    fun c(): E? = second

    public override fun clone(): Any = super.clone()

    fun d(): Double = second?.w() ?: 0.0
    fun e(): Double = second?.D() ?: 0.0

    fun f(): String = first?.C() ?: ""
    fun g(): E? = first
    fun h(): Double = first?.w() ?: 0.0
    fun i(): Double = first?.D() ?: 0.0
}
