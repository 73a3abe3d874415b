/*
 * Hands the context, ad markup, optional decoration and two loaders to an internal constructor,
 * building default VAST and DEC loaders when callers omit them.
 */
package unnamed

import android.content.Context
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.b

fun createRenderer(
    context: Context,
    adm: String,
    decoration: AdDecoration?,
    loadVast: VastLoader = VastLoaders.create(context),
    decLoader: DecLoader = DecLoaders.create()
): b<LoadedAd, AdLoadError> {
    return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.e(
        context, adm, decoration, loadVast, decLoader
    )
}
