// Stand-in for the Moloco SDK's "xenoss" renderer implementations: the fullscreen renderer loads the ad
// markup into a WebView, shows it and tells of clicks and of its closing; the others hold what they are
// built from.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererSettings
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.a
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.b
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.AdDecoration
import unnamed.AdError
import unnamed.AdLoadError
import unnamed.AdShowingState
import unnamed.AdWebViewRendererConfig
import unnamed.AggregatedOptions
import unnamed.CreativeType
import unnamed.DecLoader
import unnamed.ExternalLinkHandler
import unnamed.LoadedAd
import unnamed.RenderedAd
import unnamed.RendererShowListener
import unnamed.VastLoader

/** The result of a render: [a] failed, [b] rendered. */
sealed class g {
    object a : g()
    object b : g()
}

class FullscreenRenderer(
    context: Context,
    private val adm: String?,
    settings: AdRendererSettings?,
    val creativeType: CreativeType?,
    val externalLinkHandler: ExternalLinkHandler,
) : a, AdShowingState {
    val view = WebView(context)
    override val isAdShowing = MutableStateFlow(false)
    val canSkip = MutableStateFlow(settings?.skippable ?: false)
    var options: AggregatedOptions? = null
        private set
    private var listener: RendererShowListener? = null

    override fun h(timeoutMillis: Long, listener: a.a_2) {
        Handler(Looper.getMainLooper()).post {
            if (adm.isNullOrEmpty()) {
                listener.a(AdError("no ad markup"))
            } else {
                view.loadDataWithBaseURL(null, adm, "text/html", "UTF-8", null)
                listener.a()
            }
        }
    }

    fun show(options: AggregatedOptions, listener: RendererShowListener) {
        this.options = options
        this.listener = listener
        view.setOnClickListener { listener.onClick() }
        isAdShowing.value = true
    }

    /** The user closes the ad. */
    fun close() {
        if (!isAdShowing.value) return
        isAdShowing.value = false
        listener?.onShowCompleted(isSkipped = false)
    }

    fun destroy() {
        isAdShowing.value = false
        listener = null
        view.destroy()
    }
}

class e(
    val context: Context,
    val adm: String,
    val decoration: AdDecoration?,
    val loadVast: VastLoader,
    val decLoader: DecLoader,
) : b<LoadedAd, AdLoadError>

class s(
    val context: Context,
    val adm: String,
    val options: AdWebViewRendererConfig,
    val externalLinkHandler: ExternalLinkHandler,
) : h<RenderedAd>
