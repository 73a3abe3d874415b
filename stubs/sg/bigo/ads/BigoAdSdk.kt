// Stand-in for the BIGO Ads SDK (ads can't be had here): only what the app calls. The SDK starts at once (on the
// main thread) and keeps the context it is started with; the win and loss notices of its ads' bids are kept, as the ad
// server would be told of them.
package sg.bigo.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import sg.bigo.ads.api.AdConfig

object BigoAdSdk {
    private var context: Context? = null
    val bidNotices = mutableListOf<String>()

    fun interface InitListener {
        fun onInitialized()
    }

    @JvmStatic
    fun isInitialized() = context != null

    @JvmStatic
    fun getSDKVersionName() = "4.9.0"

    @JvmStatic
    fun initialize(context: Context, config: AdConfig, listener: InitListener?) {
        Handler(Looper.getMainLooper()).post {
            this.context = context.applicationContext
            listener?.onInitialized()
        }
    }

    internal fun context(): Context = checkNotNull(context) { "BIGO Ads SDK not initialized" }
}
