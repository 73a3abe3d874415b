// Stand-in for the Moloco SDK's banner view-model parts that the copied AdViewModel (unnamed/AdViewModel.kt) names:
// the view controller it implements, the ad content that a load gives and the UI state that it shows. The SDK is not
// served; the content is the ad's payload at the asked size, for the host view to show.
package unnamed

import android.content.Context
import com.applovin.impl.sdk.utils.AdPayload
import kotlinx.coroutines.flow.StateFlow

interface AdViewController {
    val uiState: StateFlow<AdUiState?>
    fun destroy()
    fun handleClick()
    fun handleClose()
}

class AdUiState(val ad: AdPayload, val width: Int, val height: Int)

class AdContent(private val ad: AdPayload, private val width: Int, private val height: Int, private val onDestroyed: () -> Unit) {
    fun state() = AdUiState(ad, width, height)
    fun destroy() = onDestroyed()
}

/** Makes the content of [ad] at [width] x [height]; [onLoaded] is told once it is made, [onDestroyed] once it is destroyed. */
@Suppress("UNUSED_PARAMETER")
fun loadAdContent(
    ad: AdPayload, context: Context, customUserEventBuilderService: CustomUserEventBuilderService, externalLinkHandler: ExternalLinkHandler,
    width: Int, height: Int, onLoaded: () -> Unit, onDestroyed: () -> Unit,
) = AdContent(ad, width, height, onDestroyed).also { onLoaded() }
