package okhttp3.internal.connection

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject
import unnamed.SharedPrefs
import unnamed.getValue
import unnamed.putValue

/** Keeps the last attribution in the preferences, so that it outlives the process. */
class i {
    companion object a {
        private const val KEY = "key_attribution"
        private var prefs: SharedPreferences? = null
        private var current: j? = null

        /** Reads the kept attribution. */
        fun a(context: Context) {
            prefs = SharedPrefs.of(context)
            val saved = prefs!!.getValue(KEY, "")
            if (saved.isNotEmpty()) {
                val json = JSONObject(saved)
                current = j(json.optString("token"), json.optString("network"), json.optString("adid"),
                    json.optString("adgroup"), json.optString("campaign"), json.optString("creative"))
            }
        }

        /** Keeps a new attribution. */
        fun a(attribution: j) {
            current = attribution
            val json = JSONObject().put("token", attribution.token).put("network", attribution.network)
                .put("adid", attribution.adid).put("adgroup", attribution.adgroup)
                .put("campaign", attribution.campaign).put("creative", attribution.creative)
            prefs?.putValue(KEY, json.toString())
        }

        fun h(): j? = current

        /** Whether an attribution has arrived. */
        fun g(): Boolean = current != null
    }
}
