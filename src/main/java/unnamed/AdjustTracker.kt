/*
 * Wraps the Adjust SDK. init reads the app and event tokens from the default JSON config, starts
 * Adjust and registers callbacks that forward resume and pause. Adjust's attribution listener
 * feeds onAttributionData, which saves an AttributionRecord through SavedAttribution and calls
 * trackAttribution; onAttributionChanged first pushes the saved values into AttributionStore. When
 * the token changed, trackAttribution reports it and then notifies observers on the main thread.
 * The initialized flag lets observers added after attribution arrives be notified at once, and the
 * two track methods forward events described as JSON.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.internal.connection.B
import okhttp3.internal.connection.f
import okhttp3.internal.connection.AdjustAttributionReader
import okhttp3.internal.connection.AttributionRecord
import okhttp3.internal.connection.SavedAttribution
import okhttp3.internal.connection.w
import org.json.JSONObject

@SuppressLint("StaticFieldLeak") object AdjustTracker {
    private var appContext: Context? = null
    private var adjustAppToken: String = ""
    private var eventToken: String = ""
    /**
     * Token returned by getAttributionToken when a saved attribution exists but its token is
     * blank; hasValidAttribution rejects any token containing it.
     */
    private val unknownAttribution = w.a.a(B.a(""))
    /**
     * Stays -1 until init stores the current time; trackAttribution reports the time elapsed since
     * then.
     */
    private var lastAttributionTime: Long = -1L
    /**
     * Set on the first attribution callback and never cleared.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Copy-on-write, so notifyObservers iterates a snapshot even if observers are added or removed
     * meanwhile.
     */
    private val observers = CopyOnWriteArraySet<AttributionObserver>()
    private val eventNameKey = B.a("")
    private val revenueKey = B.a("")
    private val lifecycleCallbacks: LifecycleCallbacks = LifecycleCallbacks()

    /**
     * Acts only when msChange is true; otherwise it just logs.
     */
    private fun trackAttribution(attributionStr: String, msChange: Boolean) {
        if (msChange) {
            if (eventToken.isNotEmpty()) {
                AdjustEvent(eventToken).apply {
                    addCallbackParameter(f.c.a.c(), attributionStr)
                    addCallbackParameter(B.a(""), DeviceInfoCollector.instance.getString(B.a("")))
                }.run { Adjust.trackEvent(this) }
            } else {
                // A missing event token skips only the Adjust event; the analytics event and
                // observer notification still happen.
                AppLog.error(B.a(""), B.a(""))
            }
            val attributionTime = TimeUtils
                .elapsedSince(lastAttributionTime)
            AnalyticsEventFactory.createEvent113(f.a.a.a())
                .put(f.c.a.c(), attributionStr)
                .put(B.a(""), attributionTime)
                .commit()
            // Posted, so observers always run on the main thread, after the analytics event is
            // committed.
            ProcessUtils.instance.postToMainThread {
                notifyObservers()
            }
        } else {
            AppLog.info(B.a(""), B.a(""))
        }
    }

    private fun notifyObservers() {
        observers.forEach { it.onAttributionReady() }
    }

    fun addObserver(observer: AttributionObserver) {
        // Duplicates are ignored, so an observer is never notified twice per attribution.
        if (observers.contains(observer)) return
        observers.add(observer)
        // Notify the new observer if attribution has already arrived
        if (initialized.get()) {
            ProcessUtils.instance.postToMainThread {
                notifyObserver(observer)
            }
        }
    }

    /**
     * Strips a suffix from the saved token and returns empty when nothing is saved. Example: a
     * saved record with a blank token yields unknownAttribution, not an empty string.
     */
    fun getAttributionToken() = SavedAttribution.current()
        ?.run { token }?.removeSuffix(B.a(""))
        .orEmpty()
        .run { if (SavedAttribution.hasAttribution() && this.isBlank()) unknownAttribution else this }

    /**
     * The token is lowercased before the check, so it must be non-blank and must not contain
     * unknownAttribution.
     */
    fun hasValidAttribution(): Boolean =
        SavedAttribution.current()
            ?.run { token }?.lowercase()
            .orEmpty()
            .run { isNotBlank() && !contains(unknownAttribution) }

    fun onAttributionChanged(data: AttributionRecord, attributionStr: String, msChange: Boolean) {

        AppLog.info(B.a(""), B.a("") + data)
        initialized.set(true)
        // Built from the saved record, so the store holds the same values as getAttributionToken,
        // getNetwork, getAdid and getCampaign.
        val reqParams = AttributionRequestBuilder()
            .token(getAttributionToken())
            .network(getNetwork())
            .adid(getAdid())
            .campaign(getCampaign()).build()
        // Updated before trackAttribution, so the store is current by the time the posted observer
        // notification runs.
        AttributionStore.update(reqParams)
        trackAttribution(attributionStr, msChange)
    }


    fun onAttributionData(attData: AttributionData) {
        val token = attData.token()
        val network = attData.network()
        val adgroup = attData.adgroup()
        val campaign = attData.campaign()
        // Computed before the save below; computed after it, the stored token would equal the new
        // one and msChange would always be false. Example: stored a, incoming b gives true.
        val msChange = getAttributionToken() != token
        AppLog.info(B.a(""),
            B.a("") + "${getAttributionToken()}${B.a("")}$token${B.a("")}$attData")
        // Adid and creative come from the previously saved record, because the incoming data
        // supplies only the token, network, adgroup and campaign.
        SavedAttribution.save(
            AttributionRecord(
                token,
                network,
                getAdid(),
                adgroup,
                campaign,
                getCreative()
            )
        )
        initialized.set(true)

        val attributionStr = attData.rawData().toString()
        trackAttribution(attributionStr, msChange)
    }


    /**
     * Returns early when no app token is configured, which leaves Adjust unstarted and the
     * lifecycle callbacks unregistered.
     */
    fun init(context: Context) {
        appContext = context.applicationContext
        // Set before the config check, so the elapsed time is measured from init even if Adjust
        // never starts.
        lastAttributionTime = System.currentTimeMillis()
        val defaultConfig = JsonConfigLoader.getDefaultConfig(appContext!!)
        defaultConfig?.optJSONObject(B.a(""))?.apply {
            adjustAppToken = optString(ConfigKeys.adjustAppTokenKey())
            eventToken = optString(ConfigKeys.adjustEventTokenKey())
        }
        if (adjustAppToken.isEmpty()) {
            AppLog.error(B.a(""), B.a(""))
            return
        }
        val logger = AppLog
        val adjustConfig = AdjustConfig(
            appContext,
            adjustAppToken,
            B.a(
                if (logger.isDebugEnabled()) "" else ""
            )
        ).apply {
            setLogLevel(if (logger.isDebugEnabled()) LogLevel.VERBOSE else LogLevel.SUPRESS)
            setSendInBackground(true)
            setNeedsCost(true)
            setUrlStrategy(B.a(""))
            setFinalAttributionEnabled(true)
            setOnAttributionChangedListener { onAttributionData(AttributionData(it)) }
        }
        Adjust.onCreate(adjustConfig)
        // Called directly because the callbacks registered below only see resumes that happen
        // later.
        Adjust.onResume()
        (appContext!!.applicationContext as Application).registerActivityLifecycleCallbacks(
            lifecycleCallbacks
        )
        logger.info(B.a(""), B.a("") + Adjust.getSdkVersion())
        // Loads the stored attribution once Adjust has been started.
        AdjustAttributionReader.read(context)
    }

    /**
     * Null input becomes an empty string, which JSONObject rejects; the exception is caught and
     * logged.
     */
    fun trackJsonEvent(strValue: String?) {
        try {
            val jsonObj = JSONObject(strValue.orEmpty())
            // The name key is removed so every remaining key becomes a callback parameter.
            // Example: the name key plus one key k sends an event with one parameter, k.
            val eventName = jsonObj.optString(eventNameKey).also { jsonObj.remove(eventNameKey) }
            // An empty event name sends nothing and logs the raw input.
            if (eventName.isNotEmpty()) {
                AdjustEvent(eventName).apply {
                    if (jsonObj.length() > 0) {
                        val keys = jsonObj.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            addCallbackParameter(key, jsonObj.optString(key))
                        }
                    }
                }.run { Adjust.trackEvent(this) }
            } else {
                AppLog.error(B.a(""), B.a("") + strValue)
            }
        } catch (e: Exception) {
            AppLog.error(B.a(""), B.a("") + ExceptionFormatter.format(e))
        }
    }


    /**
     * Unlike trackJsonEvent, this sends the event even when the name is empty.
     */
    fun trackRevenueEvent(strValue: String?) {
        try {
            val jsonObj = JSONObject(strValue.orEmpty())
            val eventName = jsonObj.optString(eventNameKey)
            // optDouble returns NaN for a missing key, and NaN fails the check below, so no
            // revenue is set.
            val revenue = jsonObj.optDouble(revenueKey)
            jsonObj.remove(eventNameKey)

            AdjustEvent(eventName).apply {
                if (revenue > 0) {
                    setRevenue(revenue, B.a(""))
                }
            }.run { Adjust.trackEvent(this) }
        } catch (e: Exception) {
            AppLog.error(B.a(""), B.a("") + e.message)
        }
    }

    private fun notifyObserver(observer: AttributionObserver) {
        observer.onAttributionReady()
    }

    /**
     * These getters return an empty string when no attribution is saved.
     */
    fun getAdid(): String {
        val result = SavedAttribution.current()?.adid
        return result.orEmpty()
    }

    fun getCampaign(): String {
        val result = SavedAttribution.current()?.campaign
        return result.orEmpty()
    }

    fun getAdgroup(): String {
        val result = SavedAttribution.current()?.adgroup
        return result.orEmpty()
    }

    fun getNetwork(): String {
        return SavedAttribution.current()?.network.orEmpty()
    }

    fun getCreative(): String {
        return SavedAttribution.current()?.creative.orEmpty()
    }


    fun removeObserver(observer: AttributionObserver) {
        if (observers.contains(observer)) {
            observers.remove(observer)
        }
    }

    /**
     * Only resume and pause are forwarded to Adjust; every other callback is empty.
     */
    class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
