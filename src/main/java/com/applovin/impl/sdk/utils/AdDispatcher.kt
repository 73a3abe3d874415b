package com.applovin.impl.sdk.utils

import unnamed.AdAction
import unnamed.ProcessUtils

open class AdDispatcher(
    val adUnitId: String,
    val adZone: AdFormat,
) : AdEventListener {

    open fun newBuilder(): RequestParams.Builder = RequestParams.Builder()

    open fun getBuilder(): RequestParams.Builder = adPayload.toBuilder()

    protected var adPayload: RequestParams = newBuilder()
        .setUrl(adUnitId)
        .setType(adZone)
        .build()

    protected var listener: InterstitialController =
        AdSdkHolder.getInstance().getController(adPayload)

    override fun onLoaded(info: RequestParams) {
        ProcessUtils.postToMainThread {
            listener.onLoaded(info)
        }
    }

    override fun onShown(info: RequestParams) {
        ProcessUtils.postToMainThread {
            if (!info.isEnabled) {
                val hasCache = listener.isReady(adUnitId)
                EventReporter.saveCountAndStamp(info, hasCache)
            }
            listener.onShown(info)
        }
    }

    override fun onClosed(info: RequestParams) {
        ProcessUtils.postToMainThread {
            listener.onClosed(info)
        }
    }

    override fun onShowRequested(info: RequestParams) {
        ProcessUtils.postToMainThread {
            val hasCache = listener.isReady(adUnitId)
            EventReporter.saveCountAndStamp(info, hasCache)
            if (hasCache) {
                onShown(info)
            } else {
                listener.onShowRequested(info)
            }
        }
    }

    override fun isReady(adUnitId: String): Boolean {
        val hasCache = listener.isReady(this.adUnitId)
        EventReporter.trackEventCount(this.adUnitId, adZone, hasCache)
        return hasCache
    }

    fun addAction(ex: AdAction) {
        listener.addAction(ex)
    }

    fun removeAction(ex: AdAction) {
        listener.removeAction(ex)
    }

    fun reportEvent(traceContext: Map<String, Any>? = null) {
        val hasCache = listener.isReady(adUnitId)
        EventReporter
            .trackEvent(adUnitId, adZone, hasCache, traceContext)
    }

    fun reportTaskResult(traceContext: Map<String, Any>? = null) {
        val hasCache = listener.isReady(adUnitId)
        EventReporter
            .saveTaskResult(adUnitId, adZone, hasCache, traceContext)
    }
}
