package okhttp3.internal.connection

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject
import unnamed.SharedPrefs
import unnamed.getValue
import unnamed.putValue

/** Keeps the last attribution in the preferences, so that it outlives the process. */
class SavedAttribution {
    companion object {
        private const val KEY = "key_attribution"
        private var prefs: SharedPreferences? = null
        private var current: AttributionRecord? = null

        /** Reads the kept attribution. */
        fun load(context: Context) {
            prefs = SharedPrefs.of(context)
            val saved = prefs!!.getValue(KEY, "")
            if (saved.isNotEmpty()) {
                val json = JSONObject(saved)
                current = AttributionRecord(json.optString("token"), json.optString("network"), json.optString("adid"),
                    json.optString("adgroup"), json.optString("campaign"), json.optString("creative"))
            }
        }

        /** Keeps a new attribution. */
        fun save(attribution: AttributionRecord) {
            current = attribution
            val json = JSONObject().put("token", attribution.token).put("network", attribution.network)
                .put("adid", attribution.adid).put("adgroup", attribution.adgroup)
                .put("campaign", attribution.campaign).put("creative", attribution.creative)
            prefs?.putValue(KEY, json.toString())
        }

        fun current(): AttributionRecord? = current

        /** Whether an attribution has arrived. */
        fun hasAttribution(): Boolean = current != null
    }
}
