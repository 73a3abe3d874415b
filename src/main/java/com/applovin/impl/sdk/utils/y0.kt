package com.applovin.impl.sdk.utils

/** Told how a network's SDK start ended (InitCallback is its other name). */
interface y0 {
    fun onResult(result: x0, error: String)

    fun a(state: x0) = onResult(state, "")

    fun a(state: x0, error: String) = onResult(state, error)

    fun onResult(state: x0) = onResult(state, "")

    fun onInitResult(state: x0, error: String = "") = onResult(state, error)

    fun onInitFinished(state: x0, error: String = "") = onResult(state, error)
}

typealias InitCallback = y0
