/*
 * An ErrorInfo built with true, optionally copying an AdError's message and code.
 */
package com.applovin.impl.sdk.utils

import unnamed.AdError

class AllowResult(msg: String = "", code: Int = 0) : ErrorInfo(true, msg, code) {
    constructor(h: AdError) : this(h.msg, h.code)
}
