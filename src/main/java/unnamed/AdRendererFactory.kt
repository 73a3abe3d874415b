/*
 * Builds a renderer for an ad markup string by passing the context, markup, renderer config and
 * link handler unchanged to s, and returns it as h<RenderedAd>.
 */
package unnamed

import android.content.Context
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.s

object AdRendererFactory {
    fun createAdRenderer(
        context: Context,
        adm: String,
        options: AdWebViewRendererConfig,
        externalLinkHandler: ExternalLinkHandler,
    ): h<RenderedAd> =
        s(
            context,
            adm,
            options,
            externalLinkHandler,
        )
}
