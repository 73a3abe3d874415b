package okhttp3.internal.connection

import org.json.JSONArray
import org.json.JSONObject

/** The remote config as the server answers it: its version, source, server time, entries and payload. */
class z(private val json: JSONObject) {
    val serverTime: Long = json.optLong("server_time")

    /** The config's array of values. */
    fun a(): JSONArray? = json.optJSONArray("array")

    fun c(): Data? = json.optJSONObject("data")?.let { Data(it) }

    fun d(): String = json.optString("version")

    fun f(): String = json.optString("source")

    class Data(private val json: JSONObject) {
        fun a(): Meta = Meta(json.optJSONObject("meta") ?: JSONObject())

        /** The payload that the status gate checks. */
        fun b(): String = json.optString("payload")

        fun d(): List<Entry> {
            val entries = json.optJSONArray("entries") ?: return emptyList()
            return (0 until entries.length()).mapNotNull { entries.optJSONObject(it)?.let(::Entry) }
        }

        fun e(): JSONArray? = json.optJSONArray("payload_array")
    }

    class Meta(private val json: JSONObject) {
        fun a(): String = json.optString("tag")

        fun c(): String = json.optString("config_id")
    }

    /** One value: read by its key; a text or a name with its extra where it is a list entry. */
    class Entry(private val json: JSONObject) {
        fun a(): String = json.optString("text")

        fun b(): String = json.optString("name")

        fun c(): String = json.optString("extra")

        fun e(): String = json.optString("key")

        fun g(): String = json.optString("value")
    }
}
