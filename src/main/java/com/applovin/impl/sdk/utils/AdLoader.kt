/*
 * Fetches ad data for a placement over HTTP, caches the raw response and its token in
 * SharedPreferences, and hands results to the caller's callback. loadAd first reads the cache
 * through loadAdData, then, unless the cached ad is returned alone, builds a Base64-encoded
 * snapshot payload with signing headers and posts it through HttpClient. The anonymous Callback
 * parses the reply and compares its token with the stored one to decide whether to reuse the cache
 * or overwrite it. It also reports each outcome to EventReporter and retryManager. The caller is
 * answered either at once from the cache, leaving pendingCallback null so later network results
 * are not delivered, or later through pendingCallback.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.content.SharedPreferences
import java.io.IOException
import java.net.URL
import java.util.UUID
import kotlin.text.Charsets
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import unnamed.AdError
import unnamed.AppLifecycleInitializer
import unnamed.Base64Codec
import unnamed.BuildInfo
import unnamed.CryptoHelper
import unnamed.ExceptionFormatter
import unnamed.HttpClient
import unnamed.JsonConfigLoader
import unnamed.AppLog
import unnamed.PackageKeyHasher
import unnamed.SharedPrefs

/**
 * Placement IDs act as request IDs throughout, and every cache entry is keyed by a hashed string
 * ending in that ID.
 */
class AdLoader {
    private val context: Context = AppLifecycleInitializer.appContext
    /**
     * Opened once per instance in private mode (0), and the same preferences object is shared with
     * retryManager.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PackageKeyHasher.getHashedKey(StringDecoder.decode("")), 0)
    private val retryManager = RetryBackoffManager(context, prefs)

    /**
     * Rebuilds the cached AdData from the stored raw response. The stored JSON carries a Base64
     * field named by bidResponseKey(), which is decoded as UTF-8, parsed as JSON and handed to
     * AdData.parse. The result is null when nothing is stored or when any step throws; the
     * exception is logged, not rethrown.
     */
    fun loadAdData(requestId: String): AdData? {
        AppLog.info(StringDecoder.decode(""), StringDecoder.decode("") + requestId)
        var result: AdData? = null
        try {
            var storedJson = readStoredValue(requestId)
            // A blank value, including the "" default passed to SharedPrefs.get, means there is no
            // cache, and the method returns null.
            if (storedJson.isBlank()) {
                AppLog.info(StringDecoder.decode(""), StringDecoder.decode(""))
            } else {
                val container = JSONObject(storedJson)
                val dataField = ApiLimits.SecondaryStrings.INSTANCE.bidResponseKey()
                val encodedAdData = container.optString(dataField)
                // storedJson is reused here to hold the decoded ad JSON text rather than the
                // container.
                storedJson = Base64Codec.decode(encodedAdData, "UTF-8")
                val adDataJson = JSONObject(storedJson)
                AppLog.info(StringDecoder.decode(""), StringDecoder.decode("") + requestId + StringDecoder.decode("") + adDataJson)
                result = adDataJson.let { AdData.parse(it) }
            }
        } catch (e: Exception) {
            val name = StringDecoder.decode("")
            ExceptionLogger.logException(e, StringBuilder().append(StringDecoder.decode("")), AppLog, name)
        }
        return result
    }

