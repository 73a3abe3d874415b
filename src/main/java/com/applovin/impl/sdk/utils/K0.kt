/*
 * Converts a JSONObject into a mutable map, recursing into nested objects so that each level
 * becomes its own map.
 */
@file:JvmName("K0")

package com.applovin.impl.sdk.utils

import org.json.JSONObject

fun a(jsonObject: JSONObject): Map<String, Any> {
    val resultMap = mutableMapOf<String, Any>()
    val keysIterator = jsonObject.keys()
    
    while (keysIterator.hasNext()) {
        val key = keysIterator.next()
        val value = jsonObject.get(key)
        
        // Nested objects become nested maps
        if (value is JSONObject) {
            resultMap[key] = a(value)
        } else {
            // Arrays and JSONObject.NULL are stored unchanged, not converted.
            resultMap[key] = value
        }
    }
    
    return resultMap
}
