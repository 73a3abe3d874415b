/*
 * Assembles interstitial ads. The services, ad unit id and data holder go into a
 * FullscreenAdController, with AdMarkupMapper supplied to it, and the controller is exposed
 * through InterstitialAdWrapper. wrapShowListener adapts a possibly null show listener through
 * ShowListenerDelegate.
 */
package unnamed

import android.content.Context
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.InterstitialAdShowListener

object InterstitialAdFactory {

    /**
     * A call that omits adDataHolder gets a fresh AdDataHolder, so state is shared between ads
     * only when the caller passes the same holder.
     */
    fun createInterstitialAd(
        context: Context,
        appLifecycleTrackerService: AppLifecycleTrackerService,
        customUserEventBuilderService: CustomUserEventBuilderService,
        adUnitId: String,
        externalLinkHandler: ExternalLinkHandler,
        persistentHttpRequest: PersistentHttpRequest,
        adDataHolder: AdDataHolder<InterstitialAdShowListener> = AdDataHolder()
    ): InterstitialAd {
        // The controller takes persistentHttpRequest before externalLinkHandler, which is the
        // reverse of this method's parameter order.
        val controller = FullscreenAdController(
            context,
            appLifecycleTrackerService,
            customUserEventBuilderService,
            adUnitId,
            persistentHttpRequest,
            externalLinkHandler,
            AdMarkupMapper,
            adDataHolder
        )
        return InterstitialAdWrapper(controller)
    }

    fun wrapShowListener(listener: InterstitialAdShowListener?): InterstitialAdShowListener =
        ShowListenerDelegate(listener)
}
