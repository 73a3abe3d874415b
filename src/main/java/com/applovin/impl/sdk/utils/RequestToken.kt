package com.applovin.impl.sdk.utils

import java.util.UUID
import org.json.JSONObject

/**
 * Holds a key, a value and a random id, and serializes them as a JSON object.
 */
class RequestToken(val key: String, val value: String) {

    /** Random identifier created for each instance. */
    val uuid: String = UUID.randomUUID().toString()

    override fun toString(): String {
        val json = JSONObject()
        json.put(ApiLimits.PrimaryStrings.INSTANCE.text6, key)
        json.put(ApiLimits.PrimaryStrings.INSTANCE.text7, value)
        json.put(ApiLimits.PrimaryStrings.INSTANCE.text8, uuid)
        return json.toString()
    }
}
