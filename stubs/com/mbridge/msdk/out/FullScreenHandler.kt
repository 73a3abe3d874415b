// Stand-in for what the Mintegral SDK's full-screen handlers share: a load answers on the main thread (an ad for a
// non-empty unit id and bid token, else a load error); a show opens the ad in a dialog over the SDK's Activity, tells
// of the show, of a click on it, and of its closing when the dialog is dismissed. An ad shows once.
package com.mbridge.msdk.out

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.widget.Button
import com.mbridge.msdk.MBridgeSDK

abstract class FullScreenHandler internal constructor(private val placementId: String, private val unitId: String) {
    var isReady = false
        private set
    internal val ids get() = MBridgeIds(placementId, unitId)

    internal abstract fun loaded()
    internal abstract fun loadFailed(msg: String)
    internal abstract fun shown()
    internal abstract fun showFailed(msg: String)
    internal abstract fun clicked()
    internal abstract fun closed()

    internal fun loadAd(token: String) = answer(unitId, token, { isReady = true; loaded() }, ::loadFailed)

    fun show() {
        val activity = MBridgeSDK.activity?.get()
        if (!isReady || activity == null || activity.isFinishing) {
            showFailed(if (isReady) "No Activity to show the ad in." else "The ad is not ready.")
            return
        }
        isReady = false
        val dialog = Dialog(activity)
        dialog.setContentView(Button(activity).apply { text = "Ad"; setOnClickListener { clicked() } })
        dialog.setOnDismissListener { closed() }
        dialog.show()
        shown()
    }
}

/** Answers a load on the main thread: loaded for a non-empty unit id and token, else failed. */
internal fun answer(unitId: String, token: String, loaded: () -> Unit, failed: (String) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        if (unitId.isEmpty() || token.isEmpty()) failed("Invalid unit id or bid token.") else loaded()
    }
}
