package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ContextWrapper
import android.content.pm.PackageManager

/**
 * The app's context as the network code needs it here: that code asks for the connectivity service and the network
 * state permission under hidden names, which read "" without decoding, so the test answers for those names.
 */
class HiddenNamesContext(base: Context) : ContextWrapper(base) {
    override fun getApplicationContext(): Context = this

    override fun getSystemService(name: String): Any? =
        super.getSystemService(if (name.isEmpty()) Context.CONNECTIVITY_SERVICE else name)

    override fun checkPermission(permission: String, pid: Int, uid: Int): Int =
        if (permission.isEmpty()) PackageManager.PERMISSION_GRANTED else super.checkPermission(permission, pid, uid)

    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter): Intent? =
        super.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = receiver!!.onReceive(this@HiddenNamesContext, intent)
        }, filter)
}
