/*
 * Offers symmetric encryption and decryption driven by key and IV strings, and public-key
 * encryption whose key is built once from X509-encoded bytes and then reused. All algorithm names,
 * charsets and embedded key material come from B.a calls. Encrypted bytes are Base64-encoded by
 * Base64Codec on output and decoded on input. getHeaders only forwards to CacheStore.
 */
package unnamed

import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.internal.connection.B

object CryptoHelper {

    @JvmField
    val defaultKey: String = B.a("")

    @JvmField
    val algorithmName: String = B.a("")

    @JvmField
    val defaultInitVector: String = B.a("")

    @JvmField
    val keyAlgorithm: String = B.a("")

    /**
     * Stays null until loadPublicKey first runs; later encryptRsa calls reuse it.
     */
    private var publicKey: PublicKey? = null

    fun getHeaders(host: String, path: String): HashMap<String, String>? {
        return CacheStore.getHeaders(host, path)
    }

    /**
     * Both key and initVector are turned into bytes, so their byte lengths must suit the cipher.
     */
    fun decrypt(key: String, initVector: String, encrypted: String?): String {
        try {
            val iv = IvParameterSpec(initVector.toByteArray(Charset.forName(B.a(""))))
            val skeySpec = SecretKeySpec(key.toByteArray(Charset.forName(B.a(""))), B.a(""))
            val cipher = Cipher.getInstance(B.a(""))
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)
            val original = cipher.doFinal(Base64Codec.decode(encrypted))
            return String(original)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return ""
    }

    /**
     * Unlike decrypt, failures here are printed and then rethrown, so callers must handle
     * exceptions.
     */
    fun encrypt(key: String, initVector: String, value: String): String {
        try {
            val iv = IvParameterSpec(initVector.toByteArray(Charset.forName(B.a(""))))

            val skeySpec = SecretKeySpec(key.toByteArray(Charset.forName(B.a(""))), B.a(""))

            val cipher = Cipher.getInstance(B.a(""))
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv)

            // Plaintext bytes use Kotlin's UTF-8 default, matching String(original) in decrypt,
            // not the charset from B.a.
            val encrypted = cipher.doFinal(value.toByteArray())
            return Base64Codec.encode(encrypted)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            throw ex
        }
    }

    @Throws(Exception::class)
    private fun decodeBase64(key: String?): ByteArray {
        return Base64Codec.decode(key)
    }

    /**
     * Uses defaultKey and defaultInitVector unless a caller passes its own.
     */
    fun encryptValue(value: String, key: String = defaultKey, initVector: String = defaultInitVector): String {
        return encrypt(key, initVector, value)
    }

    @Throws(GeneralSecurityException::class)
    private fun createRsaCipher(): Cipher {
        // A new Cipher is created and initialised for each encryptRsa call.
        return Cipher.getInstance(B.a("")).also {
            it.init(Cipher.ENCRYPT_MODE, loadPublicKey())
        }
    }

    @Throws(GeneralSecurityException::class)
    fun encryptRsa(data: String): String =
        Base64Codec.encode(createRsaCipher().doFinal(data.toByteArray()))

    // Loads the public key once and caches it.
    @Throws(Exception::class)
    private fun loadPublicKey(): PublicKey? {
        // Only the first call decodes and parses the key; a parse failure leaves publicKey null,
        // so the next call retries.
        if (publicKey == null) {
            val keyBytes = decodeBase64(B.a(""))
            publicKey = KeyFactory.getInstance(B.a("")).generatePublic(X509EncodedKeySpec(keyBytes))
        }
        return publicKey
    }
}
