/*
 * Exposes a nullable listener as an InterstitialAdShowListener, forwarding every AdShowListener
 * call to ShowListenerAdapters.wrap(listener).
 */
package unnamed

import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.publisher.InterstitialAdShowListener

class ShowListenerDelegate(
    listener: InterstitialAdShowListener?,
) : InterstitialAdShowListener,
    AdShowListener by ShowListenerAdapters.wrap(listener)
