// Stand-in for the Mintegral SDK's splash handler: a load answers on the main thread (an ad for a non-empty unit id
// and bid token, else a load error); a show puts the ad in the given container, tells of the show and of a click on
// it, counts down its seconds and is dismissed at the end of them.
package com.mbridge.msdk.out

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button

class MBSplashHandler(placementId: String, private val unitId: String, canSkip: Boolean, private val countdownSeconds: Int) {
    private val ids = MBridgeIds(placementId, unitId)
    private val handler = Handler(Looper.getMainLooper())
    private var loadListener: MBSplashLoadListener? = null
    private var showListener: MBSplashShowListener? = null
    private var view: Button? = null
    var isReady = false
        private set

    fun setSupportZoomOut(support: Boolean) = Unit

    fun setSplashLoadListener(listener: MBSplashLoadListener?) {
        loadListener = listener
    }

    fun setSplashShowListener(listener: MBSplashShowListener?) {
        showListener = listener
    }

    fun preLoad() = preLoadByToken(unitId)

    fun preLoadByToken(token: String) = answer(unitId, token, {
        isReady = true
        loadListener?.onLoadSuccessed(ids, 1)
    }, { loadListener?.onLoadFailed(ids, it, 1) })

    fun show(container: ViewGroup) {
        if (!isReady) {
            showListener?.onShowFailed(ids, "The ad is not ready.")
            return
        }
        isReady = false
        view = Button(container.context).apply { text = "Ad"; setOnClickListener { showListener?.onAdClicked(ids) } }
        container.addView(view)
        showListener?.onShowSuccessed(ids)
        tick(countdownSeconds)
    }

    private fun tick(left: Int) {
        if (view == null) return
        showListener?.onAdTick(ids, left * 1000L)
        if (left > 0) {
            handler.postDelayed({ tick(left - 1) }, 1000)
        } else {
            onDestroy()
            showListener?.onDismiss(ids, 2)
        }
    }

    fun onDestroy() {
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
        view = null
    }
}
