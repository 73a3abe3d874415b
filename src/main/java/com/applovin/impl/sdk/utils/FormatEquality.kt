/*
 * Tests only whether type is the native format; the holder argument is never read.
 */
package com.applovin.impl.sdk.utils

object FormatEquality {
    @JvmStatic
    fun isFormatC(holder: AdFormat.AdFormatHolder, type: AdFormat) = type == AdFormat.nativeAd()
}
