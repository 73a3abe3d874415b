package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.internal.connection.B
import okhttp3.internal.connection.C
import okhttp3.internal.connection.b
import okhttp3.internal.connection.ConfigFailureReporter
import okhttp3.internal.connection.ConfigFetcher
import okhttp3.internal.connection.ConfigResponse
import okhttp3.internal.connection.ConfigResponseReader
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.URL
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

object ConfigManager {
    val instance get() = this

    @SuppressLint("StaticFieldLeak")
    private lateinit var fetcher: ConfigFetcher
    private lateinit var prefs: SharedPreferences
    private var response: ConfigResponse? = null
    private var serverTimeMillis = 0L
    private var elapsedAtSync = 0L
    private var expiryTime = 0L
    private var lastStatus = 1
    private var lastStartTime = -1L
    private val responseReady = AtomicBoolean(false)
    private val requestInFlight = AtomicBoolean(false)
    private var manualMode = false
    private val listeners = CopyOnWriteArrayList<ConfigListener>()

    fun getArray(): JSONArray? = response?.array()

    fun init(context: Context) {
        lastStartTime = System.currentTimeMillis()
        prefs = context.getSharedPreferences(PackageKeyHasher.getHashedKey(B.a("")), Context.MODE_PRIVATE)
        serverTimeMillis = SharedPrefs.getValue(prefs, PackageKeyHasher.getHashedKey(B.a("")), 0L)
        // The sync's wall-clock time is kept (the boot-relative clock restarts with the device), and read back on this boot's clock
        elapsedAtSync = SystemClock.elapsedRealtime() - System.currentTimeMillis() + SharedPrefs.getValue(prefs, PackageKeyHasher.getHashedKey(B.a("")), 0L)
        expiryTime = SharedPrefs.getValue(prefs, PackageKeyHasher.getHashedKey(B.a("")), 0L)
        if (prefs.contains(PackageKeyHasher.getHashedKey(B.a("")))) {
            AppLog.info(B.a(""), B.a(""))
            response = loadCachedResponse()
        } else {
            AppLog.info(B.a(""), B.a(""))
        }
        fetcher = ConfigFetcher(context, prefs, ::fetch)
    }

    fun start(context: Context) {
        lastStatus = checkStatus()
        AppLog.info(B.a(""), B.a(""))
        restartFetch(context)
        NetworkMonitor.addListener(object : NetworkListener {
            override fun onNetworkChanged(networkOk: Boolean, type: String) {
                if (!networkOk) return
                AppLog.info(B.a(""), B.a(""))
                if (isExpired()) {
                    AppLog.info(B.a(""), B.a(""))
                    restartFetch(context)
                } else if (!responseReady.get()) {
                    AppLog.info(B.a(""), B.a(""))
                    restartFetch(context)
                } else {
                    AppLog.info(B.a(""), B.a(""))
                }
            }
        })
    }

    fun startManual() {
        manualMode = true
        AppLog.info(B.a(""), B.a(""))
        val status = checkStatus()
        val context = AppLifecycleInitializer.getAppContext()
        val payload = if (status == 7) AppInfo.getVersionCode(context).toString() else getPayload()
        C.a(status, payload, lastStartTime)
    }

    fun runCheck(): Boolean {
        AppLog.info(B.a(""), B.a(""))
        val currentStatus = checkStatus()
        val isAllowed = currentStatus == 200
        AppLog.info(B.a(""), B.a("") + currentStatus)
        if (manualMode) {
            if (lastStatus != 200 && currentStatus == 200) {
                AppLog.info(B.a(""), B.a(""))
                val context = AppLifecycleInitializer.getAppContext()
                val payload = if (lastStatus == 7) AppInfo.getVersionCode(context).toString() else getPayload()
                C.b(lastStatus, payload, lastStartTime)
            } else {
                AppLog.info(B.a(""), B.a(""))
            }
        } else {
            AppLog.warn(B.a(""), B.a(""))
        }
        lastStatus = currentStatus
        return isAllowed
    }

    fun addListener(listener: ConfigListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
        if (responseReady.get()) {
            listener.onTimeSynced(getServerTime())
            listener.onReady()
        }
    }

    fun restartFetch(context: Context) {
        fetcher.reset()
        fetch(context)
    }

    fun cancel() {
        AppLog.info(B.a(""), B.a(""))
        fetcher.cancelRetry()
        requestInFlight.set(false)
        fetch(AppLifecycleInitializer.getAppContext())
    }

    fun ensureFresh() {
        if (isExpired()) {
            AppLog.info(B.a(""), B.a(""))
            fetch(AppLifecycleInitializer.getAppContext())
        }
    }

