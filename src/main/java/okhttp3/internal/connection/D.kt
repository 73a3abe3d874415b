package okhttp3.internal.connection

import android.content.Context
import unnamed.NetworkSpeedTracker

/** Starts measuring the network's speed when the network monitor registers. */
class D {
    companion object a {
        fun a(context: Context) {
            NetworkSpeedTracker.getInstance().getRxSpeed(System.currentTimeMillis())
            NetworkSpeedTracker.getInstance().getTxSpeed(System.currentTimeMillis())
        }
    }
}
