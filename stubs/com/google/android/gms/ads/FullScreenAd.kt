// Stand-in for what Google Mobile Ads' full-screen ads share: a load answers on the main thread (an ad for a
// non-empty unit id, else a load error); a show opens the ad in a dialog, tells of the show and the impression, of a
// click on it, and of its closing when the dialog is dismissed. An ad shows once.
package com.google.android.gms.ads

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button

abstract class FullScreenAd(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var onPaidEventListener: OnPaidEventListener? = null
    val responseInfo = ResponseInfo(AdapterResponseInfo(MobileAds::class.java.simpleName, Bundle()))
    private var shown = false

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        onPaidEventListener = listener
    }

    protected fun present(activity: Activity, onClosing: () -> Unit = {}) {
        val callback = fullScreenContentCallback
        if (shown || activity.isFinishing) {
            callback?.onAdFailedToShowFullScreenContent(AdError(if (shown) 1 else 3, "The ad can't be shown.", DOMAIN))
            return
        }
        shown = true
        val dialog = Dialog(activity)
        dialog.setContentView(Button(activity).apply { text = "Ad"; setOnClickListener { callback?.onAdClicked() } })
        dialog.setOnDismissListener {
            onClosing()
            callback?.onAdDismissedFullScreenContent()
        }
        dialog.show()
        callback?.onAdShowedFullScreenContent()
        callback?.onAdImpression()
    }

    companion object {
        const val DOMAIN = "com.google.android.gms.ads"

        internal fun <T : FullScreenAd> answer(ad: T, callback: AdLoadCallback<T>) {
            Handler(Looper.getMainLooper()).post {
                if (ad.adUnitId.isEmpty()) callback.onAdFailedToLoad(LoadAdError(1, "Invalid ad unit id."))
                else callback.onAdLoaded(ad)
            }
        }
    }
}
