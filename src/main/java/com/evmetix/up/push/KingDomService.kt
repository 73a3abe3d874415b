/*
 * Forwards each Android service lifecycle callback (create, destroy, bind and start) to one
 * ServiceLifecycleHelper, which supplies the behavior and the return values. Both onCreate and
 * onDestroy call the superclass first, so the helper runs after the framework step in each case.
 */
package com.evmetix.up.push

import android.app.Service
import android.content.Intent
import android.os.IBinder
import unnamed.ServiceLifecycleHelper

class KingDomService : Service() {

    private val serviceHelper = ServiceLifecycleHelper()

    override fun onCreate() {
        super.onCreate()
        serviceHelper.onCreate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceHelper.onDestroy(this)
    }

    override fun onBind(intent: Intent?): IBinder = serviceHelper.onBind(intent)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return serviceHelper.onStartCommand(this, intent, flags, startId)
    }
}
