/*
 * Builds analytics events for an ad's lifecycle stages and commits each one at once. Each ad-based
 * method opens an event through one of two factory helpers that add the same fixed fields. It then
 * adds shared ad fields with appendAdBase and stage-specific values, and some methods add revenue
 * and extras with appendAdMetadata before the commit. A shared map of millisecond stamps lets
 * later stages report elapsed time. Revenue, shown, complete and skip write a stamp, most methods
 * read one, and storeAdError removes one.
 */
package com.applovin.impl.sdk.utils

import unnamed.AdError
import unnamed.AnalyticsEvent
import unnamed.AnalyticsEventFactory
import unnamed.BuildInfo
import unnamed.LongConverter

/**
 * Builds and commits analytics events for the stages of an ad's lifecycle.
 * Timestamps are remembered per ad unit so later events can report the elapsed time.
 */
object EventStore {

    // Timestamps per ad unit key, used to report elapsed time.
    private val lastSentTimes = HashMap<String, Long>()

    /**
     * Records an attempt without ad data. The requested ETA passes through LongConverter before it
     * is stored with the item id, and the event comes from the secondary factory.
     */
    fun storeAttempt(
        itemId: Int,
        requestedEta: Long
    ) {
        val convertedEta = LongConverter.convert(requestedEta)
        val editor = this.createSecondaryEditor(StringDecoder.decode(""))
        editor.put(StringDecoder.decode(""), itemId)
        editor.put(StringDecoder.decode(""), convertedEta)
        editor.commit()
    }

    /**
     * Stores the same two fields as storeAttempt but opens the event with createEditor, so the two
     * methods differ only in the factory used.
     */
    fun storeFailure(
        itemId: Int,
        requestedEta: Long
    ) {
        val convertedEta = LongConverter.convert(requestedEta)
        val editor = this.createEditor(StringDecoder.decode(""))
        editor.put(StringDecoder.decode(""), itemId)
        editor.put(StringDecoder.decode(""), convertedEta)
        editor.commit()
    }

    fun storeImpression(adData: AdInstance) {
        val x12 = StringDecoder.decode("")
        // Reads build the stamp key from the ad unit id with EscapedStringBuilder, but writers key
        // by the ad unit id plus the event type string. A read finds a stamp only when these two
        // forms produce the same key.
        val lab = EscapedStringBuilder.buildEscaped("", StringBuilderFactory.newBuilder(adData.adUnitId))

        // Elapsed time is taken before the event is built. With no stamp the map returns null, and
        // Messages.elapsedSince decides the result.
        val elapsedSince = Messages.elapsedSince(lastSentTimes[lab])
        val key = appendAdBase(this.createEditor(x12), adData)
        key.put(StringDecoder.decode(""), adData.getExtra(StringDecoder.decode("")))
        key.put(StringDecoder.decode(""), elapsedSince)
        // Only the methods that call this helper carry revenue and the three extras, and they
        // always add them before commit.
        this.appendAdMetadata(key, adData)
        key.commit()
    }

    /**
     * Reports no elapsed time itself and only stamps the current time, so later stages can measure
     * from the revenue event.
     */
    fun storeRevenue(adData: AdInstance) {
        val x = StringDecoder.decode("")
        val base16 = adData.adUnitId
        val str2 = base16 + x

        val key = appendAdBase(this.createEditor(x), adData)
        key.commit()

        // The stamp key is the ad unit id followed by the same string that named the event, and it
        // is written after the commit.
        this.lastSentTimes.put(str2, java.lang.System.currentTimeMillis())
    }

    fun storeFull(adData: AdInstance) {
        val x = StringDecoder.decode("")
        val base = EscapedStringBuilder.buildEscaped("", StringBuilderFactory.newBuilder(adData.adUnitId))

        // Reports elapsed time but adds no metadata and leaves the stamps unchanged.
        val eta = Messages.elapsedSince(lastSentTimes[base])
        val key = appendAdBase(this.createEditor(x), adData)
        key.put(StringDecoder.decode(""), eta)
        key.commit()
    }

