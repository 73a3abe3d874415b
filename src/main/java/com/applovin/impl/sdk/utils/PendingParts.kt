package com.applovin.impl.sdk.utils

// What the registry q names and later issues bring into the build: the adapters of
// the ad-network issues, and EventTracker (Q0, AdExtraParams, QueueRules: the stored price floors and the zone rules
// of the ad cache). Until then q hands out no adapter for these kinds (a test may give X0 one), and Q0 keeps the
// floors in memory only. Each issue deletes its line here when it takes its file off the exclusion list (
// X0 and U0 for AdMob L; B0, S and e1 for the Kwai, Mintegral and AP SDK adapters; Q0 and its names for
// EventTracker).

object Q0 {
    fun a(): String = StringDecoder.decode("")
    private val floors = java.util.concurrent.ConcurrentHashMap<String, Float>()
    fun a(key: String): Float = floors[key] ?: 0f
    fun a(ad: E): Boolean = false
    fun b(ad: E): Boolean = false
    val keyPrefix: String get() = a()
    fun getValue(key: String): Float = a(key)
    fun storeValue(key: String, value: Double) { floors[key] = value.toFloat() }
    fun shouldRetryRequest(key: String, statusCode: Int, timestamp: Long): Boolean =
        statusCode in 0..1 || System.currentTimeMillis() - timestamp > java.util.concurrent.TimeUnit.MINUTES.toMillis(2)
    fun appliesTo(ad: E): Boolean = b(ad)
    fun usesPrimary(ad: E): Boolean = a(ad)
}

typealias AdExtraParams = Q0

typealias QueueRules = Q0


var X0: t0? = null
val U0: t0? get() = null
val O0: t0? get() = null
val e0: t0? get() = null
val B0: t0? get() = null
val S: t0? get() = null
val e1: t0? get() = null
