package unnamed

import android.content.Context
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.ortb.model.AdModel
import com.moloco.sdk.internal.ortb.model.PlayerExt
import com.moloco.sdk.internal.ortb.model.PlayerSettings
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.publisher.FullscreenAd
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.createAdErrorInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererSettings
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.FullscreenRenderer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

/** Handed in by the SDK's caller: tracks the app's foreground and background. */
interface AppLifecycleTrackerService

/** Handed in by the SDK's caller: builds the user events of an ad. */
interface CustomUserEventBuilderService

/** Handed in by the SDK's caller: opens a link outside the ad. */
fun interface ExternalLinkHandler {
    fun open(url: String)
}

/** Handed in by the SDK's caller: sends a request that survives the app's restarts. */
fun interface PersistentHttpRequest {
    fun send(url: String)
}

enum class CreativeType { VAST, MRAID, STATIC }

enum class PlacementType { Inline }

/** The options a fullscreen ad is shown with, from the bid's player settings. */
class AggregatedOptions(val muted: Boolean)

object AdMarkupMappings {
    fun map(player: PlayerExt) = AggregatedOptions(player.settings?.muted ?: true)
    fun fallback() = AggregatedOptions(muted = true)
}

class PresentationInfo(val notificationUrl: String, val price: Float?)

/** The ad, bid model, presentation, show listener and show job of one fullscreen ad, cleared together. */
class AdDataHolder<T : AdShowListener> {
    var ad: FullscreenRenderer? = null
    var adModel: AdModel? = null
    var presentationInfo: PresentationInfo? = null
    var adShowListener: InternalAdShowListener? = null
    var showJob: Job? = null
}

interface AdShowingState {
    val isAdShowing: StateFlow<Boolean>
}

interface RendererShowListener {
    fun onShowCompleted(isSkipped: Boolean)
    fun onClick()
    fun onShowError(internalShowError: ShowErrorReason)
}

enum class ShowErrorReason { AD_SHOW_ERROR_NOT_LOADED, AD_SHOW_ERROR_ALREADY_DISPLAYING }

class AdShowError(val error: MolocoAdError, val reason: ShowErrorReason)

fun createAdShowError(adUnitId: String, errorType: MolocoAdError.ErrorType, reason: ShowErrorReason) =
    AdShowError(createAdErrorInfo(adUnitId, errorType, reason), reason)

interface InternalAdShowListener {
    fun onAdShowSuccess(molocoAd: MolocoAd)
    fun onAdShowFailed(error: AdShowError)
    fun onAdHidden(molocoAd: MolocoAd)
    fun onAdClicked(molocoAd: MolocoAd)
}

/** Hands each show stage on to the publisher's listener, and logs the shown ad's creative and win notice. */
class AdShowListenerTracker(
    private val listener: AdShowListener,
    private val appLifecycleTrackerService: AppLifecycleTrackerService,
    private val customUserEventBuilderService: CustomUserEventBuilderService,
    private val adModel: () -> AdModel?,
    private val presentationInfo: () -> PresentationInfo?,
) : InternalAdShowListener {
    override fun onAdShowSuccess(molocoAd: MolocoAd) {
        MolocoLogger.info("AdShowListenerTracker", "shown: creative ${adModel()?.creativeId}, win notice ${presentationInfo()?.notificationUrl}")
        listener.onAdShowSuccess(molocoAd)
    }

    override fun onAdShowFailed(error: AdShowError) = listener.onAdShowFailed(error.error)
    override fun onAdHidden(molocoAd: MolocoAd) = listener.onAdHidden(molocoAd)
    override fun onAdClicked(molocoAd: MolocoAd) = listener.onAdClicked(molocoAd)
}

fun PlayerSettings.toAdRendererSettings() = AdRendererSettings(skippable)

/** The renderer of one bid's markup. */
fun createXenossAd(
    context: Context,
    customUserEventBuilderService: CustomUserEventBuilderService,
    adm: String?,
    rendererSettings: AdRendererSettings?,
    externalLinkHandler: ExternalLinkHandler,
) = FullscreenRenderer(context, adm, rendererSettings, adm?.let(CreativeTypeDetector::getCreativeType), externalLinkHandler)

internal class InterstitialAdWrapper(controller: FullscreenAdController<InterstitialAdShowListener>) :
    InterstitialAd, FullscreenAd<InterstitialAdShowListener> by controller

object ShowListenerAdapters {
    /** A listener that hands each stage on to [listener], if there is one. */
    fun wrap(listener: AdShowListener?): AdShowListener = object : AdShowListener {
        override fun onAdShowSuccess(molocoAd: MolocoAd) { listener?.onAdShowSuccess(molocoAd) }
        override fun onAdShowFailed(molocoAdError: MolocoAdError) { listener?.onAdShowFailed(molocoAdError) }
        override fun onAdHidden(molocoAd: MolocoAd) { listener?.onAdHidden(molocoAd) }
        override fun onAdClicked(molocoAd: MolocoAd) { listener?.onAdClicked(molocoAd) }
    }
}
