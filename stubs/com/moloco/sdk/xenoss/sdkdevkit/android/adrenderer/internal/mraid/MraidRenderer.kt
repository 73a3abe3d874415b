// Stand-in for the Moloco SDK's MRAID ad view: renders the ad markup in its WebView and tells of clicks
// and of a markup it can't render.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

import android.content.Context
import android.webkit.WebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.g
import unnamed.AdError
import unnamed.AdWebViewRendererConfig
import unnamed.ExternalLinkHandler
import unnamed.PlacementType

class WebViewHolder(private val webView: WebView) {
    fun c(): WebView = webView
}

open class a(
    context: Context,
    private val adm: String,
    val placementType: PlacementType,
    private val onClick: () -> Unit,
    private val onError: (AdError) -> Unit,
    val options: AdWebViewRendererConfig,
    val externalLinkHandler: ExternalLinkHandler,
    val isInAppBrowser: Boolean,
) {
    private val holder = WebViewHolder(WebView(context).apply { setOnClickListener { onClick() } })

    /** Called when the expanded ad view is closed. */
    open fun E() {}

    /** Called before the ad view expands, when it must leave its parent. */
    open fun L() {}

    fun F(): WebViewHolder = holder

    suspend fun o(): g {
        if (adm.isBlank()) {
            onError(AdError("no ad markup"))
            return g.a
        }
        holder.c().loadDataWithBaseURL(null, adm, "text/html", "UTF-8", null)
        return g.b
    }
}