    /**
     * Delivers a result for the placement in reqParams. With forceLoad true the callback fires
     * immediately with cachedAd, even when that is null, and a network request still follows.
     */
    fun loadAd(reqParams: RequestParams, forceLoad: Boolean = false, callback: (ErrorInfo, AdData?) -> Unit) {
        val requestId = reqParams.getPlacementId()
        val format = reqParams.getFormat()
        // True means the caller is answered now, so any later network result only refreshes stored
        // data and reports.
        var available = false
        // Only set when the callback was not already answered from the cache
        var pendingCallback: ((ErrorInfo, AdData?) -> Unit)? = null
        val cachedAd = loadAdData(requestId)
        val ready = retryManager.a(reqParams)
        // Example: a cached ad with ready true makes available true, so the caller gets the cache
        // and a fresh request still runs. A null cachedAd with forceLoad false leaves available
        // false, and the caller waits on the request.
        if ((cachedAd != null && ready) || forceLoad) {
            available = true
        }
        AppLog.info(
            StringDecoder.decode(""),
            StringAppender.appendEscapedString("", StringBuilder(), requestId).append(StringDecoder.decode("")).append(available).toString()
        )
        if (available) {
            callback(AllowResult(), cachedAd)
        } else {
            pendingCallback = callback
        }
        // This case is a cached ad with ready false and no force. Because available was false,
        // pendingCallback is set, receives the cached ad here, and no request is sent.
        if (!forceLoad && cachedAd != null && !ready) {
            AppLog.info(StringDecoder.decode(""), StringDecoder.decode("") + requestId)
            pendingCallback?.invoke(AllowResult(), cachedAd)
            return
        }
        // By this point pendingCallback is non-null only when cachedAd is null. So when gate.c()
        // is false, gate.b() is reported with a null ad; if the caller was already answered,
        // nothing is reported.
        val gate = retryManager.x()
        if (!gate.c()) {
            pendingCallback?.invoke(ErrorWithCode(gate.b()), cachedAd)
            return
        }
        try {
            val configRev = JsonConfigLoader.getConfigRevision(AppLifecycleInitializer.appContext).toString()
            // This one endpoint drives the regex check, the URL host used for headers, every event
            // report and the final post.
            val endpoint = retryManager.v()
            val timestamp = System.currentTimeMillis()
            AppLog.info(
                StringDecoder.decode(""),
                StringDecoder.decode("") + requestId + StringDecoder.decode("") + available + StringDecoder.decode("") + endpoint
            )
            val snapshotData = DeviceSnapshot(configRev, requestId, format.getValue()).toString()
            AppLog.info(StringDecoder.decode(""), StringDecoder.decode("") + requestId + StringDecoder.decode("") + snapshotData)
            // Endpoints that match the pattern get no authHeaders. Others get headers from
            // CryptoHelper keyed by the URL host, and a URL or header failure degrades to null
            // instead of aborting the request.
            val isBidEndpoint = endpoint.matchesRegex()
            var authHeaders: HashMap<String, String>? = if (isBidEndpoint) {
                AppLog.info(StringDecoder.decode(""), StringDecoder.decode("") + endpoint)
                null
            } else {
                try {
                    val uri = URL(endpoint)
                    val h = StringDecoder.decode("")
                    AppLog.info(StringDecoder.decode(""), StringDecoder.decode("") + uri + StringDecoder.decode("") + h)
                    val host = uri.getHost()
                    CryptoHelper.getHeaders(host, h)
                } catch (e: Exception) {
                    AppLog.error(StringDecoder.decode(""), StringDecoder.decode("") + e.message)
                    null
                }
            }
            // This is the token saved from the last accepted response for this placement. It feeds
            // the signed headers and the first event report.
            val storedValue = getStoredValue(requestId)
            // Falls back to whatever stage of the encoding was reached before a failure
            var encodedData = snapshotData
            var header: Headers? = null
            var ex: Exception? = null
            try {
                val plainBytes = snapshotData.toByteArray(Charsets.UTF_8)
                encodedData = Base64Codec.encode(plainBytes)
                // Signing covers the Base64 form of the snapshot, not the RequestToken JSON that
                // later replaces it as the body.
                val signing = SignedRequestHeaders(encodedData, timestamp, storedValue, isBidEndpoint, authHeaders)
                header = signing.toHeaders()
                val token = RequestToken(encodedData, configRev)
                val tokenJson = token.toString()
                encodedData = tokenJson
                AppLog.info(StringDecoder.decode(""), StringDecoder.decode("") + requestId + StringDecoder.decode("") + tokenJson)
            } catch (e: Exception) {
                ex = e
            }
            // A failure here is only logged, and the post still goes ahead, with empty headers if
            // header was never built.
            if (ex != null) {
                AppLog.error(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + requestId + StringDecoder.decode("") + ExceptionFormatter.format(ex)
                )
            }
            AppLog.info(StringDecoder.decode(""), StringDecoder.decode("") + requestId + StringDecoder.decode("") + header)
            val mediaType = StringDecoder.decode("").toMediaTypeOrNull()
            val requestBody = RequestBody.create(mediaType, encodedData)
            // Built before posting, so its init runs first. The uuid links this request's start,
            // failure and success reports in EventReporter.
            val callbackIface = object : Callback {
                private val uuid = UUID.randomUUID().toString()
                init {
                    EventReporter.a(reqParams, uuid, endpoint, retryManager.retryCount, storedValue)
                    // The block handed to retryManager.a reruns loadAd with the same reqParams and
                    // forceLoad. Its callback ignores its arguments, so that rerun only refreshes
                    // the cache and reports.
                    retryManager.a {
                        val tag = StringDecoder.decode("")
                        InfoLogger.logInfo("", StringBuilder().append(StringDecoder.decode("")).append(requestId), AppLog, tag)
                        loadAd(reqParams, forceLoad) { _, _ -> }
                    }
                }
                // On a transport failure, retryManager.onFailure records the exception. The
                // formatted exception becomes the ErrorCodes used for both the report and the
                // callback, with no ad.
                override fun onFailure(call: Call, e: IOException) {
                    AppLog.error(StringDecoder.decode(""), StringDecoder.decode("") + requestId + StringDecoder.decode("") + e)
                    retryManager.onFailure(e)
                    val fmt = ExceptionFormatter.format(e)
                    val failure = ErrorCodes(fmt)
                    EventReporter.a(reqParams, uuid, endpoint, retryManager.retryCount, failure)
                    pendingCallback?.invoke(ErrorWithCode(failure.msg), null)
                }
                override fun onResponse(call: Call, response: Response) {
                    AppLog.info(StringDecoder.decode(""), StringDecoder.decode("") + requestId + StringDecoder.decode("") + response)
                    val currentFails = retryManager.retryCount
                    // A missing body is answered with the no-fill error and touches neither
                    // retryManager nor EventReporter.
                    val body = response.body
                    if (body == null) {
                        pendingCallback?.let {
                            val noFill = SdkError.noFillError
                            it(ErrorWithCode(noFill), null)
                        }
                        return
                    }
                    // Declared outside the try so the catch can pass whatever was read, and it
                    // stays "" if body.string() itself threw.
                    var raw: String = ""
                    try {
                        raw = body.string()
                        AppLog.info(StringDecoder.decode(""), StringDecoder.decode("") + requestId + StringDecoder.decode("") + raw)
                        val respObj = BidData.fromJson(raw)
                        AppLog.info(StringDecoder.decode(""), StringDecoder.decode("") + requestId + StringDecoder.decode("") + respObj)
                        val typeVal = respObj.type
                        val expected = ApiLimits.INSTANCE.limit
                        // Only a response whose type equals ApiLimits.INSTANCE.limit is treated as
                        // an ad; anything else takes the invalid-ad branch.
                        if (typeVal == expected) {
                            retryManager.resetAll()
                            retryManager.a(requestId)
                            val prev = getStoredValue(requestId)
                            // Example: a stored token "t1" and a response token "t1" make isCached
                            // true, so the stored response is reused. An empty stored token, or a
                            // response token "t2", stores the new response instead.
                            val isCached = !prev.isNullOrEmpty() && (prev == respObj.token)
                            AppLog.info(
                                StringDecoder.decode(""),
                                StringDecoder.decode("") + requestId + StringDecoder.decode("") + prev +
                                    StringDecoder.decode("") + respObj.token
                            )
                            // The cached path can yield null from loadAdData. The fresh path
                            // always yields a parsed ad, because init.url requires a non-null
                            // value, and a parse error there lands in the catch below.
                            val adData: AdData? = if (isCached) {
                                AppLog.info(StringDecoder.decode(""), StringDecoder.decode("") + requestId + StringDecoder.decode(""))
                                loadAdData(requestId)
                            } else {
                                AppLog.info(StringDecoder.decode(""), StringDecoder.decode("") + requestId + StringDecoder.decode(""))
                                // The new token and full raw body are saved before decoding.
                                // loadAdData later reads the body back through a key built the
                                // same way as writeStoredValue's.
                                saveStoredValue(requestId, respObj.token)
                                writeStoredValue(requestId, raw)
                                val dataStr = Base64Codec.decode(respObj.bidResponse, "UTF-8")
                                AppLog.info(StringDecoder.decode(""), StringDecoder.decode("") + requestId + StringDecoder.decode("") + dataStr)
                                val init = AdData.parse(JSONObject(dataStr))
                                // Only freshly parsed ads reach BuildInfo.persist; the cached path
                                // skips it.
                                BuildInfo.persist(init.url, init.description)
                                init
                            }
                            // The return exits onResponse itself. The success report uses
                            // currentFails, read before resetAll, plus 1 for a cached ad or 0 for
                            // a fresh one.
                            adData?.let { data ->
                                AppLog.info(StringDecoder.decode(""), StringDecoder.decode("") + requestId + StringDecoder.decode(""))
                                EventReporter.a(reqParams, uuid, data, endpoint, currentFails, respObj.token, if (isCached) 1 else 0)
                                pendingCallback?.invoke(AllowResult(), data)
                                return
                            } ?: run {
                                // Reached only when loadAdData returned null on the cached path,
                                // and reported with the timeout code.
                                val msg = SdkError.timeoutMessage + ":" + raw
                                val coded = AdError(msg, SdkError.timeoutCode)
                                AppLog.info(StringDecoder.decode(""), StringDecoder.decode("") + requestId + StringDecoder.decode("") + coded + "]")
                                handleError(raw, coded)
                                pendingCallback?.invoke(ErrorWithCode(coded), null)
                                return
                            }
                        } else {
                            // On a type mismatch the raw body is appended to the message, and the
                            // invalid-ad code is used.
                            val msg = SdkError.invalidAdMessage + ":" + raw
                            val coded = AdError(msg, SdkError.invalidAdCode)
                            AppLog.info(StringDecoder.decode(""), StringDecoder.decode("") + requestId + StringDecoder.decode("") + coded + "]")
                            handleError(raw, coded)
                            pendingCallback?.invoke(ErrorWithCode(coded), null)
                        }
                    } catch (ex: Exception) {
                        // Any exception while reading, parsing or storing ends here. It is
                        // reported through handleError with whatever raw text was read, then
                        // returned to the caller.
                        val readable = ErrorCodes(ExceptionFormatter.format(ex))
                        AppLog.error(StringDecoder.decode(""), StringDecoder.decode("") + requestId + StringDecoder.decode("") + readable.msg)
                        handleError(raw, readable)
                        pendingCallback?.invoke(ErrorWithCode(readable.msg), null)
                    }
                }
                // Shared error path: it marks a failure on retryManager using the error message,
                // then reports the raw body, endpoint and the updated retryCount.
                private fun handleError(responseBody: String, struct: AdError) {
                    retryManager.onFailure(Exception(struct.msg))
                    EventReporter.a(reqParams, uuid, responseBody, endpoint, retryManager.retryCount, struct)
                }
            }
            // Falls back to an empty header set when signing failed, and the reply arrives on
            // callbackIface.
            HttpClient.post(endpoint, requestBody, header ?: Headers.headersOf(), callbackIface)
        } catch (e: Exception) {
            // Any exception before the post is logged with the placement ID and answered as a
            // formatted error without an ad.
            val name = StringDecoder.decode("")
            ExceptionLogger.logException(
                e,
                StringAppender.appendEscapedString("", StringBuilder(), requestId).append(StringDecoder.decode("")),
                AppLog,
                name
            )
            pendingCallback?.invoke(ErrorWithCode(ExceptionFormatter.format(e)), null)
        }
    }

