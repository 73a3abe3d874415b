/*
 * Builds analytics events for ad requests, loads, shows and failures and commits each one. Every
 * public method starts an event with a(name), which adds the fields common to all events. It then
 * adds identity fields from a RequestParams or an AdInstance through a two-argument helper, adds
 * its own fields and commits. Some methods record the current time in b after committing, and many
 * read a time from b and pass it through r1.a as an elapsed field. Every event name and field key
 * comes from o1.a.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AdError
import unnamed.AnalyticsEventFactory
import unnamed.AppContextHolder
import unnamed.BuildInfo
import unnamed.AnalyticsEvent
import unnamed.JsonConfigLoader

object EventReporter {
    // Time at which an event was last recorded, by ad id and event name
    private val b = HashMap<String, Long>()

    /**
     * Request event with identity fields only; after the commit it stores the current time under
     * the placement id joined with the event name.
     */
    fun a(adInfo: RequestParams) {
        val eventName = o1.a("")
        val baseKey = adInfo.getPlacementId()
        val key = baseKey + eventName
        val builder = a(eventName)
        a(builder, baseKey, adInfo.getFormat())
        builder.commit()
        b[key] = System.currentTimeMillis()
    }

    fun c(ad: AdInstance) {
        val eventName = o1.a("")
        val id = ad.E()
        val key = EscapedStringBuilder.buildEscaped("", StringBuilderFactory.newBuilder(id))
        // Readers of b look up the key EscapedStringBuilder builds from the id and pass the stored
        // Long, or null when the key is absent, to r1.a for the elapsed field; writers here use
        // the id joined with an event name.
        val elapsed = r1.a(b[key])
        val builder = a(eventName)
        a(builder, ad)
        builder.put(o1.a(""), ad.adUnitId)
        builder.put(o1.a(""), ad.title)
        builder.put(o1.a(""), ad.identifier)
        builder.put(o1.a(""), elapsed)
        b(builder, ad)
        builder.commit()
    }

    fun d(ad: AdInstance) {
        val eventName = o1.a("")
        val id = ad.E()
        val key = EscapedStringBuilder.buildEscaped("", StringBuilderFactory.newBuilder(id))
        val elapsed = r1.a(b[key])
        val builder = a(eventName)
        a(builder, ad)
        builder.put(o1.a(""), ad.adUnitId)
        builder.put(o1.a(""), ad.title)
        builder.put(o1.a(""), ad.identifier)
        builder.put(o1.a(""), ad.zoneId)
        builder.put(o1.a(""), ad.a(o1.a("")))
        builder.put(o1.a(""), elapsed)
        b(builder, ad)
        builder.commit()
    }

    /**
     * Widest AdInstance event: it adds config.E(), the parent ad's id and revenue, and the extra
     * fields, then records a time of its own after the commit.
     */
    fun e(ad: AdInstance) {
        val eventName = o1.a("")
        val id = ad.E()
        // This key is used only for the write after the commit; the elapsed read uses
        // examinationKey.
        val key = id + eventName
        val examinationKey = EscapedStringBuilder.buildEscaped("", StringBuilderFactory.newBuilder(id))
        val elapsed = r1.a(b[examinationKey])
        val builder = a(eventName)
        a(builder, ad)
        builder.put(o1.a(""), ad.adUnitId)
        builder.put(o1.a(""), ad.title)
        builder.put(o1.a(""), ad.identifier)
        builder.put(o1.a(""), ad.zoneId)
        builder.put(o1.a(""), ad.config.E())
        builder.put(o1.a(""), ad.parentAdId)
        builder.put(o1.a(""), ad.parentRevenue)
        builder.put(o1.a(""), ad.a(o1.a("")))
        builder.put(o1.a(""), elapsed)
        b(builder, ad)
        builder.commit()
        b[key] = System.currentTimeMillis()
    }

    fun b(adId: String, type: AdFormat, requestTime: Int, info: Map<String, Any>? = null) {
        val eventName = o1.a("")
        // Uses the string form of info's value under one o1.a key; a null map, a missing key or a
        // null value each give "".
        val infoData = info?.get(o1.a(""))?.toString().orEmpty()
        val builder = a(eventName)
        a(builder, adId, type)
        builder.put(o1.a(""), requestTime)
        builder.put(o1.a(""), infoData)
        builder.commit()
    }

    fun a(adInfo: RequestParams, count: Int) {
        val eventName = o1.a("")
        val adInfoKey = adInfo.getPlacementId()
        val builder = a(eventName)
        a(builder, adInfoKey, adInfo.getFormat())
        builder.put(o1.a(""), count)
        builder.commit()
    }

    fun b(adInfo: RequestParams, count: Int) {
        val eventName = o1.a("")
        val adInfoKey = adInfo.getPlacementId()
        val key = adInfoKey + eventName
        // Reads a value from adInfo under an o1.a key; the event is then committed and the time
        // stored under the placement id joined with this event name.
        val adInfoStamp = adInfo.a(o1.a(""))
        val builder = a(eventName)
        a(builder, adInfoKey, adInfo.getFormat())
        builder.put(o1.a(""), count)
        builder.put(o1.a(""), adInfoStamp)
        builder.commit()
        b[key] = System.currentTimeMillis()
    }

    /**
     * This event also gets a fixed o1.a value as its last field and stores its time after
     * committing.
     */
    fun a(adInfo: RequestParams, networkName: String, placementId: String, status: Int, extra: String) {
        val eventName = o1.a("")
        val adInfoKey = adInfo.getPlacementId()
        val key = adInfoKey + eventName
        val builder = a(eventName)
        a(builder, adInfoKey, adInfo.getFormat())
        builder.put(o1.a(""), networkName)
        builder.put(o1.a(""), placementId)
        builder.put(o1.a(""), status)
        builder.put(o1.a(""), extra)
        builder.put(o1.a(""), o1.a(""))
        builder.commit()
        b[key] = System.currentTimeMillis()
    }

    fun b(ad: AdInstance, adError: AdError) {
        val eventName = o1.a("")
        val id = ad.E()
        val key = EscapedStringBuilder.buildEscaped("", StringBuilderFactory.newBuilder(id))
        val elapsed = r1.a(b[key])
        val builder = a(eventName)
        // The error's code, message and elapsed time can be chained onto the helper because the
        // helper returns the builder.
        a(builder, ad)
            .put(o1.a(""), adError.code).put(o1.a(""), adError.msg).put(o1.a(""), elapsed)
        b(builder, ad)
        builder.commit()
    }

    /**
     * JSONException from the org.json puts is not caught here; it reaches the caller, and the
     * event is then not committed.
     */
    @Throws(JSONException::class)
    fun a(adInfo: RequestParams, networkName: String, mediation: AdData, placementId: String, status: Int, extra: String, count: Int) {
        val eventName = o1.a("")
        val adInfoKey = adInfo.getPlacementId()
        val examinationKey = EscapedStringBuilder.buildEscaped("", StringBuilderFactory.newBuilder(adInfoKey))
        val elapsed = r1.a(b[examinationKey])
        val builder = a(eventName)
        val label = mediation.description
        val server = mediation.url
        // networks ends up as one key, mediation.format, mapped to an array holding a single
        // object, e.g. {format: [{description-field, url-field}]}.
        val networks = JSONObject()
        val networkKey = mediation.format
        val entries = JSONArray()
        val net = JSONObject()

        // Both values when present, otherwise the fallback value alone
        if (label.length > 0 && server.length > 0) {
            // Both description and url must be non-empty; if either is empty, only the identifier
            // is written.
            net.put(o1.a(""), label)
            net.put(o1.a(""), server)
        } else {
            net.put(o1.a(""), mediation.identifier)
        }

        entries.put(net)
        networks.put(networkKey, entries)
        a(builder, adInfoKey, adInfo.getFormat())
        builder.put(o1.a(""), networkName)
        builder.put(o1.a(""), mediation.title)
        builder.put(o1.a(""), mediation.identifier)
        builder.put(o1.a(""), networks)
        builder.put(o1.a(""), placementId)
        builder.put(o1.a(""), status)
        builder.put(o1.a(""), extra)
        builder.put(o1.a(""), count)
        builder.put(o1.a(""), elapsed)
        builder.put(o1.a(""), o1.a(""))
        builder.commit()
    }

    /**
     * Puts the same fields, in the same order, as d and a(AdInstance).
     */
    fun b(ad: AdInstance) {
        val eventName = o1.a("")
        val id = ad.E()
        val key = EscapedStringBuilder.buildEscaped("", StringBuilderFactory.newBuilder(id))
        val elapsed = r1.a(b[key])
        val builder = a(eventName)
        a(builder, ad)
        builder.put(o1.a(""), ad.adUnitId)
        builder.put(o1.a(""), ad.title)
        builder.put(o1.a(""), ad.identifier)
        builder.put(o1.a(""), ad.zoneId)
        builder.put(o1.a(""), ad.a(o1.a("")))
        builder.put(o1.a(""), elapsed)
        b(builder, ad)
        builder.commit()
    }

    // Adds the ad's extra fields to the event
    private fun b(builder: AnalyticsEvent, ad: AdInstance) {
        // Puts the ad's revenue and three values read through ad.a; it returns nothing, so callers
        // use it as a separate statement after their chain.
        builder.put(o1.a(""), ad.revenue)
        builder.put(o1.a(""), ad.a(o1.a("")))
        builder.put(o1.a(""), ad.a(o1.a("")))
        builder.put(o1.a(""), ad.a(o1.a("")))
    }

    /**
     * Failure event for one network request: it adds the error's code and message, the request
     * info string, the elapsed time and a fixed o1.a value.
     */
    fun a(adInfo: RequestParams, networkName: String, requestInfo: String, placementId: String, status: Int, adError: AdError) {
        val eventName = o1.a("")
        val adInfoKey = adInfo.getPlacementId()
        val key = EscapedStringBuilder.buildEscaped("", StringBuilderFactory.newBuilder(adInfoKey))
        val elapsed = r1.a(b[key])
        val builder = a(eventName)
        a(builder, adInfoKey, adInfo.getFormat())
        builder.put(o1.a(""), networkName)
        builder.put(o1.a(""), placementId)
        builder.put(o1.a(""), status)
        builder.put(o1.a(""), adError.code)
        builder.put(o1.a(""), adError.msg)
        builder.put(o1.a(""), requestInfo)
        builder.put(o1.a(""), elapsed)
        builder.put(o1.a(""), o1.a(""))
        builder.commit()
    }

    /**
     * The same failure event as the overload above, without the request info field.
     */
    fun a(adInfo: RequestParams, networkName: String, placementId: String, status: Int, adError: AdError) {
        val eventName = o1.a("")
        val id = adInfo.getPlacementId()
        val key = EscapedStringBuilder.buildEscaped("", StringBuilderFactory.newBuilder(id))
        val elapsed = r1.a(b[key])
        val builder = a(eventName)
        a(builder, id, adInfo.getFormat())
        builder.put(o1.a(""), networkName)
        builder.put(o1.a(""), placementId)
        builder.put(o1.a(""), status)
        builder.put(o1.a(""), adError.code)
        builder.put(o1.a(""), adError.msg)
        builder.put(o1.a(""), elapsed)
        builder.put(o1.a(""), o1.a(""))
        builder.commit()
    }

    /**
     * Same fields as b(adId, type, requestTime, info) in the same order; only the o1.a event name
     * and keys passed here set them apart.
     */
    fun a(id: String, type: AdFormat, requestTime: Int, info: Map<String, Any>? = null) {
        val eventName = o1.a("")
        val infoData = info?.get(o1.a(""))?.toString().orEmpty()
        val builder = a(eventName)
        a(builder, id, type)
        builder.put(o1.a(""), requestTime)
        builder.put(o1.a(""), infoData)
        builder.commit()
    }

    /**
     * A three-argument call resolves here, not to the overload above, because Kotlin prefers the
     * candidate that needs no default arguments; passing info explicitly, even as null, selects
     * the other one.
     */
    fun a(id: String, type: AdFormat, requestTime: Int) {
        val eventName = o1.a("")
        val builder = a(eventName)
        // requestTime is written under two keys.
        a(builder, id, type)
            .put(o1.a(""), requestTime)
            .put(o1.a(""), requestTime)
        builder.commit()
    }

    fun a(ad: AdInstance, adError: AdError) {
        val eventName = o1.a("")
        val id = ad.E()
        val key = EscapedStringBuilder.buildEscaped("", StringBuilderFactory.newBuilder(id))
        val elapsed = r1.a(b[key])
        val builder = a(eventName)
        // Like b(AdInstance, AdError), but without the extra ad fields.
        a(builder, ad)
            .put(o1.a(""), adError.code).put(o1.a(""), adError.msg).put(o1.a(""), elapsed)
        builder.commit()
    }

    fun a(ad: AdInstance) {
        val eventName = o1.a("")
        val id = ad.E()
        val key = EscapedStringBuilder.buildEscaped("", StringBuilderFactory.newBuilder(id))
        val elapsed = r1.a(b[key])
        val builder = a(eventName)
        a(builder, ad)
        builder.put(o1.a(""), ad.adUnitId)
        builder.put(o1.a(""), ad.title)
        builder.put(o1.a(""), ad.identifier)
        builder.put(o1.a(""), ad.zoneId)
        builder.put(o1.a(""), ad.a(o1.a("")))
        builder.put(o1.a(""), elapsed)
        b(builder, ad)
        builder.commit()
    }

    // Adds the config revision, the id and the type fields to the event
    private fun a(builder: AnalyticsEvent, id: String, type: AdFormat): AnalyticsEvent {
        // Every event gets the config revision from JsonConfigLoader first; the id is then written
        // under two keys.
        builder.put(o1.a(""), JsonConfigLoader.getConfigRevision(AppContextHolder.getAppContext()))
        builder.put(o1.a(""), id)
        builder.put(o1.a(""), id)
        // The value r1.a derives from the format and the event's own name.
        builder.put(o1.a(""), r1.a(type, builder.eventName))
        // The format's getValue() ends the helper, and the builder is returned for chaining.
        return builder.put(o1.a(""), type.getValue())
    }

    // Same fields as above, taken from the ad
    private fun a(builder: AnalyticsEvent, ad: AdInstance): AnalyticsEvent {
        builder.put(o1.a(""), JsonConfigLoader.getConfigRevision(AppContextHolder.getAppContext()))
        builder.put(o1.a(""), ad.E())
        builder.put(o1.a(""), ad.E())
        // ad.E() serves as the id and ad.q() as the format, matching the RequestParams helper's
        // fields.
        builder.put(o1.a(""), r1.a(ad.q(), builder.eventName))
        return builder.put(o1.a(""), ad.q().getValue())
    }

    // Starts an event with the fields every event carries
    private fun a(name: String): AnalyticsEvent {
        // Each call gets an event from AnalyticsEventFactory.getEvent, calls closeKeyCheck before
        // any put, and adds the fixed number and the o1.a values.
        val event = AnalyticsEventFactory.getEvent(name).closeKeyCheck()
            .put(o1.a(""), 71200)
            .put(o1.a(""), o1.a(""))
            .put(o1.a(""), o1.a(""))

        val buildInfo = BuildInfo
        // OS version and device model from BuildInfo complete the common fields.
        return event.put(o1.a(""), buildInfo.getOsVersion()).put(o1.a(""), buildInfo.getDeviceModel())
    }
}
