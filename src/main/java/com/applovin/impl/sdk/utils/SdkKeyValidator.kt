/*
 * Holds the accepted keys for each ad format and answers whether a key, or a key joined with a
 * separator, is accepted for a format name. Format names are matched against the names of
 * AdFormat's banner, interstitial, rewarded, native and mrec values, and any other name is
 * rejected. Single keys and joined pair keys use separate lists, so a key accepted by isKnownKey
 * need not pass isKnownPairKey.
 */
package com.applovin.impl.sdk.utils

// Known keys per ad format.
object SdkKeyValidator {

    /**
     * keyName and the value fields are exposed as static Java fields, and neither check in this
     * object reads them.
     */
    @JvmField val keyName          = StringDecoder.decode("")
    /**
     * This is the only separator for which isKnownPairKey consults the pair lists.
     */
    @JvmField val separatorToken   = StringDecoder.decode("")
    @JvmField val valueD           = StringDecoder.decode("")
    @JvmField val valueE           = StringDecoder.decode("")
    @JvmField val valueF           = StringDecoder.decode("")
    @JvmField val valueG           = StringDecoder.decode("")
    @JvmField val valueH           = StringDecoder.decode("")
    @JvmField val valueI           = StringDecoder.decode("")
    @JvmField val valueJ           = StringDecoder.decode("")
    @JvmField val valueK           = StringDecoder.decode("")
    @JvmField val valueL           = StringDecoder.decode("")
    @JvmField val valueM           = StringDecoder.decode("")
    @JvmField val valueN           = StringDecoder.decode("")
    @JvmField val valueO           = StringDecoder.decode("")
    @JvmField val valueP           = StringDecoder.decode("")
    @JvmField val valueQ           = StringDecoder.decode("")
    /**
     * isKnownKey never reads defaultKeys, so a format outside the five matched names returns false
     * instead of falling back to this list.
     */
    val defaultKeys              = listOf(StringDecoder.decode(""))
    /**
     * List sizes differ by format: six keys for banner, interstitial and mrec, and seven for
     * rewarded and native.
     */
    val bannerKeys               = listOf(
        StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode("")
    )
    val interstitialKeys         = listOf(
        StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode("")
    )
    val rewardedKeys             = listOf(
        StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
    )
    val nativeAdKeys             = listOf(
        StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
    )
    val mrecKeys                 = listOf(
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
    )
    /**
     * Pair lists hold keys already joined with the separator: three entries for banner,
     * interstitial and mrec, and four for rewarded and native.
     */
    val bannerPairKeys           = listOf(
        StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode("")
    )
    val interstitialPairKeys     = listOf(
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
    )
    val rewardedPairKeys         = listOf(
        StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode("")
    )
    val nativeAdPairKeys         = listOf(
        StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode("")
    )
    val mrecPairKeys             = listOf(
        StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    /**
     * Matching uses exact, case-sensitive String equality. The when compares format with each
     * AdFormat name in order and takes the first match.
     */
    fun isKnownKey(format: String, key: String) = when (format) {
        AdFormat.banner().name      -> key in bannerKeys
        AdFormat.interstitial().name -> key in interstitialKeys
        AdFormat.rewarded().name    -> key in rewardedKeys
        AdFormat.nativeAd().name    -> key in nativeAdKeys
        AdFormat.mrec().name        -> key in mrecKeys
        else                         -> false
    }

    // Any other separator passes; otherwise the joined key must be listed for the format.
    fun isKnownPairKey(format: String, keyPart: String, separator: String) =
        if (separator != separatorToken) true else {
            // The separator is appended after the key part. For example, key part "size" with the
            // separator token gives "size" followed by that token, and this exact string must
            // appear in the format's pair list.
            val combined = "$keyPart$separator"
            when (format) {
                AdFormat.banner().name      -> combined in bannerPairKeys
                AdFormat.interstitial().name -> combined in interstitialPairKeys
                AdFormat.rewarded().name    -> combined in rewardedPairKeys
                AdFormat.nativeAd().name    -> combined in nativeAdPairKeys
                AdFormat.mrec().name        -> combined in mrecPairKeys
                else                         -> false
            }
        }
}
