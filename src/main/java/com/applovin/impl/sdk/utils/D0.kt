package com.applovin.impl.sdk.utils

import unnamed.ProductInfo

object D0 {
    fun E.a(product: ProductInfo?) {
        if (product == null) return

        product.getPrice().toDoubleOrNull()?.let {
            val revenue = it / 1000

            a(revenue, it)

            v().apply {
                putDouble(o1.a(""), it)
                putDouble(o1.a(""), revenue)
            }
        }
    }
}
