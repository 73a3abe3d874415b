package unnamed

import android.util.Base64

/** Bytes to encode. */
class ByteData(private val bytes: ByteArray) {
    fun toByteArray(): ByteArray = bytes
}

/** Encodes bytes as text. */
interface StringEncoder {
    fun encode(input: ByteData, flags: Int): String
}

/** Base64 without line breaks, through Base64Encoder. */
object Base64Codec {
    fun encode(bytes: ByteArray): String = Base64Encoder().encode(ByteData(bytes), Base64.NO_WRAP)

    fun decode(text: String?): ByteArray = Base64.decode(text.orEmpty(), Base64.NO_WRAP)

    fun decode(text: String?, charsetName: String): String = String(decode(text), charset(charsetName))
}

/** Bytes as lower-case hex. */
object ByteArrayEncoder {
    fun encode(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}

/** Mends the faults that hand-edited JSON files have: a leading byte-order mark and commas before a closing bracket. */
object JsonRepairer {
    fun repair(content: String): String = content.removePrefix("\uFEFF").replace(Regex(",\\s*([}\\]])"), "$1")
}

/** Looks a resource up by name and type. */
object ResourceUtils {
    val instance get() = this

    fun resolveId(context: android.content.Context, name: String, type: String): Int =
        context.resources.getIdentifier(name, type, context.packageName)
}

/** The headers kept for a host's path; nothing in the app keeps any yet. */
object CacheStore {
    fun getHeaders(host: String, path: String): HashMap<String, String>? = null
}

/** Where an analytics event's values wait until it is sent. */
class EventBuffer

typealias ConfigHeaders = com.applovin.impl.sdk.utils.SignedRequestHeaders
