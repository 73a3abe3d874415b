// Stand-in for the Kwai ads SDK's start config and start callback (ads can't be had here): only what the app calls.
package com.kwai.network.sdk.api

interface KwaiInitCallback {
    fun onSuccess()
    fun onFail(code: Int, msg: String)
}

class SdkConfig private constructor(val appId: String, val token: String, val initCallback: KwaiInitCallback?) {
    class Builder {
        private var appId = ""
        private var token = ""
        private var initCallback: KwaiInitCallback? = null
        fun appId(appId: String) = apply { this.appId = appId }
        fun token(token: String) = apply { this.token = token }
        fun debug(debug: Boolean) = this
        fun setInitCallback(callback: KwaiInitCallback) = apply { initCallback = callback }
        fun build() = SdkConfig(appId, token, initCallback)
    }
}
