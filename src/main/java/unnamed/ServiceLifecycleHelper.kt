package unnamed

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/** What KingDomService does at each step of its life. */
class ServiceLifecycleHelper {
    fun onCreate(service: Service) {
        AppLogger.logger.info(TAG, "service created")
    }

    fun onDestroy(service: Service) {
        AppLogger.logger.info(TAG, "service destroyed")
    }

    fun onBind(intent: Intent?): IBinder = Binder()

    fun onStartCommand(service: Service, intent: Intent?, flags: Int, startId: Int): Int = Service.START_STICKY

    companion object {
        private const val TAG = "KingDomService"
    }
}
