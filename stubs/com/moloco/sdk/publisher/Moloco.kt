// Stand-in for the Moloco SDK's publisher API: the ad and error infos, the show listeners, the fullscreen ad
// and the mediation info that the publisher sets.
package com.moloco.sdk.publisher

data class MolocoAd(val adUnitId: String, val revenue: Float?)

data class MolocoAdError(val adUnitId: String, val errorType: ErrorType, val description: String) {
    enum class ErrorType {
        AD_BID_PARSE_ERROR, AD_LOAD_LIMIT_REACHED, AD_LOAD_FAILED, AD_LOAD_TIMEOUT_ERROR,
        AD_SHOW_ERROR_NOT_LOADED, AD_SHOW_ERROR_ALREADY_DISPLAYING, AD_SHOW_ERROR
    }
}

fun createAdInfo(adUnitId: String, revenue: Float? = null) = MolocoAd(adUnitId, revenue)

fun createAdErrorInfo(adUnitId: String, errorType: MolocoAdError.ErrorType, internalError: Any? = null) =
    MolocoAdError(adUnitId, errorType, internalError?.toString() ?: errorType.name)

interface AdShowListener {
    fun onAdShowSuccess(molocoAd: MolocoAd)
    fun onAdShowFailed(molocoAdError: MolocoAdError)
    fun onAdHidden(molocoAd: MolocoAd)
    fun onAdClicked(molocoAd: MolocoAd)
}

interface InterstitialAdShowListener : AdShowListener

interface FullscreenAd<T : AdShowListener> {
    val isLoaded: Boolean
    fun load(bidResponseJson: String, callback: AdLoad.Listener?)
    fun show(listener: T?)
    fun destroy()
}

interface InterstitialAd : FullscreenAd<InterstitialAdShowListener>

class MediationInfo(val name: String)

object Moloco {
    /** Set by the publisher when it starts the SDK under a mediation. */
    @Volatile
    var mediation: MediationInfo? = null

    fun getMediationInfo(): MediationInfo? = mediation
}
