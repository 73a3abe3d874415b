package com.applovin.impl.sdk.utils

/** Told how a network's SDK start ended. */
interface InitCallback {
    fun onResult(result: InitState, error: String)

    fun onResult(state: InitState) = onResult(state, "")
}
