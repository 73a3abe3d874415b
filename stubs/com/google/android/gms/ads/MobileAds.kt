// Stand-in for Google Mobile Ads (ads can't be had here): only what the app calls.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @JvmStatic
    fun getVersion(): VersionInfo = VersionInfo(23, 0, 0)

    /** Starts at once; the listener hears of it on the main thread, with the SDK's own adapter ready. */
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        val status = InitializationStatus(mapOf(MobileAds::class.java.name to AdapterStatus(AdapterStatus.State.READY, "", 0)))
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete(status) }
    }
}

class VersionInfo(val major: Int, val minor: Int, val micro: Int) {
    override fun toString() = "$major.$minor.$micro"
}
