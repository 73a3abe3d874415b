/*
 * Reports the app's own download and upload rate in bytes a second. Each direction has its own
 * Meter, which compares this UID's current TrafficStats count with the count and time it kept from
 * its previous call.
 */
package unnamed

import android.net.TrafficStats
import android.os.Process

/** The app's download and upload speed, in bytes a second, since the last time each was asked. */
class NetworkSpeedTracker private constructor() {
    private val rx = Meter { TrafficStats.getUidRxBytes(Process.myUid()) }
    private val tx = Meter { TrafficStats.getUidTxBytes(Process.myUid()) }

    fun getRxSpeed(now: Long): Long = rx.speed(now)

    fun getTxSpeed(now: Long): Long = tx.speed(now)

    private class Meter(private val bytes: () -> Long) {
        private var lastBytes = bytes()
        private var lastTime = System.currentTimeMillis()

        @Synchronized
        fun speed(now: Long): Long {
            val current = bytes()
            // For example, 5000 bytes more over 2000 ms gives 5000 * 1000 / 2000 = 2500, and a now
            // that is not later than the last time gives 0 instead of dividing by zero.
            val speed = if (now > lastTime) (current - lastBytes) * 1000 / (now - lastTime) else 0
            lastBytes = current
            lastTime = now
            return speed
        }
    }

    companion object {
        private val tracker by lazy { NetworkSpeedTracker() }

        fun getInstance() = tracker
    }
}
