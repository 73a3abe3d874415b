/*
 * An AdError subclass whose companion holds fixed negative codes from -4001 to -4006, matching
 * messages, and prebuilt errors.
 */
package com.applovin.impl.sdk.utils

import unnamed.AdError

/**
 * The code defaults to 0 when it is omitted.
 */
class SdkError(message: String, code: Int = 0) : AdError(message, code) {
    companion object {
        val noFillCode = -4001
        val timeoutCode = -4002
        val networkCode = -4003
        val invalidAdCode = -4004
        val displayCode = -4005
        val unknownCode = -4006
        val baseErrorCode = -4000;
        val noFillMessage = StringDecoder.decode("")
        val timeoutMessage = StringDecoder.decode("")
        val networkMessage = StringDecoder.decode("")
        val invalidAdMessage = StringDecoder.decode("")
        val displayMessage = StringDecoder.decode("")
        val unknownMessage = StringDecoder.decode("")
        val unspecifiedMessage = StringDecoder.decode("")

        /**
         * These prebuilt values are plain AdError instances, not SdkError.
         */
        val noFillError = AdError(noFillMessage, noFillCode)
        val timeoutError = AdError(timeoutMessage, timeoutCode)
        val networkError = AdError(networkMessage, networkCode)
        val invalidAdError = AdError(invalidAdMessage, invalidAdCode)
        val displayError = AdError(displayMessage, displayCode)
        val unknownError = AdError(unknownMessage, unknownCode)
        /**
         * This shares unknownCode (-4006) with unknownError, so only the message tells the two
         * apart.
         */
        val unspecifiedError = AdError(unspecifiedMessage, unknownCode)
    }
}
