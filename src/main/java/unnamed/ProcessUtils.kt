/*
 * Offers process checks and main-thread posting through one singleton. The current process name is
 * found by matching this process id in the list of running processes. Runnables are posted through
 * a single Handler on the main looper.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import okhttp3.internal.connection.B

object ProcessUtils {
    val instance get() = this

    /** The object itself, as ViewCommandBridge calls it. */
    @JvmName("instanceAsCalled")
    fun getInstance() = this

    private val mainHandler = Handler(Looper.getMainLooper())

    fun getCurrentProcessName(context: Context): String? {
        val pid = android.os.Process.myPid()
        val am = context.getSystemService(B.a("")) as ActivityManager
        for (processInfo in am.runningAppProcesses) {
            if (processInfo.pid == pid) {
                return processInfo.processName
            }
        }
        // When no entry matches, an empty string is returned, so isMainProcess then reports false.
        return ""
    }

    fun isMainProcess(context: Context): Boolean {
        val mainProcessName = context.packageName
        val currentProcessName = getCurrentProcessName(context)
        return mainProcessName == currentProcessName
    }

    fun postToMainThread(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    fun postToMainThreadDelayed(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }
}
