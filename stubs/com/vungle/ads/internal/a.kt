// Stand-in for the Vungle SDK's internal ad base: a banner names the size it asks for and which sizes it takes.
package com.vungle.ads.internal

import android.content.Context
import com.vungle.ads.VungleAdSize

abstract class a(val context: Context) {
    abstract fun getAdSizeForAdRequest(): VungleAdSize?
    abstract fun isValidAdSize(adSize: VungleAdSize?): Boolean
}
