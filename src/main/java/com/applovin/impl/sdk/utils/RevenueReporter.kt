/*
 * Parses the product's price text as a number; only when that succeeds are the price and its
 * thousandth written into the ad's bundle, otherwise nothing changes.
 */
package com.applovin.impl.sdk.utils

import unnamed.ProductInfo

/** Puts the price of a network's answer on its ad. */
object RevenueReporter {
    fun reportRevenue(ad: AdInstance, product: ProductInfo?) = ad.a(product)

    fun AdInstance.a(product: ProductInfo?) {
        if (product == null) return

        product.getPrice().toDoubleOrNull()?.let {
            // The price is taken as per thousand: 2.5 gives 0.0025.
            val revenue = it / 1000

            a(revenue, it)

            bundle.apply {
                putDouble(o1.a(""), it)
                putDouble(o1.a(""), revenue)
            }
        }
    }
}
