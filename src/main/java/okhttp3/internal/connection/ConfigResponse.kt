package okhttp3.internal.connection

import org.json.JSONArray
import org.json.JSONObject

/** The remote config as the server answers it: its version, source, server time, entries and payload. */
class ConfigResponse(private val json: JSONObject) {
    val serverTime: Long = json.optLong("server_time")

    /** The config's array of values. */
    fun array(): JSONArray? = json.optJSONArray("array")

    fun data(): Data? = json.optJSONObject("data")?.let { Data(it) }

    fun version(): String = json.optString("version")

    fun source(): String = json.optString("source")

    class Data(private val json: JSONObject) {
        fun meta(): Meta = Meta(json.optJSONObject("meta") ?: JSONObject())

        /** The payload that the status gate checks. */
        fun payload(): String = json.optString("payload")

        fun entries(): List<Entry> {
            val entries = json.optJSONArray("entries") ?: return emptyList()
            return (0 until entries.length()).mapNotNull { entries.optJSONObject(it)?.let(::Entry) }
        }

        fun payloadArray(): JSONArray? = json.optJSONArray("payload_array")
    }

    class Meta(private val json: JSONObject) {
        fun tag(): String = json.optString("tag")

        fun configId(): String = json.optString("config_id")
    }

    /** One value: read by its key; a text or a name with its extra where it is a list entry. */
    class Entry(private val json: JSONObject) {
        fun text(): String = json.optString("text")

        fun name(): String = json.optString("name")

        fun extra(): String = json.optString("extra")

        fun key(): String = json.optString("key")

        fun value(): String = json.optString("value")
    }
}
