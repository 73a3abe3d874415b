package okhttp3.internal.connection

import android.content.Context
import com.adjust.sdk.Adjust
import unnamed.AdjustTracker
import unnamed.AttributionData

/** Hands the attribution that Adjust holds on to AdjustTracker once Adjust has started (a later one comes to its listener). */
class AdjustAttributionReader {
    companion object {
        fun read(context: Context) {
            Adjust.getAttribution()?.let { AdjustTracker.onAttributionData(AttributionData(it)) }
        }
    }
}
