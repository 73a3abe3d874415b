package unnamed

import android.content.Context

internal class AdvertisingInfoProvider(private val context: Context) : AdvertisingInfoSource {

    override suspend fun getAdvertisingInfo(): AdvertisingInfo {
        val metrics = WindowMetricsProviders.create(context).getWindowMetrics()
        return AdvertisingInfo(metrics.width(), metrics.height(), metrics.density())
    }

}
