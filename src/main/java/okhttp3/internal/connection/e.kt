package okhttp3.internal.connection

import unnamed.DeviceInfoCollector
import unnamed.Logger4

/** The analytics session: opened at the start, renewed with a new session id, refreshed with a new attribution. */
class e {
    companion object a {
        fun e() = d()

        fun b() {
            Logger4.info(k.TAG, "attribution refreshed: ${DeviceInfoCollector.getString(f.c.f())}")
        }

        fun d() {
            Logger4.info(k.TAG, "session ${DeviceInfoCollector.getSessionId()}")
        }
    }
}
