package com.applovin.impl.sdk.utils

import android.content.Context

interface AdLifecycleListener {
    fun canStart(ctx: Context): Boolean
    fun onInit(ctx: Context, ad: AdInstance, callback: InitCallback)
    /** Default no-op */
    fun onStart(ctx: Context, ad: AdInstance, callback: AdCallback) = Unit

    fun onPrepare(ad: AdInstance, callback: AdCallback) = Unit
    fun onUpdate(ad: AdInstance, callback: AdCallback) = Unit
    fun onRefresh(ad: AdInstance, callback: AdCallback) = Unit
    fun onDestroy(ad: AdInstance, callback: AdCallback) = Unit

    fun onPause(ctx: Context, ad: AdInstance, callback: AdCallback) = Unit
    fun onResume(ctx: Context, ad: AdInstance, callback: AdCallback) = Unit
    fun onStop(ctx: Context, ad: AdInstance, callback: AdCallback) = Unit

    fun onClick2(ctx: Context, ad: AdInstance, callback: AdCallback) = Unit
    fun onComplete(ctx: Context, ad: AdInstance, callback: AdCallback) = Unit
    fun onSkip(ctx: Context, ad: AdInstance, callback: AdCallback) = Unit
    fun onClose(ctx: Context, ad: AdInstance, callback: AdCallback) = Unit
    fun onReward(ctx: Context, ad: AdInstance, callback: AdCallback) = Unit
    fun onError(ad: AdInstance, callback: AdCallback) = Unit
    fun onError2(ctx: Context, ad: AdInstance, callback: AdCallback) = Unit

    fun canShow(ad: AdInstance): Boolean

    /** Tells the network that its loaded ad lost the auction that [auction] holds the winner of, by the ad's format. */
    fun reportBannerBidLoss(ad: AdInstance, auction: ValuePair) = Unit
    fun reportRewardedBidLoss(ad: AdInstance, auction: ValuePair) = Unit
    fun reportSplashBidLoss(ad: AdInstance, auction: ValuePair) = Unit
    fun reportInterstitialBidLoss(ad: AdInstance, auction: ValuePair) = Unit
    fun reportNativeBidLoss(ad: AdInstance, auction: ValuePair) = Unit

    /** Whether the network's SDK has started (canStart under the load manager's name). */
    fun isReady(ctx: Context): Boolean = canStart(ctx)

    /** Starts the network's SDK (onInit under the load manager's name). */
    fun load(ctx: Context, ad: AdInstance, callback: InitCallback) = onInit(ctx, ad, callback)

    fun onHide(ad: AdInstance)

    val name: String
    val description: String

}
