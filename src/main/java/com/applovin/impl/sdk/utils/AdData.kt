/*
 * Builds one ad entry from JSON, using key names supplied by ApiLimits.SecondaryStrings. Top-level
 * fields come straight from the object, while url and description come from a nested meta object.
 * Data lists are filtered through parseMaps, and the config is delegated to AdConfig2.parse.
 * createAd then copies every field, together with the request parameters, into an AdInstance.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONArray
import org.json.JSONObject

open class AdData (
    val identifier: String,
    val title: String,
    val format: String,
    val url: String,
    val description: String,
    val priority: Int,
    val extraA: String,
    val extraB: String,
    val trackingUrl: String,
    val clickUrl: String,
    val impressionUrl: String,
    val dataLists: List<HashMap<String, JSONObject>>,
    val config: AdConfig2
) {
    // Source JSON this ad was parsed from; returned by toString()
    private var rawJson: String = ""

    /**
     * Each call builds a new AdInstance from this entry's fields and the given parameters, so one
     * AdData can back several instances.
     */
    fun createAd(requestParams: RequestParams): AdInstance =
        AdInstance(identifier, title, format, url, description, priority,
            extraA, extraB, trackingUrl, clickUrl, impressionUrl, dataLists, config, requestParams)

    override fun toString(): String = rawJson

    companion object {
        fun parse(json: JSONObject): AdData {
            val keys = ApiLimits.SecondaryStrings.INSTANCE
            // If the meta object is absent, url and description fall back to empty strings through
            // the elvis operator.
            val metaObj = json.optJSONObject(keys.metaKey())
            val ad = AdData(
                identifier = json.optString(keys.identifierKey(), ""),
                title = json.optString(keys.titleKey(), ""),
                format = json.optString(keys.formatKey(), ""),
                url = metaObj?.optString(keys.adUrlKey()) ?: "",
                description = metaObj?.optString(keys.descriptionKey()) ?: "",
                priority = json.optInt(keys.priorityKey(), -1),
                extraA = json.optString(keys.extraAKey(), ""),
                extraB = json.optString(keys.extraBKey(), ""),
                trackingUrl = json.optString(keys.trackingUrlKey(), ""),
                clickUrl = json.optString(keys.clickUrlKey(), ""),
                impressionUrl = json.optString(keys.impressionUrlKey(), ""),
                dataLists = parseMaps(json.optJSONArray(keys.dataListsKey())),
                config = AdConfig2.parse(json.optJSONObject(keys.configKey()) ?: JSONObject())
            )
            // rawJson is not a constructor parameter, so it is set after construction; toString
            // returns it.
            ad.rawJson = json.toString()
            return ad
        }

        /**
         * A null array gives an empty list, non-object elements are skipped, and only
         * object-valued keys are kept. For example, [{"a":{},"b":1}, 5, {"c":2}] yields one map
         * holding only "a".
         */
        private fun parseMaps(array: JSONArray?): List<HashMap<String, JSONObject>> {
            val result = mutableListOf<HashMap<String, JSONObject>>()
            if (array == null) return result

            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i) ?: continue
                val map = hashMapOf<String, JSONObject>()
                obj.keys().forEach { key ->
                    obj.optJSONObject(key)?.let { map[key] = it }
                }
                if (map.isNotEmpty()) result.add(map)
            }
            return result
        }
    }

}
