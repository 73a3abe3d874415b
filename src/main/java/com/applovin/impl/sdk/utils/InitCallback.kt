package com.applovin.impl.sdk.utils

/** Told how a network's SDK start ended. */
interface InitCallback {
    fun onResult(result: InitState, error: String)

    fun a(state: InitState) = onResult(state, "")

    fun a(state: InitState, error: String) = onResult(state, error)

    fun onResult(state: InitState) = onResult(state, "")

    fun onInitResult(state: InitState, error: String = "") = onResult(state, error)

    fun onInitFinished(state: InitState, error: String = "") = onResult(state, error)
}
