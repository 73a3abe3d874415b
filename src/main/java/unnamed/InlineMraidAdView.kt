/*
 * An inline-placement ad view that subclasses a with a default AdWebViewRendererConfig and adds
 * two host callbacks. It also exposes the WebView obtained through F().c().
 */
package unnamed

import android.content.Context
import android.webkit.WebView

class InlineMraidAdView(
    context: Context,
    adm: String,
    private val onNeedToDetachAdViewBeforeExpand: () -> Unit,
    private val onExpandAdViewClosed: () -> Unit,
    onClick: () -> Unit,
    onError: (AdError) -> Unit,
    isInAppBrowser: Boolean,
    externalLinkHandler: ExternalLinkHandler,
) : com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.a(
    context,
    adm,
    PlacementType.Inline,
    onClick,
    onError,
    AdWebViewRendererConfig(),
    externalLinkHandler,
    isInAppBrowser
) {
    /**
     * The host callback runs only after the base class's own E handling has finished.
     */
    override fun E() {
        super.E()
        onExpandAdViewClosed()
    }

    /**
     * onNeedToDetachAdViewBeforeExpand is called only after super.L() returns.
     */
    override fun L() {
        super.L()
        onNeedToDetachAdViewBeforeExpand()
    }

    suspend fun loadWebView(): WebView? {
        val renderResult = o()

        // Gives the WebView only when o() returns a g.b; any other result yields null.
        return if (renderResult is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.g.b) {
            this.F().c()
        } else {
            null
        }
    }

    /**
     * Unlike loadWebView, this skips the o() result check and reads F().c() directly.
     */
    fun getWebView(): WebView {
        return this.F().c()
    }
}
