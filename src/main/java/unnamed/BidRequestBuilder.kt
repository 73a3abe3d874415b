/*
 * Assembles parts of a signed HTTP request. It builds a JSON object of device, display, network
 * and configuration fields, a form body carrying the request data in one field, and headers signed
 * over that data with the current time. Keys come from string lookups rather than literals, and
 * the builders share no state, so they can be called in any order.
 */
package unnamed

import android.content.Context
import com.android.net.headers.SignedRequest
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.RequestBody
import okhttp3.internal.connection.B
import okhttp3.internal.connection.f
import org.json.JSONObject

object BidRequestBuilder {
    /**
     * Any exception stops filling and is printed, and the JSON built so far is still returned, so
     * a late failure yields a partial object rather than none.
     */
    fun buildDeviceInfo(context: Context): JSONObject {
        val json = JSONObject()
        try {
            val deviceInfoCollector = DeviceInfoCollector
            json.put(
                B.a(""),
                deviceInfoCollector.getString(B.a(""))
            )
            json.put(B.a(""), deviceInfoCollector.getString(B.a("")))
            json.put(B.a(""), deviceInfoCollector.getString(B.a("")))
            json.put(B.a(""), deviceInfoCollector.getInt(B.a("")))

            // Width and height go in as two separate numeric fields taken from the screen size
            // point.
            val screenSize = DisplayUtils.getScreenSize(context)
            json.put(B.a(""), screenSize.x)
            json.put(B.a(""), screenSize.y)

            json.put(B.a(""), deviceInfoCollector.getString(B.a("")))
            json.put(B.a(""), deviceInfoCollector.getString(B.a("")))
            json.put(B.a(""), deviceInfoCollector.getString(B.a("")))

            json.put(B.a(""), 1)

            json.put(B.a(""), deviceInfoCollector.getString(B.a("")))

            val keyStrings = f.c.a
            json.put(keyStrings.g(), deviceInfoCollector.getString(B.a("")))
            json.put(B.a(""), deviceInfoCollector.getString(B.a("")))

            json.put(B.a(""), deviceInfoCollector.isUpdated())

            json.put(
                B.a(""),
                NetworkMonitor.getNetworkTypeName(context)
            )

            // Receive and transmit speeds each take their own current-time reading, so the two
            // times can differ slightly.
            val networkSpeed =
                NetworkSpeedTracker.getInstance()
            json.put(
                B.a(""),
                networkSpeed.getRxSpeed(System.currentTimeMillis())
            )
            json.put(
                B.a(""),
                networkSpeed.getTxSpeed(System.currentTimeMillis())
            )

            json.put(B.a(""), deviceInfoCollector.getString(B.a("")))
            json.put(B.a(""), deviceInfoCollector.getString(B.a("")))
            json.put(keyStrings.e(), deviceInfoCollector.getString(keyStrings.f()))
            json.put(keyStrings.f(), deviceInfoCollector.getString(keyStrings.f()))
            json.put(keyStrings.d(), deviceInfoCollector.getString(keyStrings.d()))
            json.put(keyStrings.b(), deviceInfoCollector.getSessionId())
            json.put(keyStrings.a(), deviceInfoCollector.getString(keyStrings.a()))

            val configManager = ConfigManager
            json.put(B.a(""), configManager.getConfigId())
            // The configuration array is stored in its string form, or as an empty string when the
            // array is null.
            json.put(
                B.a(""),
                configManager.getArray()?.toString() ?: ""
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return json
    }

    /**
     * The map holds exactly one entry, so the body has a single form field whose value is the
     * request data.
     */
    fun buildFormBody(requestData: String): RequestBody {
        val formData = hashMapOf<String, String>()
        formData[B.a("")] = requestData
        val formBuilder = FormBody.Builder()
        for (key in formData.keys) {
            formData[key]?.let { value ->
                formBuilder.add(key, value)
            }
        }
        return formBuilder.build()
    }

    fun buildHeaders(requestData: String): Headers {
        // One timestamp is read here and passed both to the SignedRequest constructor and into the
        // header map, so the two agree.
        return SignedHeaders(
            requestData, System.currentTimeMillis()
        ).toHeaders()
    }

    private class SignedHeaders(
        requestData: String, private val timestamp: Long
    ) :
        SignedRequest(requestData, timestamp) {
        /**
         * Returns three headers: a fixed name-value pair, the timestamp as a decimal string, and
         * the inherited finalSign.
         */
        override fun headerMap() =
            hashMapOf(
                B.a("") to B.a(""),
                B.a("") to timestamp.toString(),
                B.a("") to finalSign
            )
    }
}
