/*
 * Turns a JSON object string into a map through a(); any exception, including malformed input,
 * yields an empty map.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONObject

object JsonMapParser {
    fun parse(jsonString: String): Map<String, Any> {
        return try {
            a(JSONObject(jsonString))
        } catch (e: Exception) {
            emptyMap()
        }
    }
}
