/*
 * Records the ad's platform name as its id, then calls the result hook before the render hook with
 * the config's active flag and the ad's context; attachListener only stores the listener for
 * subclasses.
 */
package com.applovin.impl.sdk.utils

abstract class AdContentHandler(val adManager: AdLoadManager) : AdHandler {

    protected var adId: String = ""
    protected var listener: ResultListener? = null

    abstract fun onRenderAdResult(success: Boolean, context: RequestParams, ad: AdData)

    abstract fun onRenderAd(context: RequestParams, ad: AdData)

    override fun handleAd(adData: AdInstance) {
        adId = adData.platformName
        val success = adData.config.isActive()
        val context = adData.adContext
        onRenderAdResult(success, context, adData)
        onRenderAd(context, adData)
    }

    override fun attachListener(listener: ResultListener) {
        this.listener = listener
    }
}
