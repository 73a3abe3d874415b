/*
 * Holds two optional ads and reads their ids, prices and revenues, with a missing ad giving an
 * empty id or 0.0. The methods copy and withSecond build new pairs that share the same AdInstance
 * objects, and clone is Object's field-by-field copy.
 */
package com.applovin.impl.sdk.utils

class ValuePair(
    private var first: AdInstance? = null,
    private var second: AdInstance? = null
) : Cloneable {
    fun copy(): ValuePair = ValuePair(first, second)

    fun setSecond(item: AdInstance?) {
        second = item
    }

    fun setFirst(item: AdInstance?) {
        first = item
    }

    // Copy that keeps the first item and replaces the second one.
    fun withSecond(item: AdInstance): ValuePair = ValuePair(first, item)

    fun secondAdId(): String = second?.adId ?: ""

    fun secondInstance(): AdInstance? = second

    public override fun clone(): Any = super.clone()

    fun secondPrice(): Double = second?.price ?: 0.0
    fun secondRevenue(): Double = second?.revenue ?: 0.0

    fun firstAdId(): String = first?.adId ?: ""
    fun firstInstance(): AdInstance? = first
    fun firstPrice(): Double = first?.price ?: 0.0
    fun firstRevenue(): Double = first?.revenue ?: 0.0
}
