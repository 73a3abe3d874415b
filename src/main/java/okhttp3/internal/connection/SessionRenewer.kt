package okhttp3.internal.connection

import android.content.Context
import java.util.UUID
import unnamed.DeviceInfoCollector

/** Opens a new analytics session with a new id. */
class SessionRenewer {
    companion object {
        fun renew(context: Context) {
            DeviceInfoCollector.setSessionId(UUID.randomUUID().toString())
        }
    }
}
