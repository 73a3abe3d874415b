/*
 * Supplies the header map for a signed request, combining the signature and time inherited from
 * SignedRequest with the signed value. Each branch builds a four-entry map from the same sources.
 */
package com.applovin.impl.sdk.utils

import com.android.net.headers.SignedRequest

// Signed request headers; the header set depends on [secure].
class SignedRequestHeaders(
    key: String,
    timestamp: Long,
    val signed: String,
    val secure: Boolean,
    cachedPublicKey: HashMap<String, String>? = null
) : SignedRequest(key, timestamp, cachedPublicKey) {

    /**
     * finalSign and currentTime come from SignedRequest, and currentTime is sent as its decimal
     * string.
     */
    override fun headerMap(): Map<String, String> =
        if (secure) {
            // A new map is built on every call, so changing a returned map does not affect later
            // calls.
            hashMapOf(
                StringDecoder.decode("") to StringDecoder.decode(""),
                StringDecoder.decode("")
                    to finalSign,
                StringDecoder.decode("") to currentTime.toString(),
                StringDecoder.decode("") to signed
            )
        } else {
            hashMapOf(
                StringDecoder.decode("") to StringDecoder.decode(""),
                StringDecoder.decode("")
                    to finalSign,
                StringDecoder.decode("") to currentTime.toString(),
                StringDecoder.decode("") to signed
            )
        }
}
