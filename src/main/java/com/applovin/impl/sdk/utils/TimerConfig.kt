package com.applovin.impl.sdk.utils

/** How long the preloader waits on an ad unit's load before it gives the unit up, in seconds, and its log tag. */
class TimerConfig(val ttlSeconds: Long) {
    companion object {
        val defaults = TimerConfig(10)
        val logTag: String = StringDecoder.decode("")
    }
}
