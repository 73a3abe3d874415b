package com.applovin.impl.sdk.utils

// What the registry q names and later issues bring into the build: the timed content handler g1 ("Ad cache, price
// auction, preload waterfall ...") and the adapters of the ad-network issues. Until then q hands out G0 for a timed
// load too, and no adapter for these kinds. Each issue deletes its line here when it takes its file off the
// exclusion list (B0, S and e1 for the Kwai, Mintegral and AP SDK adapters).

class g1(loadManager: k1) : G0(loadManager)

val S: t0? get() = null
val e1: t0? get() = null