    // Endpoints matching this pattern are sent without authentication headers
    private fun String.matchesRegex(): Boolean {
        // A new Regex is compiled on each call, and containsMatchIn accepts a match anywhere in
        // the endpoint, not only a whole-string match.
        return Regex(StringDecoder.decode("")).containsMatchIn(this)
    }

    /**
     * Reads the response token that saveStoredValue writes, from a key hashed from a prefix plus
     * the placement ID, with "" as the default.
     */
    private fun getStoredValue(requestId: String): String {
        val key = PackageKeyHasher.getHashedKey(StringDecoder.decode("") + requestId)
        return SharedPrefs.get(prefs, key, "")
    }

    private fun saveStoredValue(requestId: String, rt: String) {
        val key = PackageKeyHasher.getHashedKey(StringDecoder.decode("") + requestId)
        SharedPrefs.put(prefs, key, rt)
    }

    /**
     * Uses the same hashing scheme and holds the raw response JSON that loadAdData parses.
     */
    private fun readStoredValue(requestId: String): String {
        val key = PackageKeyHasher.getHashedKey(StringDecoder.decode("") + requestId)
        return SharedPrefs.get(prefs, key, "")
    }

    /**
     * Overwrites any earlier raw response for the placement, and is called only when the response
     * token differs from the stored one.
     */
    private fun writeStoredValue(requestId: String, json: String) {
        val key = PackageKeyHasher.getHashedKey(StringDecoder.decode("") + requestId)
        SharedPrefs.put(prefs, key, json)
    }
}
