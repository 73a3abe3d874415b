/*
 * Reports screen size and density as advertising info, reading them from window metrics.
 */
package unnamed

import android.content.Context

internal class AdvertisingInfoProvider(private val context: Context) : AdvertisingInfoSource {

    override suspend fun getAdvertisingInfo(): AdvertisingInfo {
        // Metrics are read again on every call, so rotation or resizing shows up in the next
        // result.
        val metrics = DefaultWindowMetricsProvider(context).getScreenMetrics()
        return AdvertisingInfo(metrics.widthPx, metrics.heightPx, metrics.density)
    }

}
