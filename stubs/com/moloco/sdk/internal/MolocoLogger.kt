// Stand-in for the Moloco SDK's logger: writes to the platform log.
package com.moloco.sdk.internal

import android.util.Log

object MolocoLogger {
    fun debug(tag: String, msg: String) { Log.d(tag, msg) }
    fun info(tag: String, msg: String) { Log.i(tag, msg) }
    fun warn(tag: String, msg: String) { Log.w(tag, msg) }
    fun error(tag: String, msg: String) { Log.e(tag, msg) }
}
