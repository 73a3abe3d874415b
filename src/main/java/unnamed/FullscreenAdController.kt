/*
 * Builds and shows a full-screen ad from a bid response, keeping the current renderer, ad model,
 * presentation info and show listener in the shared AdDataHolder. load runs the AdLoad on the
 * controller's own coroutine scope, and recreateXenossAd turns each Bid into a new renderer after
 * wiping the previous one. show wraps the listener in a tracker and rejects the call if nothing is
 * loaded or an ad is already showing. Otherwise it starts a watcher job on isAdShowing and then
 * asks the renderer to show, and the renderer's callbacks send the beacon, report clicks or tear
 * the state down. destroy cancels the scope first and then clears the state.
 */
package unnamed

import android.content.Context
import com.moloco.sdk.internal.ortb.model.AdModel
import com.moloco.sdk.internal.ortb.model.BeaconConfig
import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.ortb.model.PlayerExt
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.publisher.FullscreenAd
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoad as XenossAdLoad
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class FullscreenAdController<T : AdShowListener>(
    private val context: Context,
    private val appLifecycleTrackerService: AppLifecycleTrackerService,
    private val customUserEventBuilderService: CustomUserEventBuilderService,
    private val adUnitId: String,
    private val persistentHttpRequest: PersistentHttpRequest,
    private val externalLinkHandler: ExternalLinkHandler,
    private val generateAggregatedOptions: (PlayerExt?) -> AggregatedOptions,
    private val adDataHolder: AdDataHolder<T>,
) : FullscreenAd<T> {

    /**
     * One scope serves load, show and the show watcher job, so cancelling it in destroy stops all
     * of them.
     */
    private val scope: CoroutineScope = CoroutineScope(DefaultContexts.scopeContext())
    /**
     * recreateXenossAd is passed as a function reference, so the AdLoad can get a renderer built
     * from a Bid.
     */
    private val adLoad: AdLoad = createAdLoad(
        scope,
        MediationIdProvider.getMediationId(),
        adUnitId,
        ::recreateXenossAd
    )

    /**
     * Starts from options built with no player extension, and recreateXenossAd replaces them for
     * each bid.
     */
    private var aggregatedOptions: AggregatedOptions = generateAggregatedOptions.invoke(null)
    /**
     * Beacon settings from the last bid's player extension; while this is null, onShowCompleted
     * sends nothing.
     */
    private var bidModel: BeaconConfig? = null
    /**
     * Receives isSkipped after each completed show; destroy sets it back to null.
     */
    var showResultCallback: ((Boolean) -> Unit)? = null

    override val isLoaded: Boolean
        get() = adLoad.isLoaded

    val adModel: AdModel?
        get() = adDataHolder.adModel

    val creativeType: CreativeType?
        get() = adDataHolder.ad?.creativeType

    val presentationInfo: PresentationInfo?
        get() = adDataHolder.presentationInfo

    override fun load(bidResponseJson: String, callback: AdLoad.Listener?) {
        scope.launch {
            adLoad.load(bidResponseJson, callback)
        }
    }


    private fun recreateXenossAd(bidData: Bid): XenossAdLoad {
        // Called with no error, so the old listener gets no onAdShowFailed, only onAdHidden if the
        // old ad was visible.
        clearAdState()
        aggregatedOptions = generateAggregatedOptions.invoke(bidData.ext?.player)

        bidModel = bidData.ext?.player?.beacon

        val ad = createXenossAd(
            context,
            customUserEventBuilderService,
            adm = bidData.adm,
            rendererSettings = bidData.ext?.player?.settings?.toAdRendererSettings(),
            externalLinkHandler = externalLinkHandler
        )

        adDataHolder.ad = ad
        adDataHolder.adModel = bidData.ext?.adModel
        // Without a notification URL the presentation info stays null, even when a price is
        // present.
        adDataHolder.presentationInfo = bidData.notificationUrl?.let { PresentationInfo(it, bidData.price) }

        return ad
    }

    override fun show(listener: T?) {
        scope.launch {
            // With a null listener no tracker is made, so the failures below are reported to
            // nobody.
            val adShowListenerWithCountdownMetric =
                listener?.let {
                    AdShowListenerTracker(
                        it,
                        appLifecycleTrackerService,
                        customUserEventBuilderService,
                        {
                            adModel
                        },
                        {
                            presentationInfo
                        }
                    )
                }
            // The listener is stored in the holder so that clearAdState can later detach it and
            // notify it.
            adDataHolder.adShowListener = adShowListenerWithCountdownMetric
            val adShowListener = adDataHolder.adShowListener
            val adRenderer = adDataHolder.ad
            if (adRenderer == null || !isLoaded) {
                adShowListener?.onAdShowFailed(
                    createAdShowError(
                        adUnitId,
                        MolocoAdError.ErrorType.AD_SHOW_ERROR_NOT_LOADED,
                        ShowErrorReason.AD_SHOW_ERROR_NOT_LOADED
                    )
                )
                return@launch
            }
            // A second show while the ad is visible fails instead of restarting the display.
            if (adRenderer.isAdShowing.value) {
                adShowListener?.onAdShowFailed(
                    createAdShowError(
                        adUnitId,
                        MolocoAdError.ErrorType.AD_SHOW_ERROR_ALREADY_DISPLAYING,
                        ShowErrorReason.AD_SHOW_ERROR_ALREADY_DISPLAYING
                    )
                )
                return@launch
            }
            launchShowSequence(adRenderer, adShowListener)
            adRenderer.show(aggregatedOptions, newShowCallbacks(adShowListener))
        }
    }

    fun isSkippable(): Boolean? {
        return adDataHolder.ad?.canSkip?.value
    }

    /**
     * Any earlier watcher is cancelled first, so only one job reports success and hidden for the
     * current show.
     */
    private fun launchShowSequence(ar: AdShowingState, adShowListener: InternalAdShowListener?) {
        adDataHolder.showJob?.cancel()
        adDataHolder.showJob =
            scope.launch {
                // Suspends until showing becomes true, then waits for it to turn false; if the job
                // is cancelled in between, onAdHidden is not sent from here.
                ar.isAdShowing.first { it }
                adShowListener?.onAdShowSuccess(createAdInfo(adUnitId))
                ar.isAdShowing.first { !it }
                adShowListener?.onAdHidden(createAdInfo(adUnitId))
            }
    }

    private fun clearAdState(error: AdShowError? = null) {
        // Cancel any ongoing show operation
        adDataHolder.showJob?.cancel()
        adDataHolder.showJob = null

        // Visibility is read before destroy(), so the hidden callback reflects the state the ad
        // had before teardown.
        val isVisible = adDataHolder.ad?.isAdShowing?.value ?: false
        adDataHolder.ad?.destroy()
        adDataHolder.ad = null
        // The listener is taken out of the holder before it is notified, so later callbacks cannot
        // reach it through adDataHolder.
        val adShowListener = adDataHolder.adShowListener
        adDataHolder.adShowListener = null
        if (error != null) {
            adShowListener?.onAdShowFailed(error)
        }
        // For example, a show error while the ad is visible produces onAdShowFailed and then
        // onAdHidden, in that order.
        if (isVisible) {
            adShowListener?.onAdHidden(createAdInfo(adUnitId))
        }
        adDataHolder.adModel = null
        adDataHolder.presentationInfo = null
    }

    override fun destroy() {
        // The scope is cancelled before clearing, so pending load and show coroutines and the
        // watcher stop first.
        scope.cancel()
        // Cleanup current ad
        clearAdState()
        showResultCallback = null
    }

    private fun newShowCallbacks(adShowListener: InternalAdShowListener?) = AdShowCallbacks(adShowListener)

    private inner class AdShowCallbacks(
        private val listener: InternalAdShowListener?,
    ) : RendererShowListener {

        override fun onShowCompleted(isSkipped: Boolean) {
            // Send the beacon when it is enabled and the ad was either not skipped
            // or the beacon may be sent on skip.
            bidModel?.let {
                // For example, enabled=true and sendOnSkip=false: a skipped show sends nothing,
                // while a completed one sends the url if it is non-null.
                if (it.enabled && (!isSkipped || it.sendOnSkip)) {
                    it.url?.let(persistentHttpRequest::send)
                }
            }

            showResultCallback?.invoke(isSkipped)
        }

        override fun onClick() {
            listener?.onAdClicked(createAdInfo(adUnitId))
        }

        override fun onShowError(internalShowError: ShowErrorReason) {
            // Clears all ad state and reports the failure to the listener held in adDataHolder,
            // not to this instance's listener field.
            clearAdState(error = createAdShowError(adUnitId, MolocoAdError.ErrorType.AD_SHOW_ERROR, internalShowError))
        }
    }

    /**
     * getMediationId is read once, when adLoad is initialised during construction; the mediation
     * name may be null before toMediationId is applied.
     */
    private companion object MediationIdProvider {
        /**
         * Derives the mediation id from the current mediation name, if any.
         */
        private fun getMediationId(): Long = Moloco.getMediationInfo()?.name.toMediationId()
    }
}
