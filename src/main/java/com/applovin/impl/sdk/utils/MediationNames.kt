package com.applovin.impl.sdk.utils

/** r1 under the readable layer's names (EventStore): the time since an earlier stage, and a format's event label. */
object Messages {
    fun elapsedSince(startedAt: Long?): Long = r1.a(startedAt)
    fun localizeLabel(format: AdFormat, eventName: String): String = r1.a(format, eventName)
}

/** Marks a parameter that takes one of the ad formats. */
annotation class FormatParam

// The registry's names of the AdMob adapter (both kinds of its AdMob units); the MAX adapter is MaxNetworkAdapter under its own.
val adMobSpecialZoneAdapter: AdLifecycleListener get() = AdMobNetworkAdapter

val adMobAdapter: AdLifecycleListener get() = AdMobNetworkAdapter