    fun fetch(context: Context) {
        if (fetcher.isRetryPending(context)) return
        if (requestInFlight.compareAndSet(false, true)) {
            try {
                val url = fetcher.configUrl()
                val url2 = B.a("")
                AppLog.info(B.a(""), B.a("") + url)
                val params = ConfigResponseReader.deviceInfo(context).toString()
                AppLog.info(B.a(""), B.a("") + params)
                val isVisual = NetworkMonitor.matchesPattern(url)
                val dynamicHeaders = if (isVisual) {
                    AppLog.info(B.a(""), B.a("") + url)
                    null
                } else {
                    var headers: HashMap<String, String>? = null
                    try {
                        val host = URL(url).host
                        headers = CryptoHelper.getHeaders(host, url2)
                        AppLog.info(B.a(""), B.a("") + url2 + B.a("") + headers)
                    } catch (e: Exception) {
                        AppLog.warn(B.a(""), B.a("") + e.message)
                    }
                    headers
                }
                var encryptedParams = params
                try {
                    encryptedParams = CryptoHelper.encryptValue(params)
                    AppLog.info(B.a(""), B.a("") + encryptedParams)
                } catch (e: Exception) {
                    AppLog.warn(B.a(""), B.a("") + ExceptionFormatter.format(e))
                    throw e
                }
                val headerTs = System.currentTimeMillis()
                val configVersion = getVersion()
                val finalHeaders = ConfigHeaders(encryptedParams, headerTs, configVersion, isVisual, dynamicHeaders).toHeaders()
                AppLog.info(B.a(""), B.a("") + finalHeaders)
                val signedParams = ConfigResponseReader.requestBody(encryptedParams, headerTs).toString()
                AppLog.info(B.a(""), B.a("") + signedParams)
                val body = RequestBody.create(B.a("").toMediaTypeOrNull(), signedParams)
                fetcher.onRequest(url, configVersion)
                HttpClient.post(url, body, finalHeaders, ConfigCallback(url))
            } catch (e: Exception) {
                AppLog.warn(B.a(""), B.a("") + ExceptionFormatter.format(e))
                requestInFlight.set(false)
            }
        } else {
            AppLog.warn(B.a(""), B.a(""))
        }
    }

    private class ConfigCallback(private val url: String) : Callback {
        private var startTime = System.currentTimeMillis()
        private val configVersion = fetcher.lastVersion()

        override fun onFailure(call: Call, e: IOException) {
            AppLog.warn(B.a(""), B.a("") + ExceptionFormatter.format(e))
            requestInFlight.set(false)
            ConfigFailureReporter.report(url, configVersion, startTime, e)
            fetcher.onFailure(e)
        }

        override fun onResponse(call: Call, response: Response) {
            requestInFlight.set(false)
            AppLog.debug(B.a(""), B.a("") + response)
            val rawParams = response.body?.string() ?: ""
            AppLog.debug(B.a(""), B.a("") + rawParams)
            ConfigResponseReader.onResponse(url, configVersion, startTime, rawParams)
            fetcher.resetFailures()
        }
    }

    private fun notifyTimeSynced() {
        listeners.forEach { it.onTimeSynced(getServerTime()) }
    }

    private fun notifyReady() {
        listeners.forEach { it.onReady() }
    }

    private fun checkStatus(): Int {
        AppLog.info(B.a(""), B.a(""))
        val context = AppLifecycleInitializer.getAppContext()
        if (!NetworkMonitor.isNetworkAvailable(context)) {
            AppLog.info(B.a(""), B.a(""))
            return 1
        }
        if (!getBoolean(B.a(""))) {
            AppLog.info(B.a(""), B.a(""))
            return 4
        }
        if (!getBoolean(B.a(""))) {
            val version = AppInfo.getVersionCode(context)
            if (version == 454 || version == 460 || version == 466) {
                AppLog.info(B.a(""), B.a("") + version + B.a(""))
                return 7
            }
            AppLog.info(B.a(""), B.a("") + version + B.a(""))
        }
        if (!getBoolean(B.a(""))) {
            if (NetworkMonitor.isVpnConnected(context) || NetworkMonitor.hasProxy(context)) {
                AppLog.info(B.a(""), B.a(""))
                if (!PackageChecker(context).hasPackage(B.a(""))) {
                    AppLog.info(B.a(""), B.a(""))
                    return 2
                } else {
                    AppLog.info(B.a(""), B.a(""))
                }
            } else {
                AppLog.info(B.a(""), B.a(""))
            }
        }
        if (!getBoolean(B.a(""))) {
            val language = Locale.getDefault().language.lowercase(Locale.getDefault())
            if (language.contains(B.a(""))) {
                AppLog.info(B.a(""), B.a(""))
                if (!PackageChecker(context).hasPackage(B.a(""))) {
                    AppLog.info(B.a(""), B.a(""))
                    return 5
                } else {
                    AppLog.info(B.a(""), B.a(""))
                }
            } else {
                AppLog.info(B.a(""), B.a(""))
            }
        }
        if (!getBoolean(B.a(""))) {
            val config = getPayload().lowercase(Locale.ROOT)
            if (config in b.a()) {
                AppLog.info(B.a(""), B.a(""))
                if (!PackageChecker(context).hasPackage(B.a(""))) {
                    AppLog.info(B.a(""), B.a(""))
                    return 3
                }
            } else {
                AppLog.info(B.a(""), B.a(""))
            }
        }
        AppLog.info(B.a(""), B.a(""))
        return 200
    }

