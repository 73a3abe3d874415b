/*
 * Holds one ad result's ids, network, format, revenue, price and placement as read-only values,
 * exposed through getters. toString places o1.a strings between the fields in the order id,
 * network, unitId, format, revenue, price, placement, h, and passes the text to
 * EscapedStringBuilder.buildEscaped. This order differs from the constructor's. h defaults to an
 * o1.a value and is read back through b().
 */
package com.applovin.impl.sdk.utils

class BidResult(
    private val id: String,
    private val unitId: String,
    private val network: String,
    private val format: AdFormat,
    private val revenue: Double,
    private val price: Double,
    private val placement: String,
    private val h: String = o1.a("")
) {
    override fun toString(): String {
        return EscapedStringBuilder.buildEscaped(
            "",
            StringBuilder()
                .append(o1.a(""))
                .append(id)
                .append(o1.a(""))
                .append(network)
                .append(o1.a(""))
                .append(unitId)
                .append(o1.a(""))
                .append(format)
                .append(o1.a(""))
                .append(revenue)
                .append(o1.a(""))
                .append(price)
                .append(o1.a(""))
                .append(placement)
                .append(o1.a(""))
                .append(h)
        )
    }

    fun getFormat(): AdFormat = format

    fun b(): String = h

    fun getPrice(): Double = price

    fun getId(): String = id

    fun getNetwork(): String = network

    fun getPlacement(): String = placement

    fun getRevenue(): Double = revenue

    fun getUnitId(): String = unitId
}
