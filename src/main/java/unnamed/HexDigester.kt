/*
 * Hashes UTF-8 text with a configured MessageDigest algorithm and returns the first 16 digest
 * bytes as 32 lowercase hex characters.
 */
package unnamed

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HexDigester {
    private val digestAlgorithm = TextKeys.decode(
  ""
)
    private val HEX_DIGITS = charArrayOf(
        '0',
        '1',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
        '8',
        '9',
        'a',
        'b',
        'c',
        'd',
        'e',
        'f'
    )
    val encodedPrefix = TextKeys.decode(
  ""
)

    /**
     * Perform a digest operation on bytes by [algorithm]
     */
    private fun digest(algorithm : String, bytes : ByteArray) : ByteArray {
        // A missing algorithm becomes an IllegalStateException, with the algorithm name in the
        // message and the original kept as cause.
        try {
            return MessageDigest.getInstance(
  algorithm
).digest(
  bytes
)
        } catch (e : NoSuchAlgorithmException) {
            throw IllegalStateException(
            TextKeys.decode(
  ""
) + algorithm, e)
        }
    }

    /**
     * Convert the first 16 bytes to hexadecimal characters
     */
    private fun ByteArray.toHex() : CharArray {
        // Two characters per byte, so 32 characters cover 16 bytes.
        val hexs = CharArray(
  32
)
        var i = 0
        while (i < 32) {
            // i shr 1 maps character pairs 0–1, 2–3, … to bytes 0, 1, …. For byte 0xAB, the high
            // nibble gives 'a' and the low gives 'b'. Masking with 0xf keeps sign-extended
            // negative bytes in range.
            val b = this[i shr 1].toInt()
            hexs[i++] = HEX_DIGITS[b shr 4 and 0xf]
            hexs[i++] = HEX_DIGITS[b and 0xf]
        }

        return hexs
    }

    fun hashToHex(content: String): String =
        String(digest(digestAlgorithm, content.toByteArray(Charsets.UTF_8)).toHex())
}
