/*
 * Hashes strings with the MessageDigest algorithm named by DIGEST_ALGORITHM and renders the digest
 * as hex. digestHex yields 32 lowercase hex characters and throws IllegalStateException if the
 * algorithm is unavailable. hashString renders the whole digest in uppercase and instead falls
 * back to the key's hashCode text.
 */
package unnamed

import okhttp3.internal.connection.B
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object DigestHelper {
    private val HEX_DIGITS =
        charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    private val DIGEST_ALGORITHM = B.a("")

    fun digestHex(content: String): String {
        return String(
            digest(DIGEST_ALGORITHM, content.toByteArray(Charsets.UTF_8))
                .toHexChars()
        )
    }

    private fun digest(algorithm: String, content: ByteArray) = try {
        val md = MessageDigest.getInstance(algorithm)
        md.digest(content)
    } catch (e: NoSuchAlgorithmException) {
        throw IllegalStateException(
            B.a("") + algorithm, e
        )
    }

    private fun ByteArray.toHexChars(): CharArray {
        // Fixed at 32 characters, so only the first 16 digest bytes are read, two hex digits per
        // byte with the high nibble first. For example, byte 0x3C gives '3' then 'c'.
        val stringBuilder: CharArray = CharArray(32)
        for (i in 0..(stringBuilder.size - 1) step 2) {
            val byte = this[i / 2]

            stringBuilder[i] = HEX_DIGITS[(byte.toInt() ushr 4) and 0x0F]
            stringBuilder[i + 1] = HEX_DIGITS[(byte.toInt()) and 0x0F]
        }
        return stringBuilder
    }

    private fun bytesToHex(bytes: ByteArray): String {
        val hexString = StringBuffer(bytes.size)
        for (aByte in bytes) {
            // Masking with 0xFF maps a negative byte into 0..255, so -1 becomes ff. A single-digit
            // result such as a gets a leading 0, giving 0A.
            val hex = Integer.toHexString(0xFF and aByte.toInt())
            if (hex.length < 2) {
                hexString.append(0)
            }
            hexString.append(hex.uppercase(Locale.getDefault()))
        }
        return hexString.toString()
    }

    fun hashString(key: String): String {
        return try {
            val digester = MessageDigest.getInstance(DIGEST_ALGORITHM)
            digester.update(key.toByteArray(Charsets.UTF_8))
            bytesToHex(digester.digest())
        } catch (e: NoSuchAlgorithmException) {
            key.hashCode().toString() //for handling edge case scenarios
                .also {
                    e.printStackTrace()
                }
        }
    }
}