    fun storeShown(adData: AdInstance) {
        val x10 = StringDecoder.decode("")
        val base11 = adData.adUnitId
        val str2 = base11 + x10

        val lab = EscapedStringBuilder.buildEscaped("", StringBuilderFactory.newBuilder(base11))
        // The stamp is read before the new one is put below, so this event reports the gap from
        // the earlier stamp and not from itself.
        val elapsedSince = Messages.elapsedSince(lastSentTimes[lab])
        val key1 = appendAdBase(this.createEditor(x10), adData)
        key1.put(StringDecoder.decode(""), elapsedSince)
        this.appendAdMetadata(key1, adData)
        key1.commit()

        // Overwrites any earlier stamp under this key, so later readers measure from the shown
        // event.
        this.lastSentTimes.put(str2, java.lang.System.currentTimeMillis())
    }

    fun storeClick(adData: AdInstance) {
        val x = StringDecoder.decode("")
        val lab = EscapedStringBuilder.buildEscaped("", StringBuilderFactory.newBuilder(adData.adUnitId))

        val elapsedSince = Messages.elapsedSince(lastSentTimes[lab])
        val key = appendAdBase(this.createEditor(x), adData)
        key.put(StringDecoder.decode(""), adData.getExtra(StringDecoder.decode("")))
        key.put(StringDecoder.decode(""), elapsedSince)
        this.appendAdMetadata(key, adData)
        key.commit()
    }

    fun storeComplete(adData: AdInstance) {
        val x10 = StringDecoder.decode("")
        val base11 = adData.adUnitId
        val str2 = base11 + x10

        val lab = EscapedStringBuilder.buildEscaped("", StringBuilderFactory.newBuilder(base11))
        val eta = Messages.elapsedSince(lastSentTimes[lab])

        val key = appendAdBase(this.createEditor(x10), adData)
        // Complete and skip also carry the settings zone id and the parent ad's id and revenue.
        key.put(StringDecoder.decode(""), adData.settings.zoneId)
        key.put(StringDecoder.decode(""), adData.parentAdId)
        key.put(StringDecoder.decode(""), adData.parentRevenue)
        key.put(StringDecoder.decode(""), adData.getExtra(StringDecoder.decode("")))
        key.put(StringDecoder.decode(""), eta)
        this.appendAdMetadata(key, adData)
        key.commit()

        this.lastSentTimes.put(str2, java.lang.System.currentTimeMillis())
    }

    fun storeSkip(adData: AdInstance) {
        val x10 = StringDecoder.decode("")
        val base11 = adData.adUnitId
        val str2 = base11 + x10

        val lab = EscapedStringBuilder.buildEscaped("", StringBuilderFactory.newBuilder(base11))
        val eta = Messages.elapsedSince(lastSentTimes[lab])

        // Matches storeComplete in every field and stamp, but the event comes from
        // createSecondaryEditor.
        val key = appendAdBase(this.createSecondaryEditor(x10), adData)
        key.put(StringDecoder.decode(""), adData.settings.zoneId)
        key.put(StringDecoder.decode(""), adData.parentAdId)
        key.put(StringDecoder.decode(""), adData.parentRevenue)
        key.put(StringDecoder.decode(""), adData.getExtra(StringDecoder.decode("")))
        key.put(StringDecoder.decode(""), eta)
        this.appendAdMetadata(key, adData)
        key.commit()

        this.lastSentTimes.put(str2, java.lang.System.currentTimeMillis())
    }

    fun storeError(
        adData: AdInstance,
        error: AdError
    ) {
        val x = StringDecoder.decode("")
        val base = EscapedStringBuilder.buildEscaped("", StringBuilderFactory.newBuilder(adData.adUnitId))

        // Stores the error code and message with the elapsed time, and adds no metadata and no
        // stamp change.
        val eta = Messages.elapsedSince(lastSentTimes[base])
        val editor = appendAdBase(this.createEditor(x), adData)
        editor.put(StringDecoder.decode(""), error.code)
        editor.put(StringDecoder.decode(""), error.msg)
        editor.put(StringDecoder.decode(""), eta)
        editor.commit()
    }

    fun storeBasic(adData: AdInstance) {
        val x = StringDecoder.decode("")
        val lab = EscapedStringBuilder.buildEscaped("", StringBuilderFactory.newBuilder(adData.adUnitId))

        // Same fields as storeAd except that appendAdMetadata is not called.
        val sinceString = Messages.elapsedSince(lastSentTimes[lab])
        val editor = appendAdBase(this.createEditor(x), adData)
        editor.put(StringDecoder.decode(""), adData.getExtra(StringDecoder.decode("")))
        editor.put(StringDecoder.decode(""), sinceString)
        editor.commit()
    }

