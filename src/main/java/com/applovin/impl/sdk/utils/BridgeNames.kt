package com.applovin.impl.sdk.utils

// The names under which ViewCommandBridge calls the classes of the game's ad views.

/** Where the game puts its banner container: RangeConfig under the obfuscated layer's name. */
typealias V = RangeConfig

// The per-view forwarders of ad events to the game (MediaAdEventForwarder is the media view's).
typealias g0 = AdSlotListener

typealias i0 = AdEventForwarder2

typealias j0 = RewardAdEventForwarder

typealias k0 = AdEventForwarder3
