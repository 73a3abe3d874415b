/*
 * Digests a string's UTF-8 bytes with MessageDigest and encodes them via ByteArrayEncoder.
 */
package unnamed

import java.security.MessageDigest

object HashUtils {
    fun hashString(input: String): String {
        val bytes = MessageDigest
            .getInstance("")
            .digest(input.toByteArray())
        return ByteArrayEncoder.encode(bytes)
    }
}
