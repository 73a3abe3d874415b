/*
 * Holds the settings for rendering an ad web view: a retry count, which defaults to 5, and a
 * factory that builds the rendering View from a context, a WebView, a delivery flag flow, a
 * message callback and an error callback.
 */
package unnamed

import android.content.Context
import android.view.View
import android.webkit.WebView
import kotlinx.coroutines.flow.StateFlow

class AdWebViewRendererConfig(
    val retryCount : Int = 5,
    val AdWebViewRenderer: (
        context: Context,
        webView: WebView,
        retryCount: Int,
        deliverMessage: StateFlow<Boolean>,
        onPostMessageReceived: (message: Event) -> Unit,
        errorListener: () -> Unit
    ) -> View = WebViewRenderers.create(),

    ) {
}
