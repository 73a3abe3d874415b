package com.applovin.impl.sdk.utils

import unnamed.AdError

/**
 * What an adapter tells about one ad instance;
 * the placement's controller PlacementController implements it.
 */
interface AdCallback {
    /** Clicked. */
    fun a(instance: AdInstance)

    /** Show failed. */
    fun a(instance: AdInstance, error: AdError)

    /** Closed. */
    fun b(instance: AdInstance)

    /** Load failed. */
    fun b(instance: AdInstance, error: AdError)

    /** Loaded. */
    fun c(instance: AdInstance)

    /** Shown. */
    fun d(instance: AdInstance)

    /** Rewarded. */
    fun e(instance: AdInstance)

    /** The loading dialog closed with its code. */
    fun onLoadingClose(closeCode: Int)

    fun onError(instance: AdInstance, error: AdError) = a(instance, error)

    fun onFailure(instance: AdInstance, error: AdError) = b(instance, error)

    fun onLoadError(instance: AdInstance, error: AdError) = b(instance, error)

    fun onInvalidAd(instance: AdInstance, error: AdError) = a(instance, error)

    fun onAdLoadFailed(instance: AdInstance, error: AdError) = b(instance, error)

    fun onAdDisplayFailed(instance: AdInstance, error: AdError) = a(instance, error)

    fun onAdCompleted(instance: AdInstance) = e(instance)

    fun onAdHidden(instance: AdInstance) = b(instance)

    fun onFailed(instance: AdInstance, error: AdError) = b(instance, error)

    fun onShowFailed(instance: AdInstance, error: AdError) = a(instance, error)

    fun onClicked(instance: AdInstance) = a(instance)

    fun onLoaded(instance: AdInstance) = c(instance)

    fun onAdLoaded(instance: AdInstance) = c(instance)

    fun onAdClicked(instance: AdInstance) = a(instance)

    fun onAdShowFailed(instance: AdInstance, error: AdError) = a(instance, error)

    fun onInstanceLoaded(instance: AdInstance) = c(instance)

    fun onInstanceClicked(instance: AdInstance) = a(instance)

    fun onInstanceLoadFailed(instance: AdInstance, error: AdError) = b(instance, error)

    fun onPreInstanceLoadFailed(instance: AdInstance, error: AdError) = b(instance, error)

    fun onUiDisplayFailed(instance: AdInstance, error: AdError) = a(instance, error)
}
