/*
 * Holds one ad's id, type, tracker objects and nested JSON, read from a JSONObject by the
 * companion's parse. Keys come from ApiLimits.SecondaryStrings, and toString returns the JSON text
 * parse was given.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONArray
import org.json.JSONObject

class AdPayload(
    private val adId: String = "",
    private val adType: String = "",
    private val adTrackers: List<JSONObject> = emptyList(),
    private val adJson: JSONObject = JSONObject()
) {
    val id: String get() = adId
    val type: String get() = adType
    val trackers: List<JSONObject> get() = adTrackers
    val json: JSONObject get() = adJson
    /**
     * Only parse sets this, so a directly constructed instance keeps its initial text.
     */
    private var rawJson: String = ""
    override fun toString(): String = rawJson

    companion object AdPayloadParser {
        fun parse(obj: JSONObject): AdPayload {
            val slots = obj.optJSONArray(ApiLimits.SecondaryStrings.INSTANCE.trackersKey())?: JSONArray()
            val trackers = mutableListOf<JSONObject>()
            // Non-object entries are skipped: [{..}, 5, {..}] gives two trackers; a missing array
            // gives none.
            for (i in 0 until slots.length()) {
                slots.optJSONObject(i)?.let { trackers.add(it) }
            }
            // Missing id or type become empty strings through optString, and a missing nested
            // object becomes an empty JSONObject.
            return AdPayload(
                adId = obj.optString(ApiLimits.SecondaryStrings.INSTANCE.idKey()),
                adType = obj.optString(ApiLimits.SecondaryStrings.INSTANCE.typeKey()),
                adTrackers = trackers.toList(),
                adJson = obj.optJSONObject(ApiLimits.SecondaryStrings.INSTANCE.jsonKey()) ?: JSONObject()
            ).apply { rawJson = obj.toString() }
        }
    }
}
