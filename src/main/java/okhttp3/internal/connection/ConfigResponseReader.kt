package okhttp3.internal.connection

import android.content.Context
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import unnamed.BidRequestBuilder
import unnamed.ConfigManager
import unnamed.CryptoHelper
import unnamed.AppLog

/** The config request's body and the reading of the server's answer. */
object ConfigResponseReader {
    private const val TAG = "Config"

    /** What the app tells the server about itself: the device JSON. */
    fun deviceInfo(context: Context): JSONObject = BidRequestBuilder.buildDeviceInfo(context)

    /** The body that is sent: the (encrypted) parameters and the time they were signed at. */
    fun requestBody(params: String, timestamp: Long): JSONObject = JSONObject().put("data", params).put("ts", timestamp)

    fun parse(json: JSONObject, fromCache: Boolean): ConfigResponse? = if (json.has("data")) ConfigResponse(json) else null

    /**
     * Reads the server's answer: decrypted as CryptoHelper encrypts, or as it is where the cipher can't be set up, then
     * kept, with the server's time.
     */
    fun onResponse(url: String, configVersion: String, startTime: Long, raw: String) {
        val body = CryptoHelper.decrypt(CryptoHelper.defaultKey, CryptoHelper.defaultInitVector, raw).ifEmpty { raw }
        val response = try {
            parse(JSONObject(body), false)
        } catch (e: JSONException) {
            null
        }
        if (response == null) {
            ConfigFailureReporter.report(url, configVersion, startTime, IOException("unreadable config: $raw"))
            return
        }
        AppLog.info(TAG, "config ${response.version()} from $url in ${System.currentTimeMillis() - startTime} ms")
        ConfigManager.setResponse(response)
        ConfigManager.saveResponse(body)
        if (response.serverTime > 0) ConfigManager.saveServerTime(response.serverTime)
    }
}
