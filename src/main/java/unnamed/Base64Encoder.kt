/*
 * Encodes ByteData as a Base64 string with Android's Base64, using flags chosen by the caller.
 */
package unnamed

import android.util.Base64

class Base64Encoder : StringEncoder {
    override fun encode(input: ByteData, flags: Int): String {
        return Base64.encodeToString(input.toByteArray(), flags)
    }
}
