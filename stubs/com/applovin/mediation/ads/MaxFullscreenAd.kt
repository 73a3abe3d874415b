// Stand-in for what AppLovin MAX's ad objects share. A load answers on the main thread: an ad for a non-empty unit
// id, else a load error. An ad earns what its request's extra parameter "revenue" says (there is no auction here).
// A full-screen show opens the ad in a dialog over the SDK's Activity, tells of its display and of a click on it,
// and of its hiding when the dialog is dismissed; a shown ad is used up.
package com.applovin.mediation.ads

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Button
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinSdk

abstract class MaxAdObject(val adUnitId: String) {
    private val extraParameters = HashMap<String, String?>()
    private var placementName: String? = null

    fun setExtraParameter(key: String, value: String?) {
        extraParameters[key] = value
    }

    fun setPlacement(placement: String?) {
        placementName = placement
    }

    /** Answers a load on the main thread with the loaded ad, or with the load error of an empty unit id. */
    protected fun answer(loaded: (MaxAd) -> Unit, failed: (MaxError) -> Unit) = Handler(Looper.getMainLooper()).post {
        if (adUnitId.isEmpty()) failed(Error(-5001, "Invalid ad unit id"))
        else loaded(Ad(adUnitId, placementName.orEmpty(), extraParameters["revenue"]?.toDoubleOrNull() ?: 0.0))
    }

    class Ad(override val adUnitId: String, override val networkPlacement: String, override val revenue: Double) : MaxAd {
        override val networkName = "AppLovin"
    }

    class Error(override val code: Int, override val message: String) : MaxError {
        override fun toString() = "$code $message"
    }
}

abstract class MaxFullscreenAd(adUnitId: String, private val sdk: AppLovinSdk) : MaxAdObject(adUnitId) {
    protected var adListener: MaxAdListener? = null
    private var ad: MaxAd? = null

    val isReady get() = ad != null

    fun loadAd() = answer({ ad = it; adListener?.onAdLoaded(it) }, { adListener?.onAdLoadFailed(adUnitId, it) })

    fun showAd() = showAd(null)

    fun showAd(placement: String?) {
        val shown = ad ?: return
        val activity = sdk.activity?.get()
        if (activity == null || activity.isFinishing) {
            adListener?.onAdDisplayFailed(shown, Error(-23, "No Activity to show the ad over"))
            return
        }
        ad = null
        val dialog = Dialog(activity)
        dialog.setContentView(Button(activity).apply { text = "Ad"; setOnClickListener { adListener?.onAdClicked(shown) } })
        dialog.setOnDismissListener { closed(shown); adListener?.onAdHidden(shown) }
        dialog.show()
        displayed(shown)
    }

    protected open fun displayed(ad: MaxAd) {
        adListener?.onAdDisplayed(ad)
    }

    protected open fun closed(ad: MaxAd) {}

    companion object {
        internal fun sdk(context: Context) = AppLovinSdk.getInstance(context)
    }
}
