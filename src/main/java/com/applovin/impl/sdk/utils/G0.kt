package com.applovin.impl.sdk.utils

import unnamed.Logger4

/**
 * The content handler that loads a placement's ad instances through the load manager as they come (g1 adds a time
 * limit to each); the registry q hands it out.
 */
open class G0(loadManager: k1) : AdContentHandler(loadManager) {

    override fun onRenderAdResult(success: Boolean, context: RequestParams, ad: AdData) = a(success, context, ad)

    override fun onRenderAd(context: RequestParams, ad: AdData) = a(context, ad)

    /** An ad unit whose config is not active is not loaded: the listener is told. */
    open fun a(exception: Boolean, request: z, p: p) {
        if (!exception) {
            Logger4.logInfo(d(), o1.a("") + request.h())
            listener?.onResult(false, l1.invalidAdError)
        }
    }

    /** Loads the ad instance through the load manager. */
    open fun a(request: z, p: p) {
        if (p is E && p.k().isActive()) {
            adManager.loadAd(p) {}
        }
    }

    companion object {
        @JvmStatic
        fun d(): String = o1.a("")
    }
}
