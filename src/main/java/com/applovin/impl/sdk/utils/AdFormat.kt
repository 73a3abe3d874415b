package com.applovin.impl.sdk.utils

/** Ad format identified by its string value. */
class AdFormat private constructor(private val `value`: String) {
    fun getValue(): String {
        return `value`
    }

    val name: String get() = `value`

    val isBannerEvent: Boolean get() = this === FORMAT_3
    val isNativeAdEvent: Boolean get() = this === FORMAT_1

    companion object AdFormatHolder {
        val FORMAT_1 = AdFormat(StringDecoder.decode(""))

        val FORMAT_2 = AdFormat(StringDecoder.decode(""))

        val FORMAT_3 = AdFormat(StringDecoder.decode(""))

        val FORMAT_4 = AdFormat(StringDecoder.decode(""))

        val FORMAT_5 = AdFormat(StringDecoder.decode(""))

        val FORMAT_6 = AdFormat(StringDecoder.decode(""))

        fun rewarded() = FORMAT_4
        /** The banner format (StateChecker), with no loading dialog and a refresh timer. */
        fun banner() = FORMAT_3
        fun interstitial() = FORMAT_2
        /** The native format (FormatEquality), with no loading dialog and no refresh. */
        fun nativeAd() = FORMAT_1
        fun mrec() = FORMAT_6
        fun splash() = FORMAT_5

        // The banner and native tests.
        fun isCurrent(format: AdFormat) = StateChecker.isCurrent(this, format)
        fun isFormatC(format: AdFormat) = FormatEquality.isFormatC(this, format)

        // Unknown values fall back to FORMAT_6
        fun fromValue(query: String): AdFormat {
            return when (query) {
                FORMAT_1.getValue() -> FORMAT_1
                FORMAT_2.getValue() -> FORMAT_2
                FORMAT_3.getValue() -> FORMAT_3
                FORMAT_4.getValue() -> FORMAT_4
                FORMAT_5.getValue() -> FORMAT_5
                else -> FORMAT_6
            }
        }
    }
}
