/*
 * Banner base that requests no ad size and treats every ad size as valid.
 */
package unnamed

import android.content.Context

abstract class BaseBannerAd(context: Context) : com.vungle.ads.internal.a(context) {
    override fun getAdSizeForAdRequest(): AdSize? {
        return null
    }

    override fun isValidAdSize(adSize: AdSize?): Boolean {
        return true
    }
}
