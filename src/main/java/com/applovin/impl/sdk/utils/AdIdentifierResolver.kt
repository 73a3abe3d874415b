/*
 * Checks that a context, an ad instance and a callback are all present, then returns the ad
 * instance's unit id; resolveIdentifier delegates to resolve unchanged.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import kotlin.jvm.internal.Intrinsics

// Checks the arguments, naming each by its decoded name, and returns the ad instance's identifier.
object AdIdentifierResolver {

    @JvmStatic
    fun resolve(
        contextName: String,
        context: Context?,
        adInstanceName: String,
        adInstance: AdInstance?,
        requestName: String,
        request: AdCallback?
    ): String {
        // Each check throws when its value is null and names the decoded parameter, so the first
        // null argument in this order is the one reported.
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(contextName))
        Intrinsics.checkNotNullParameter(adInstance, StringDecoder.decode(adInstanceName))
        Intrinsics.checkNotNullParameter(request, StringDecoder.decode(requestName))
        // The !! cannot fail, because the check above has already rejected a null adInstance.
        return adInstance!!.adUnitId
    }

    @JvmStatic
    fun resolveIdentifier(contextName: String, context: Context?, adInstanceName: String, adInstance: AdInstance?, requestName: String, request: AdCallback?) =
        resolve(contextName, context, adInstanceName, adInstance, requestName, request)
}
