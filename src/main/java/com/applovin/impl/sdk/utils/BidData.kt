/*
 * Holds one bid record, rebuilt by fromJson from a JSON string whose keys come from
 * ApiLimits.SecondaryStrings; json keeps the re-serialized source object and toString yields only
 * bidResponse.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONObject

class BidData(
    val createdAt: Long,
    val type: Int,
    val placementId: String,
    val adUnitId: String,
    var bidResponse: String,
    val token: String
) {
    var json: String = ""

    companion object {
        fun fromJson(s: String): BidData {
            val jsonObj = JSONObject(s)
            val keys = ApiLimits.SecondaryStrings.INSTANCE
            // Absent fields default to -1 for numbers and an empty string for text; only malformed
            // JSON makes JSONObject throw.
            val createdAt = jsonObj.optLong(keys.createdAtKey(), -1L)
            val type = jsonObj.optInt(keys.typeKey(), -1)
            val placementId = jsonObj.optString(keys.placementIdKey(), "")
            val adUnitId = jsonObj.optString(keys.adUnitIdKey(), "")
            val json = jsonObj.optString(keys.bidResponseKey(), "")
            val token = jsonObj.optString(keys.tokenKey(), "")
            val item = BidData(createdAt, type, placementId, adUnitId, json, token)
            val jsonItem = jsonObj.toString()
            item.json = jsonItem
            return item
        }
    }

    override fun toString(): String {
        return bidResponse
    }
}
