package okhttp3.internal.connection

import android.content.Context
import unnamed.NetworkSpeedTracker

/** Starts measuring the network's speed when the network monitor registers. */
class NetworkSpeedStarter {
    companion object {
        fun start(context: Context) {
            NetworkSpeedTracker.getInstance().getRxSpeed(System.currentTimeMillis())
            NetworkSpeedTracker.getInstance().getTxSpeed(System.currentTimeMillis())
        }
    }
}
