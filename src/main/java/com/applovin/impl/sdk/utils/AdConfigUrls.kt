package com.applovin.impl.sdk.utils

import unnamed.AppContextHolder
import unnamed.JsonConfigLoader

/** The ad-config server's addresses, from the bundled config's "ad_config_urls"; RetryBackoffManager picks one. */
object AdConfigUrls {
    fun a(): List<String> {
        val urls = JsonConfigLoader.getDefaultConfig(AppContextHolder.appContext)?.optJSONArray("ad_config_urls")
        return List(urls?.length() ?: 0) { urls!!.optString(it) }
    }
}
