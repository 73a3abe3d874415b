/*
 * Handles a reported ad action by building a parameter map with the current play time, firing
 * onAdPlayComplete for action type 23, and passing the map with every non-empty tracking URL
 * listed for that action type to p8.a. When no such URL exists, it logs a failure record holding
 * the track id, creative id and action type. The other overrides only call the inherited defaults.
 */
package com.kwai.network.a

import com.kwai.network.framework.adCommon.model.KNAdInfo
import org.json.JSONObject
import unnamed.AdPlayListener

class a4(
    private val adInfo: KNAdInfo?,
    private val trackId: String?,
    private val playListener: AdPlayListener?,
    private val playTimeInvoke: () -> Long
) : ym {
    override fun a(action: t1) { // 上报事件
        val params = action.a
        val actionType = f.g(params?.get("ACTION_TYPE"))
        val paramMap = mutableMapOf<String, String>()
        paramMap["PLAY_TIME"] = "${playTimeInvoke()}"
        // The action's own params are added after PLAY_TIME, so a PLAY_TIME key among them
        // overwrites the computed play time.
        params?.let { paramMap.putAll(params) }
        if (actionType == 23) { // 播放完成
            playListener?.onAdPlayComplete()
        }
        val creativeId = adInfo?.creativeId
        // Only the first track-info entry whose action type matches is used, and further matches
        // are ignored.
        val adTrackInfo = adInfo?.adTrackInfo?.find { it.actionType == actionType }
        var isUrlPresent = false
        adTrackInfo?.adTrackUrl?.forEach {
            if (!it.url.isNullOrEmpty()) {
                isUrlPresent = true
                p8.a(ap(it.url), paramMap)
            }
        }
        if (!isUrlPresent) {
            val json = JSONObject().apply {
                put("track_id", trackId)
                put("creative_id", creativeId)
                put("msg", "$actionType")
            }
            (x8.c as y8).b("alliance_ad_log_failed", json)
        }
    }

    override fun a(i: Int) {
        super.a(i)
    }

    override fun a(c2: c2) {
        super.a(c2)
    }

    override fun a(w0: w0) {
        super.a(w0)
    }

    override fun a(x0: x0) {
        super.a(x0)
    }

    override fun a(z1: z1) {
        super.a(z1)
    }

    override fun a(s: String, jSONObject: JSONObject) {
        super.a(s, jSONObject)
    }

    override fun b(i: Int) {
        super.b(i)
    }
}
