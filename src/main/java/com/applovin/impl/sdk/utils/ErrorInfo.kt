/*
 * Carries a flag, a message and a code, which the second constructor copies from an AdError; a()
 * returns the code, b() the message and c() the flag.
 */
package com.applovin.impl.sdk.utils

import unnamed.AdError

open class ErrorInfo(
    private val a: Boolean = false,
    private val b: String = "",
    private val c: Int = 0
) {
    constructor(retryable: Boolean, error: AdError) : this(retryable, error.msg, error.code)

    fun a(): Int = c

    fun b(): String = b

    fun c(): Boolean = a
}
