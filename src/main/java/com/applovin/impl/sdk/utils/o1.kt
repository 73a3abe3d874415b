package com.applovin.impl.sdk.utils

/** The string-hiding helper: it hands back what it is given. */
object o1 {
    @JvmStatic
    fun a(s: String): String = s
}