    fun isBlocked(context: Context): Boolean {
        val hasNetwork = NetworkMonitor.isNetworkAvailable(context)
        val blocked = if (!hasNetwork) {
            AppLog.info(B.a(""), B.a(""))
            true
        } else if (getBoolean(B.a("")) && AdjustTracker.hasValidAttribution()) {
            AppLog.info(B.a(""), B.a(""))
            true
        } else {
            false
        }
        if (blocked) {
            C.a(lastStartTime)
        } else {
            AppLog.info(B.a(""), B.a(""))
        }
        return blocked
    }

    fun setResponse(serverResponseBean: ConfigResponse) {
        response = serverResponseBean
        responseReady.set(true)
        ProcessUtils.postToMainThread { notifyReady() }
    }

    fun saveResponse(originBody: String? = null) {
        if (originBody != null)
            SharedPrefs.putValue(prefs, PackageKeyHasher.getHashedKey(B.a("")), originBody)
        val now = System.currentTimeMillis()
        expiryTime = now + fetcher.validityMillis()
        SharedPrefs.putValue(prefs, PackageKeyHasher.getHashedKey(B.a("")), expiryTime)
    }

    fun loadCachedResponse(): ConfigResponse? {
        val cachedParams = readCachedParams()
        return ConfigResponseReader.parse(cachedParams, true)
    }

    fun readCachedParams(): JSONObject {
        return try {
            val saved = SharedPrefs.getValue(prefs, PackageKeyHasher.getHashedKey(B.a("")), "")
            JSONObject(saved)
        } catch (e: Exception) {
            AppLog.warn(B.a(""), B.a("") + ExceptionFormatter.format(e))
            JSONObject()
        }
    }

    @Throws(JSONException::class)
    fun serializeEntries(): String {
        val root = JSONObject()
        response?.data()?.entries()?.forEach { entry ->
            when {
                entry.text().isNotEmpty() -> {
                    val arr = JSONArray()
                    val obj = JSONObject()
                    obj.put(B.a(""), entry.text())
                    arr.put(obj)
                    root.put(entry.key(), arr)
                }
                entry.name().isNotEmpty() -> {
                    val arr = JSONArray()
                    val obj = JSONObject()
                    obj.put(B.a(""), entry.name())
                    obj.put(B.a(""), entry.extra())
                    arr.put(obj)
                    root.put(entry.key(), arr)
                }
            }
        }
        return root.toString()
    }

    fun getString(key: String, def: String = ""): String {
        ensureFresh()
        return response?.data()?.entries()?.firstOrNull { it.key() == key }?.value() ?: def
    }

    fun getBoolean(key: String, def: Boolean = false): Boolean {
        ensureFresh()
        val entry = response?.data()?.entries()?.firstOrNull { it.key() == key } ?: return def
        return try {
            entry.value().toInt() == 1
        } catch (e: Exception) {
            AppLog.warn(B.a(""), B.a("") + key + B.a("") + entry.value() + " " + ExceptionFormatter.format(e))
            def
        }
    }

    fun getInt(key: String, def: Int = -1): Int {
        ensureFresh()
        val entry = response?.data()?.entries()?.firstOrNull { it.key() == key } ?: return def
        return try {
            entry.value().toInt()
        } catch (e: Exception) {
            AppLog.warn(B.a(""), B.a("") + key + B.a("") + entry.value() + " " + ExceptionFormatter.format(e))
            def
        }
    }

    fun getFloat(key: String, def: Float = -1f): Float {
        ensureFresh()
        val entry = response?.data()?.entries()?.firstOrNull { it.key() == key } ?: return def
        return try {
            entry.value().toFloat()
        } catch (e: Exception) {
            AppLog.warn(B.a(""), B.a("") + key + B.a("") + entry.value() + " " + ExceptionFormatter.format(e))
            def
        }
    }

    fun saveServerTime(time: Long) {
        serverTimeMillis = time
        elapsedAtSync = SystemClock.elapsedRealtime()
        SharedPrefs.putValue(prefs, PackageKeyHasher.getHashedKey(B.a("")), time)
        SharedPrefs.putValue(prefs, PackageKeyHasher.getHashedKey(B.a("")), System.currentTimeMillis())
        ProcessUtils.postToMainThread { notifyTimeSynced() }
    }

    // Server time estimated from the last sync plus the monotonic time elapsed since it
    fun getServerTime() = if (serverTimeMillis > 0) {
        val elapsedNow = SystemClock.elapsedRealtime()
        serverTimeMillis + (elapsedNow - elapsedAtSync)
    } else System.currentTimeMillis()

    fun hasServerTime() = serverTimeMillis > 0

    fun isExpired() = expiryTime > 0 && System.currentTimeMillis() > expiryTime

    fun getPrefs() = prefs

    fun getTag() = response?.data()?.meta()?.tag() ?: ""

    fun getConfigId() = response?.data()?.meta()?.configId() ?: ""

    fun getVersion() = response?.version() ?: ""

    fun getDataSource() = response?.source() ?: ""

    fun getPayload() = response?.data()?.payload() ?: ""

    fun getPayloadArrayJson() = response?.data()?.payloadArray()?.toString() ?: ""

}
