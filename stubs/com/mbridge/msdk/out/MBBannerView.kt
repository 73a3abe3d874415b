// Stand-in for the Mintegral SDK's banner: a load answers on the main thread (an ad for a non-empty unit id and bid
// token, else a load error); the loaded banner is a button that tells of a click on it, and of its impression once it
// is on screen. It doesn't refresh.
package com.mbridge.msdk.out

import android.content.Context
import android.widget.Button
import android.widget.FrameLayout

data class BannerSize(val type: Int, val width: Int, val height: Int)

class MBBannerView(context: Context) : FrameLayout(context) {
    private var ids = MBridgeIds("", "")
    private var listener: BannerAdListener? = null

    fun init(size: BannerSize, placementId: String, unitId: String) {
        ids = MBridgeIds(placementId, unitId)
    }

    fun setAllowShowCloseBtn(allow: Boolean) = Unit

    fun setRefreshTime(seconds: Int) = Unit

    fun onPause() = Unit

    fun release() = Unit

    fun setBannerAdListener(listener: BannerAdListener?) {
        this.listener = listener
    }

    fun load() = loadFromBid(ids.unitId)

    fun loadFromBid(token: String) = answer(ids.unitId, token, {
        removeAllViews()
        addView(Button(context).apply { text = "Ad"; setOnClickListener { listener?.onClick(ids) } })
        listener?.onLoadSuccessed(ids)
    }, { listener?.onLoadFailed(ids, it) })

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (childCount > 0) listener?.onLogImpression(ids)
    }
}
