/*
 * Wraps a message and code, or an AdError's, into ErrorInfo.
 */
package com.applovin.impl.sdk.utils

import unnamed.AdError

class ErrorWithCode(
    message: String = "",
    code: Int = 0,
): ErrorInfo(false,message,code) {
    constructor(error: AdError): this(error.msg,error.code)
}
