package com.applovin.impl.sdk.utils

import org.json.JSONObject

object J0 {
    /** The object itself, as ViewCommandBridge calls it (J0.a). */
    val a: J0 get() = this

    fun a(jsonString: String): Map<String, Any> {
        return try {
            a(JSONObject(jsonString))
        } catch (e: Exception) {
            emptyMap()
        }
    }
}
