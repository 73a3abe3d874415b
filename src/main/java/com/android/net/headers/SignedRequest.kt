/*
 * Signs a request once at construction from its data and timestamp, then builds OkHttp headers by
 * merging the optional caller map with the subclass's headerMap().
 */
package com.android.net.headers

import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.internal.connection.B
import unnamed.DigestHelper

abstract class SignedRequest(
    requestData: String,
    val currentTime: Long,
    val headers: HashMap<String, String>? = null
) {
    /**
     * It is declared above init, so it is already set when the digest reads it.
     */
    val SIGN_KEY: String = B.a("")
    protected var finalSign = ""

    private var mHeaders: Headers? = null

    abstract fun headerMap(): Map<String, String>

    init {
        // The signature wraps the request data and the timestamp with the signing key
        finalSign = DigestHelper.digestHex("$SIGN_KEY$requestData$SIGN_KEY$currentTime$SIGN_KEY")
    }

    fun toHeaders(): Headers {
        mHeaders = (object : HashMap<String, String>() {
            init {
                headers?.let {
                    putAll(it.toMap())
                }
                // These entries are added last, so subclass entries replace caller entries that
                // have the same key.
                putAll(headerMap().toMap())
            }
        }).toHeaders()

        return mHeaders!!
    }
}
