/*
 * Data types for a VAST ad's parts: creatives, tracking, impressions, pricing, source, decoration
 * and icon size. Its loader factories return bare implementations of member-less interfaces, and
 * the WebView renderer hands back the given WebView unchanged.
 */
package unnamed

import android.content.Context
import android.view.View
import android.webkit.WebView
import kotlinx.coroutines.flow.StateFlow

/** What a VAST creative holds: a linear video or a companion. */
interface CreativeAsset

data class LinearCreative(val mediaFileUrl: String, val durationMillis: Long?) : CreativeAsset

data class CompanionAd(val resource: CreativeResource, val clickThroughUrl: String?) : CreativeAsset

data class CreativeResource(val type: String, val value: String)

data class CreativeMeta(val adParameters: String?)

/**
 * Tracking URLs keyed by event name; one event may hold several URLs.
 */
data class TrackingEvents(val urlsByEvent: Map<String, List<String>>)

data class Impression(val id: String?, val url: String)

data class Pricing(val model: String?, val currency: String?, val value: Double?)

data class AdSource(val id: String?)

data class AdDecoration(val closeDelayMillis: Long?)

data class IconRenderSpec(val widthDp: Int, val heightDp: Int)

interface VastLoader

object VastLoaders {
    fun create(context: Context): VastLoader = object : VastLoader {}
}

interface DecLoader

object DecLoaders {
    fun create(): DecLoader = object : DecLoader {}
}

interface LoadedAd

interface RenderedAd

class AdLoadError(val code: Int, val message: String)


class Event(val data: String)

object WebViewRenderers {
    /** Shows the ad's WebView as it is. */
    fun create(): (Context, WebView, Int, StateFlow<Boolean>, (Event) -> Unit, () -> Unit) -> View =
        { _, webView, _, _, _, _ -> webView }
}

typealias AdSize = com.vungle.ads.VungleAdSize

/**
 * A protobuf Kotlin DSL list of Options, tagged with OptionsProxy so that it is a type distinct
 * from other Options lists.
 */
typealias OptionsList = com.google.protobuf.kotlin.DslList<Options, OptionsProxy>

/**
 * Its private constructor means it is never created; it serves only as a type argument.
 */
class OptionsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
