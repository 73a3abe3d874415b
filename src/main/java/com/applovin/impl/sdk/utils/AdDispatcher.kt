/*
 * Forwards load, show, close and show-request calls to a PlacementController, posting each onto
 * the main thread through ProcessUtils. The controller comes from AdSdkHolder for a RequestParams
 * built from this unit's id and format. Before showing, the show paths ask the controller whether
 * the unit is ready and send that to EventReporter as 1 or 0.
 */
package com.applovin.impl.sdk.utils

import unnamed.AdAction
import unnamed.ProcessUtils

open class AdDispatcher(
    val adUnitId: String,
    val adZone: AdFormat,
) : AdEventListener {

    open fun newBuilder(): RequestParams.Builder = RequestParams.Builder()

    open fun getBuilder(): RequestParams.Builder = adPayload.b()

    protected var adPayload: RequestParams = newBuilder()
        .a(adUnitId)
        .a(adZone)
        .a()

    /**
     * Must stay declared after adPayload: its initializer reads adPayload, and property
     * initializers run in declaration order, so moving it up would pass an unset value.
     */
    protected var listener: PlacementController =
        AdSdkHolder.getInstance().getController(adPayload)

    override fun load(info: RequestParams) {
        ProcessUtils.postToMainThread {
            listener.load(info)
        }
    }

    override fun show(info: RequestParams) {
        ProcessUtils.postToMainThread {
            // Readiness is reported only when info.g() is false, but show is forwarded either way.
            if (!info.g()) {
                val hasCache = listener.isReady(adUnitId)
                EventReporter.b(info, if (hasCache) 1 else 0)
            }
            listener.show(info)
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
            EventReporter.b(info, if (hasCache) 1 else 0)
            // A ready unit is shown at once instead of forwarding the request; for example, ready
            // reports 1 then calls show.
            if (hasCache) {
                listener.show(info)
            } else {
                listener.onShowRequested(info)
            }
        }
    }

    /**
     * Runs on the caller's thread, unlike the forwarding overrides, and reports readiness before
     * returning it.
     */
    override fun isReady(adUnitId: String): Boolean {
        val hasCache = listener.isReady(this.adUnitId)
        EventReporter.a(this.adUnitId, adZone, if (hasCache) 1 else 0)
        return hasCache
    }

    fun addAction(ex: AdAction) {
        listener.addListener(ex)
    }

    fun removeAction(ex: AdAction) {
        listener.removeListener(ex)
    }

    /**
     * Differs from reportTaskResult only in which EventReporter method receives the readiness flag
     * and trace context.
     */
    fun reportEvent(traceContext: Map<String, Any>? = null) {
        val hasCache = listener.isReady(adUnitId)
        EventReporter.b(adUnitId, adZone, if (hasCache) 1 else 0, traceContext)
    }

    fun reportTaskResult(traceContext: Map<String, Any>? = null) {
        val hasCache = listener.isReady(adUnitId)
        EventReporter.a(adUnitId, adZone, if (hasCache) 1 else 0, traceContext)
    }
}

