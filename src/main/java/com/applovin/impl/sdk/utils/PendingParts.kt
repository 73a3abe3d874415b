package com.applovin.impl.sdk.utils

// What the registry q names and later issues bring into the build: the adapters of the ad-network issues. Until then
// q hands out no adapter for these kinds. Each issue deletes its line here when it takes its file off the exclusion
// list (B0, S and e1 for the Kwai, Mintegral and AP SDK adapters).

val e0: t0? get() = null
val B0: t0? get() = null
