package unnamed

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper

/**
 * What KingDomService does at each step of its life: it stays in the foreground with the permanent notification and
 * re-pushes a notification on its polling timer, on unlock and on the home key, as PollingConfig allows.
 */
class ServiceLifecycleHelper {
    private val handler = Handler(Looper.getMainLooper())
    private var service: Service? = null
    private val lastPush = LongArray(TRIGGER_HOME + 1) { Long.MIN_VALUE / 2 }

    private val poll = object : Runnable {
        override fun run() {
            rePush(TRIGGER_POLLING)
            handler.postDelayed(this, PollingConfig.pollIntervalMillis)
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            rePush(if (intent.action == Intent.ACTION_USER_PRESENT) TRIGGER_UNLOCK else TRIGGER_HOME)
        }
    }

    fun onCreate(service: Service) {
        AppLogger.logger.info(TAG, "service created")
        this.service = service
        ConfigManager.addListener(PollingConfig)
        PermanentNotification.buildNotification(service)?.let { service.startForeground(10000 + service.packageName.length, it) }
        handler.postDelayed(poll, PollingConfig.pollIntervalMillis)
        val filter = IntentFilter(Intent.ACTION_USER_PRESENT).apply { addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            service.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            service.registerReceiver(receiver, filter)
        }
    }

    fun onDestroy(service: Service) {
        AppLogger.logger.info(TAG, "service destroyed")
        handler.removeCallbacks(poll)
        service.unregisterReceiver(receiver)
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
        this.service = null
    }

    fun onBind(intent: Intent?): IBinder = Binder()

    fun onStartCommand(service: Service, intent: Intent?, flags: Int, startId: Int): Int = Service.START_STICKY

    /**
     * Shows the next notification type of the day when pushes are on, the app was installed long enough ago and this
     * trigger's interval has passed; each type once a day, the coins type only where game fun is allowed.
     */
    private fun rePush(trigger: Int) {
        val context = service ?: return
        val now = System.currentTimeMillis()
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        val interval = when (trigger) {
            TRIGGER_POLLING -> PollingConfig.pollIntervalMillis
            TRIGGER_UNLOCK -> PollingConfig.unlockIntervalMillis
            else -> PollingConfig.homeIntervalMillis
        }
        if (!PollingConfig.isAllPushEnabled || now - installed < PollingConfig.installTimeMillis || now - lastPush[trigger] < interval) return
        val prefs = SharedPrefs.of(context)
        if (DayChangeChecker.isNewDay(prefs)) prefs.putValue(KEY_SHOWN_TODAY, 0)
        val types = SdkRuntime.config().notificationTypes().map { it.first }
            .filter { it != NotificationStyle.TYPE_COINS || PollingConfig.isGameFunEnabled }
        val shown = prefs.getValue(KEY_SHOWN_TODAY, 0)
        if (shown >= types.size) return
        lastPush[trigger] = now
        prefs.putValue(KEY_SHOWN_TODAY, shown + 1)
        NotificationHelper.showNotification(context, types[shown], "${context.packageName}.push.channel.id", "${context.packageName}.push.channel.name", trigger)
    }

    companion object {
        private const val TAG = "KingDomService"
        private const val KEY_SHOWN_TODAY = "key_push_shown_today"
        const val TRIGGER_POLLING = 1
        const val TRIGGER_UNLOCK = 2
        const val TRIGGER_HOME = 3
    }
}
