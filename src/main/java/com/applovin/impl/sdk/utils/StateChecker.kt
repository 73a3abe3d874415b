/*
 * isCurrent ignores holder and returns true only when format equals AdFormat.banner().
 */
package com.applovin.impl.sdk.utils

object StateChecker {
    @JvmStatic
    fun isCurrent(holder: AdFormat.AdFormatHolder, format: AdFormat): Boolean = format == AdFormat.banner()
}
