package com.applovin.impl.sdk.utils

import unnamed.AdError3

class ErrorWithCode(
    message: String = "",
    code: Int = 0,
): ErrorInfo(false,message,code) {
    constructor(error: AdError3): this(error.msg,error.code)
}
