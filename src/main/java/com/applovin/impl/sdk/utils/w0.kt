package com.applovin.impl.sdk.utils

import unnamed.AdError

/**
 * What an adapter tells about one ad instance (AdCallback, AdListener2 and AdRequest are its other names);
 * the placement's controller X implements it.
 */
interface w0 {
    /** Clicked. */
    fun a(instance: E)

    /** Show failed. */
    fun a(instance: E, error: AdError)

    /** Closed. */
    fun b(instance: E)

    /** Load failed. */
    fun b(instance: E, error: AdError)

    /** Loaded. */
    fun c(instance: E)

    /** Shown. */
    fun d(instance: E)

    /** Rewarded. */
    fun e(instance: E)

    /** The loading dialog closed with its code. */
    fun onLoadingClose(closeCode: Int)

    fun onError(instance: E, error: AdError) = a(instance, error)

    fun onFailure(instance: E, error: AdError) = b(instance, error)

    fun onLoadError(instance: E, error: AdError) = b(instance, error)

    fun onInvalidAd(instance: E, error: AdError) = a(instance, error)

    fun onAdLoadFailed(instance: E, error: AdError) = b(instance, error)

    fun onAdDisplayFailed(instance: E, error: AdError) = a(instance, error)

    fun onAdCompleted(instance: E) = e(instance)

    fun onAdHidden(instance: E) = b(instance)

    fun onFailed(instance: E, error: AdError) = b(instance, error)

    fun onShowFailed(instance: E, error: AdError) = a(instance, error)

    fun onClicked(instance: E) = a(instance)

    fun onLoaded(instance: E) = c(instance)

    fun onAdLoaded(instance: E) = c(instance)

    fun onAdClicked(instance: E) = a(instance)

    fun onAdShowFailed(instance: E, error: AdError) = a(instance, error)

    fun onInstanceLoaded(instance: E) = c(instance)

    fun onInstanceClicked(instance: E) = a(instance)

    fun onInstanceLoadFailed(instance: E, error: AdError) = b(instance, error)

    fun onPreInstanceLoadFailed(instance: E, error: AdError) = b(instance, error)

    fun onUiDisplayFailed(instance: E, error: AdError) = a(instance, error)
}

typealias AdCallback = w0

typealias AdListener2 = w0

typealias AdRequest = w0
