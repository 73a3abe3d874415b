package com.evmetix.up

import android.app.Application
import android.content.Intent
import com.evmetix.up.push.KingDomService
import unnamed.ActivityTracker
import unnamed.AppLifecycleInitializer
import unnamed.AppLogger
import unnamed.ServiceLocator

/** The app's start: the context holder, the Activity tracker, the services, then each part. */
class KingDomApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppLifecycleInitializer.appContext = this
        registerActivityLifecycleCallbacks(ActivityTracker)
        ServiceLocator.registerService(AppLogger::class.java, AppLogger())
        AppLogger.logger.info(AppLogger.TAG, "application started")
        startService(Intent(this, KingDomService::class.java))
    }
}
