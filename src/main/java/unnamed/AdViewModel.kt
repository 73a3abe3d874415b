/*
 * Loads an optional ad payload into renderable content on a coroutine at construction. It
 * publishes that content's state as a StateFlow for the UI and forwards click and close actions to
 * callbacks and the link handler. The held content is the only shared state: loading sets it, and
 * destroy releases and clears it.
 */
package unnamed

import android.content.Context
import com.applovin.impl.sdk.utils.AdPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class AdViewModel(
    private val ad: AdPayload?,
    width: Int?,
    height: Int?,
    private val clickUrl: String?,
    scope: CoroutineScope,
    context: Context,
    private val customUserEventBuilderService: CustomUserEventBuilderService,
    private val externalLinkHandler: ExternalLinkHandler,
    private val onLinkOpen: (() -> Unit)?,
    private val onClose: (() -> Unit)?
) : AdViewController {
    /**
     * Null before loading finishes, when there is no payload, and after destroy or a failed load.
     */
    private val adState = SignalStates.mutable<AdContent?>(null)

    init {
        // Launch
        scope.launchTask {
            var renderer: AdContent? = null
            try {
                // A null payload skips loading and leaves the state null; a null width or height
                // becomes 0.
                renderer = ad?.let { unsafeAd ->
                    loadAdContent(
                        unsafeAd,
                        context,
                        customUserEventBuilderService,
                        externalLinkHandler,
                        width ?: 0,
                        height ?: 0,
                        {}, {})
                }
                // update
                adState.value = renderer
            } catch (e: Exception) {
                // error handling
                renderer?.destroy()
                // Releases any content already published and clears the state.
                destroy()
            }
        }
    }

    // Flow render state
    override val uiState: StateFlow<AdUiState?> = Signals.toStateSignal(
        StateMapFlow(adState),
        scope,
        Sampler.create(),
        null
    )

    override fun destroy() {
        val value = adState.value
        value?.destroy()
        adState.value = null
    }

    /**
     * Without a click URL nothing runs; otherwise onLinkOpen fires before the link is opened.
     */
    override fun handleClick() {
        clickUrl?.let {
            onLinkOpen?.invoke()
            externalLinkHandler.open(it)
        }
    }

    override fun handleClose() {
        onClose?.invoke()
    }

    private class StateMapFlow(private val source: Flow<AdContent?>) : Flow<AdUiState?> {
        override suspend fun collect(collector: FlowCollector<AdUiState?>) {
            source.collect { adCache ->
                collector.emit(adCache?.state())
            }
        }
    }
}