    fun storeAdError(
        adData: AdInstance,
        error: AdError
    ) {
        val x11 = StringDecoder.decode("")
        val base12 = EscapedStringBuilder.buildEscaped("", StringBuilderFactory.newBuilder(adData.adUnitId))
        val eta = Messages.elapsedSince(lastSentTimes[base12])

        val key = appendAdBase(this.createEditor(x11), adData)
        key.put(StringDecoder.decode(""), error.code)
        key.put(StringDecoder.decode(""), error.msg)
        key.put(StringDecoder.decode(""), adData.getExtra(StringDecoder.decode("")))
        key.put(StringDecoder.decode(""), eta)
        this.appendAdMetadata(key, adData)
        key.commit()

        // Removes the stamp under the key this method read, so later reads with that key find none
        // until a writer stores one under it.
        this.lastSentTimes.remove(base12)
    }

    fun storeAd(adData: AdInstance) {
        val x = StringDecoder.decode("")
        val lab = EscapedStringBuilder.buildEscaped("", StringBuilderFactory.newBuilder(adData.adUnitId))

        // Reads the stamp without writing one, so repeated calls all measure from the same earlier
        // stage.
        val sinceString = Messages.elapsedSince(lastSentTimes[lab])
        val key = appendAdBase(this.createEditor(x), adData)
        key.put(StringDecoder.decode(""), adData.getExtra(StringDecoder.decode("")))
        key.put(StringDecoder.decode(""), sinceString)
        this.appendAdMetadata(key, adData)
        key.commit()
    }

    private fun appendAdBase(
        event: AnalyticsEvent,
        adData: AdInstance
    ): AnalyticsEvent {
        // Returns the event from the put chain so callers can keep chaining. The platform name
        // goes under two keys, and the localized label uses the event's own name, so the event
        // type passed to the factory also shapes that field.
        val editor = event.put(StringDecoder.decode(""), adData.getExtra(StringDecoder.decode("")))
            .put(StringDecoder.decode(""), adData.platformName)
            .put(StringDecoder.decode(""), adData.adUnitId)
            .put(StringDecoder.decode(""), adData.platformName)
            .put(StringDecoder.decode(""), adData.placement)
            .put(StringDecoder.decode(""), adData.network)
            .put(StringDecoder.decode(""), adData.zoneId)
            .put(StringDecoder.decode(""), Messages.localizeLabel(adData.sdkInfo, event.eventName))
            .put(StringDecoder.decode(""), adData.sdkInfo.getValue())
            .put(StringDecoder.decode(""), adData.format2)
            .put(StringDecoder.decode(""), adData.adId)
        return editor
    }

    private fun appendAdMetadata(
        event: AnalyticsEvent,
        adData: AdInstance
    ) {
        event.put(StringDecoder.decode(""), adData.revenue)
            .put(StringDecoder.decode(""), adData.getExtra(StringDecoder.decode("")))
            .put(StringDecoder.decode(""), adData.getExtra(StringDecoder.decode("")))
            .put(StringDecoder.decode(""), adData.getExtra(StringDecoder.decode("")))
    }

    private fun createEditor(
        eventType: String
    ): AnalyticsEvent {
        // Both factories call closeKeyCheck and then add the same five fields: the number 71200,
        // two decoded strings, and the app and SDK versions. createSecondaryEditor differs only in
        // calling createEvent113.
        val event = AnalyticsEventFactory.getEvent(eventType).closeKeyCheck()
            .put(StringDecoder.decode(""), 71200)
            .put(StringDecoder.decode(""), StringDecoder.decode(""))
            .put(StringDecoder.decode(""), StringDecoder.decode(""))
            .put(StringDecoder.decode(""), BuildInfo.appVersion)
            .put(StringDecoder.decode(""), BuildInfo.getSdkVersion())
        return event
    }

    private fun createSecondaryEditor(
        eventType: String
    ): AnalyticsEvent {
        val event = AnalyticsEventFactory.createEvent113(eventType).closeKeyCheck()
            .put(StringDecoder.decode(""), 71200)
            .put(StringDecoder.decode(""), StringDecoder.decode(""))
            .put(StringDecoder.decode(""), StringDecoder.decode(""))
            .put(StringDecoder.decode(""), BuildInfo.appVersion)
            .put(StringDecoder.decode(""), BuildInfo.getSdkVersion())
        return event
    }
}
