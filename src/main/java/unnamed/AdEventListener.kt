package unnamed

import com.vungle.ads.VungleError

/**
 * Each event carries a nullable id; failures carry a VungleError instead.
 */
interface AdEventListener {
    fun onAdStart(id: String?)
    fun onAdImpression(id: String?)
    fun onAdRewarded(id: String?)
    fun onAdClick(id: String?)
    fun onAdLeftApplication(id: String?)
    fun onAdEnd(id: String?)
    fun onFailure(error: VungleError)
}
