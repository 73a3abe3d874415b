package com.applovin.impl.sdk.utils

import unnamed.AdError

/**
 * What an adapter tells about one ad instance;
 * the placement's controller PlacementController implements it.
 */
interface AdCallback {
    /** Clicked. */
    fun onClicked(instance: AdInstance)

    /** Show failed. */
    fun onShowFailed(instance: AdInstance, error: AdError)

    /** Closed. */
    fun onClosed(instance: AdInstance)

    /** Load failed. */
    fun onLoadFailed(instance: AdInstance, error: AdError)

    /** Loaded. */
    fun onLoaded(instance: AdInstance)

    /** Shown. */
    fun onShown(instance: AdInstance)

    /** Rewarded. */
    fun onRewarded(instance: AdInstance)

    /** The loading dialog closed with its code. */
    fun onLoadingClose(closeCode: Int)
}
