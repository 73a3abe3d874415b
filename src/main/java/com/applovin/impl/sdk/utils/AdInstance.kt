/*
 * Holds one loaded ad on top of AdData: the request it answers, ids and a metadata JSON from the
 * network payload, pricing, an extras bundle, an optional parent instance and a weak activity
 * reference. The companion builds a bare instance for a request, and a(adId, payload, json) later
 * fills ids and pricing. Pricing passes through a(seconds, millis), which lets a stored config
 * value override the given numbers. The readable properties near the end read the short-named
 * fields.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.AppLifecycleInitializer
import unnamed.GeoBox
import unnamed.AppLog

class AdInstance(
    identifier: String, format: String,
    url: String,
    title: String,

    description: String, priority: Int,
    clickUrl: String,

    impressionUrl: String, trackingUrl: String,
    extraA: String, extraB: String, dataLists: List<HashMap<String, JSONObject>>,
    config: AdConfig2, requestParams: RequestParams
) : AdData(
    identifier, format, url, title, description, priority, clickUrl, impressionUrl, trackingUrl,
    extraA, extraB, dataLists, config
) {

    /**
     * The raw value from the payload JSON, kept even when it is not positive.
     */
    private var u: Double = 0.0
    /**
     * v is exposed as revenue and w as price; both stay 0.0 until pricing is set.
     */
    private var v: Double = 0.0
    private var w: Double = 0.0
    /**
     * Weak, so the activity can still be collected; getContext falls back to the application
     * context when it is gone.
     */
    private var y: WeakReference<Activity>? = null
    /**
     * Parent instance, set from a ValuePair's second slot; parentAdId and parentRevenue read it.
     */
    private var z: AdInstance? = null
    private val p: RequestParams = requestParams
    private var q: String = ""
    private var r: String = ""
    private var s: String = ""
    private var t: String = ""
    private var x: JSONObject = JSONObject()
    private val A: Bundle = Bundle()
    /**
     * Starts true; I() clears it, and cache scans skip instances whose u() returns false.
     */
    private val B: AtomicBoolean = AtomicBoolean(true)

    init {
        AppLog.log(o1.a(""),
            o1.a("") + requestParams + o1.a("") + hashCode())

        // A missing or blank value is not copied into the bundle.
        val rawValue = requestParams.getParams()?.get(o1.a(""))?.toString() ?: ""

        if (rawValue.isNotBlank()) {
            A.putString(o1.a(""), rawValue)
        }
        // Every construction writes a fresh random UUID into the bundle.
        A.putString(o1.a(""), UUID.randomUUID().toString())
    }

    /**
     * Returns the parent's [w] value if there is a parent, otherwise 0.
     */
    fun A(): Double = z?.w ?: 0.0

    /**
     * Fills ids and metadata from the payload and the JSON, then sets pricing only for a positive
     * value. Example: 2500 gives v = 2.5 and w = 2500 unless a stored override exists. v and w go
     * into the bundle either way.
     */
    fun a(adId: String, payload: NetworkUnitInfo, json: JSONObject) {
        this.q = adId
        this.r = payload.b()
        this.s = payload.c()
        this.x = payload.a()
        val keys = a1.b
        this.t = json.optString(keys.s0())
        val value = json.optDouble(keys.G(), 0.0)
        this.u = value
        if (value > 0.0) {
            a(value / 1000, value)
        }

        A.putDouble(o1.a(""), this.v)
        A.putDouble(o1.a(""), this.w)
    }

    fun n(): String {
        val adUnit = t
        val name = p.getFormat().getValue()
        return StringAppender.appendEscapedString("", StringAppender.appendEscapedString("", StringBuilder(), adUnit), name).append(o1.a("")).append(q)
            .append(o1.a(""))
            .append(hashCode()).toString()
    }

    fun o(): String {
        val id = p.getPlacementId()
        val type = p.getFormat().getValue()
        return StringAppender.appendEscapedString("", StringAppender.appendEscapedString("", StringBuilder(), id), type).append(o1.a(""))
            .append(hashCode()).toString()
    }

    fun t(): GeoBox =
        GeoBox(p.getPlacementId(), v, w)

    /**
     * Keeps a weak reference to the activity returned by [p].
     */
    fun a(activity: Activity) {
        this.y = WeakReference(activity)
    }

    /**
     * The lookup key joins the format value, ad id and zone id with '-'. A stored value replaces
     * both inputs and is scaled the same way: a stored 1200 gives v = 1.2 and w = 1200.
     */
    fun a(seconds: Double, millis: Double) {
        val key = EscapedStringBuilder.buildEscaped("",
            StringBuilder().append(p.getFormat().getValue()).append('-').append(q).append('-').append(s))
            .replace(o1.a(""), o1.a(""))

        val storedValue: Double? = ConfigNumberReader.a(key)

        if (storedValue != null) {
            // A stored value for this key overrides the given ones.
            this.v = storedValue / 1000
            this.w = storedValue
        } else {
            this.v = seconds
            this.w = millis
        }
    }

    /**
     * An existing parent is replaced only when the pair has a second instance; the request params
     * are merged and one of their values is copied into the bundle.
     */
    fun a(source: ValuePair, params: RequestParams) {
        val parentInstance = source.secondInstance()
        if (parentInstance != null) {
            z = parentInstance
        }
        p.a(params)
        A.putString(o1.a(""), params.a(o1.a("")))
    }

    /**
     * Returns an empty string for a missing key.
     */
    fun a(key: String): String {
        return A.getString(key, "")
    }

    fun E(): String {
        return p.getPlacementId()
    }

    fun I() {
        B.set(false)
    }

    fun b(key: String): String {
        return x.optString(key)
    }

    fun q(): AdFormat {
        return p.getFormat()
    }

    override fun toString(): String {
        return o1.a("") + p + o1.a("") + q +
                o1.a("") + r +
                o1.a("") + s +
                o1.a("") + t +
                o1.a("") + u +
                o1.a("") + v +
                o1.a("") + w +
                o1.a("") + y +
                o1.a("") + z +
                o1.a("") + A + ")"
    }

    // The readable layer's names of these members.
    val adUnitId: String get() = t
    val platformName: String get() = r
    val adId: String get() = q
    val format2: String get() = r
    val zoneId: String get() = s
    val placement: String get() = title
    val network: String get() = identifier
    val parentAdId: String get() = z?.q ?: ""
    /** The parent's [v] value if there is a parent, otherwise 0. */
    val parentRevenue: Double get() = z?.v ?: 0.0
    val revenue: Double get() = v
    val price: Double get() = w
    val settings: AdConfig2 get() = config
    fun getExtra(key: String): String = a(key)
    fun getMetadataValue(key: String): String = b(key)
    fun updateRevenue(revenue: Double, price: Double) = a(revenue, price)
    val bundle: Bundle get() = A
    val sdkInfo: AdFormat get() = q()
    val adContext: RequestParams get() = p
    val adSession: AdSession get() = p as AdSession
    /**
     * Prefers the activity held in the weak reference and uses the application context when none
     * is held or it has been collected.
     */
    fun getContext(): Context = y?.get() ?: AppLifecycleInitializer.appContext
    fun setActivity(activity: Activity) = a(activity)

    fun u(): Boolean {
        return B.get()
    }

    fun x(): Double {
        return u
    }

    fun y(): AdInstance? {
        return z
    }

    companion object a {
        /**
         * Builds an instance around the request with empty strings, priority 0, no data lists and
         * a default config. Ids and pricing stay empty or zero until a(adId, payload, json) runs.
         */
        fun a(requestParams: RequestParams): AdInstance {
            return AdInstance(
                "",
                "",
                "",

                "",
                "",
                0,
                "",
                "",
                "",
                "",
                "",
                emptyList(),
                AdConfig2(),
                requestParams
            )
        }
    }
}
