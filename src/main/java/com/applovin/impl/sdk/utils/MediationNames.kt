package com.applovin.impl.sdk.utils

// The names under which the two layers of the mediation code call one class.

typealias EventType = AdFormat

typealias l1 = SdkError

typealias LoadError = ErrorCodes

typealias AdInitListener = InitCallback

/** r1 under the readable layer's names (EventStore): the time since an earlier stage, and a format's event label. */
object Messages {
    fun elapsedSince(startedAt: Long?): Long = r1.a(startedAt)
    fun localizeLabel(format: AdFormat, eventName: String): String = r1.a(format, eventName)
}

/** Marks a parameter that takes one of the ad formats. */
annotation class FormatParam

// The registry's names of the AdMob adapter (both kinds of its AdMob units); the MAX adapter is MaxNetworkAdapter under its own.
val X0: AdLifecycleListener get() = AdMobNetworkAdapter

val U0: AdLifecycleListener get() = AdMobNetworkAdapter

// The registry's name of the Mintegral adapter.
val S: AdLifecycleListener get() = MintegralAdapter

// The registry's name of the AP SDK's adapter.
val e1: AdLifecycleListener get() = ApAdapter

// The registry's name of the Kwai adapter (BIGO's is BigoAdapter, the adapter object itself).
val B0: AdLifecycleListener get() = KwaiSdkAdapter
