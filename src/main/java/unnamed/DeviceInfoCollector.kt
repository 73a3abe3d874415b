/*
 * Singleton that gathers device, app, install and attribution values into an in-memory parameter
 * map, and reads or writes a few persisted values in two private SharedPreferences files. init
 * must run first: it opens both files, restores the session id, increments the stored launch
 * count, fills the map and registers for attribution changes. After that, onAttributionChanged
 * rewrites the attribution entries, getInt and getString read the map, and put, refreshDeviceId
 * and setSessionId change the map or the stored values. Before init, prefs is null, so the
 * preference-backed getters return their defaults and preference writes are skipped.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import java.util.Locale
import okhttp3.internal.connection.B

object DeviceInfoCollector : AttributionObserver {
    /**
     * Returns the object itself, so code using instance and code using the object name share the
     * same state.
     */
    val instance get() = this
    /**
     * Computed once when the object is initialised, and used as the key for reading the session id
     * from configPrefs in init.
     */
    private val storageKey: String = PackageKeyHasher.getHashedKey(B.a(""))
    private var prefs: SharedPreferences? = null
    private var configPrefs: SharedPreferences? = null
    /**
     * Values have mixed types, which is why getInt checks the runtime type and getString falls
     * back to toString.
     */
    private val params = mutableMapOf<String, Any>()
    private var sessionId: String = ""
    private var versionName: String = ""
    private var versionCode: Int = 0

    /**
     * Logs an error for a missing key; the calling getter then returns its fallback value.
     */
    private fun hasKey(key: String): Boolean {
        if (!params.containsKey(key)) {
            AppLog.error(B.a(""), B.a("") + key)
            return false
        }
        return true
    }

    // Refreshes the attribution entries after the tracker reports a change.
    override fun onAttributionChanged() {
        // These are the same four attribution entries that init sets. The map is updated before
        // the two refresh calls, so anything they read back from here already sees the new values.
        val keys = okhttp3.internal.connection.f.c
        params[keys.f()] = AdjustTracker.getAttributionToken()
        params[keys.d()] = AdjustTracker.getNetwork()
        params[keys.b()] = AdjustTracker.getCampaign()
        params[keys.a()] = AdjustTracker.getAdid()
        okhttp3.internal.connection.AnalyticsSession.onAttributionRefreshed()
        AttributionStore.refresh()
    }

    /**
     * Returns -1 both for a missing key and for a value that is not an Int, such as a String
     * stored under that key.
     */
    fun getInt(key: String): Int {
        return if (hasKey(key)) {
            val value = params.get(key)
            if (value is Int) {
                value
            } else {
                AppLog.error(B.a(""), B.a("") + key + " " + value)
                -1
            }
        } else {
            -1
        }
    }

    /**
     * Any stored value is turned into text with toString, and a missing key gives an empty string.
     */
    fun getString(key: String): String {
        return if (hasKey(key)) {
            params.get(key).toString()
        } else {
            ""
        }
    }

    fun init(context: Context) {
        prefs = PackageKeyHasher.let { p ->
            context.getSharedPreferences(p.getHashedKey(B.a("")), Context.MODE_PRIVATE)
        }
        configPrefs = context.getSharedPreferences(PackageKeyHasher.getHashedKey(B.a("")), Context.MODE_PRIVATE)
        // The !! cannot fail here because configPrefs was assigned on the line above. The session
        // id falls back to the default when nothing has been saved.
        sessionId = configPrefs!!.getValue(storageKey, "")

        // A failure at any step skips the remaining steps but keeps the entries already written,
        // so the map can be partly filled; the exception is only logged. prefs, configPrefs and
        // sessionId are set before this block, so they survive such a failure.
        try {
            // The id arrives through a callback, so its entry may be added after init has
            // returned.
            UserIds.fetchId(context) { id ->
                params[B.a("")] = id
            }
            val numKey = PackageKeyHasher.getHashedKey(B.a(""))
            // The launch count is read, incremented and written back on every init, so a stored 4
            // becomes 5; with nothing stored, the first launch gives 1.
            launchCount = prefs!!.getValue(numKey, 0) + 1
            prefs?.putValue(numKey, launchCount)
            val pi = context.packageManager.getPackageInfo(context.packageName, 0)
            firstInstallTime = pi.firstInstallTime
            lastUpdateTime = pi.lastUpdateTime
            versionName = pi.versionName.orEmpty()
            versionCode = pi.versionCode
            val configCode = JsonConfigLoader.getConfigCode(context)
            val configRev = JsonConfigLoader.getConfigRevision(context)
            params[B.a("")] = configCode
            params[B.a("")] = configRev

            params[B.a("")] = context.packageName
            params[B.a("")] = 1
            val model = Build.MODEL
            params[B.a("")] = model
            val os = Build.VERSION.RELEASE
            params[B.a("")] = os
            channel = UserIds.getChannel(context)
            params[B.a("")] = channel
            // Uses the first locale from the context configuration on Android N and later, and the
            // JVM default locale on older versions.
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.resources.configuration.locales[0]
            else @Suppress("DEPRECATION") Locale.getDefault()
            params[B.a("")] = locale.language
            params[B.a("")] = locale.country
            params[B.a("")] = DisplayUtils.getDisplayMetric()
            val size = DisplayUtils.getScreenSize(context)
            val wxh = size.x.toString() + "" + size.y
            params[B.a("")] = wxh
            val ud: String = DisplayUtils.getDisplayDescription(context)
            params[B.a("")] = ud
            val code = AppInfo.getCode(context).toInt()
            params[B.a("")] = code
            params[B.a("")] = AppInfo.getIdentifier(context)
            // Reads a previously stored device id, empty if there is none; refreshDeviceId writes
            // this value.
            val deviceId = prefs?.getValue(PackageKeyHasher.getHashedKey(B.a("")), "") ?: ""
            params[B.a("")] = deviceId
            // Stored as 1 or 0. isUpdated depends on firstInstallTime and lastUpdateTime, which
            // are set earlier in this method.
            params[B.a("")] = if (isUpdated()) 1 else 0
            params[B.a("")] = versionName
            params[B.a("")] = versionCode
            // Registers this object so that later attribution changes call onAttributionChanged,
            // which rewrites the same four entries set below.
            AdjustTracker.addObserver(this)
            val keys = okhttp3.internal.connection.f.c
            params[keys.f()] = AdjustTracker.getAttributionToken()
            params[keys.d()] = AdjustTracker.getNetwork()
            params[keys.b()] = AdjustTracker.getCampaign()
            params[keys.a()] = AdjustTracker.getAdid()
            AppLog.debug(B.a(""), B.a("") + params)
        } catch (e: Exception) {
            val ex = ExceptionFormatter.format(e)
            AppLog.error(B.a(""), B.a("") + ex)
        }
    }

    private var firstInstallTime: Long = 0
    var launchCount = 0
        private set
    private var lastUpdateTime: Long = 0

    /**
     * True only when the package was updated after install, for example lastUpdateTime 2000
     * against firstInstallTime 1000. Both are 0 before init, which gives false.
     */
    fun isUpdated(): Boolean {
        return lastUpdateTime > firstInstallTime
    }

    /**
     * Generates a new id and saves it when prefs exists, but always updates the map, so the map
     * changes even before init has run.
     */
    fun refreshDeviceId() {
        val deviceId = AppInfo.generateId(AppLifecycleInitializer.getAppContext()).toString()
        prefs?.putValue(PackageKeyHasher.getHashedKey(B.a("")), deviceId)
        params[B.a("")] = deviceId
        AppLog.debug(B.a(""), B.a("") + deviceId)
    }

    /**
     * Overwrites any existing value under the key and always returns true.
     */
    fun put(key: String, value: Any): Boolean {
        AppLog.debug(B.a(""), B.a("") + key + B.a("") + value)
        params[key] = value
        return true
    }

    /**
     * Returns -1 when nothing is stored, and also before init because prefs is then null.
     */
    fun getUserId(): Int {
        return prefs?.getValue(PackageKeyHasher.getHashedKey(B.a("")), -1) ?: -1

    }

    fun setUserId(userId: Int) {
        prefs?.putValue(PackageKeyHasher.getHashedKey(B.a("")), userId)
    }

    private var channel: String = ""
    fun getSessionId(): String = sessionId
    /**
     * Logs the old and new values and calls logSession only when the value actually changes. The
     * new id is kept in memory only; it is not written back to configPrefs here.
     */
    fun setSessionId(value: String) {
        val isChanged = sessionId != value
        AppLog.debug(
            B.a(""),
            B.a("") + sessionId + B.a("") + value + B.a("") + isChanged
        )

        sessionId = value
        if (isChanged) {
            AppLog.debug(B.a(""), B.a(""))
            okhttp3.internal.connection.AnalyticsSession.logSession()
        }
    }
}
