// Stand-in for Google Mobile Ads (ads can't be had here): only what the app calls.
package com.google.android.gms.ads

object MobileAds {
    @JvmStatic
    fun getVersion(): VersionInfo = VersionInfo(23, 0, 0)
}

class VersionInfo(val major: Int, val minor: Int, val micro: Int) {
    override fun toString() = "$major.$minor.$micro"
}
