package com.evmetix.up

import android.app.Application
import android.content.Intent
import com.applovin.impl.sdk.utils.AnalyticsManager
import com.evmetix.up.push.KingDomService
import unnamed.ActivityTracker
import unnamed.AnalyticsEventFactory
import unnamed.ConfigManager
import unnamed.AppLifecycleInitializer
import unnamed.AppLogger
import unnamed.ServiceLocator

/** The app's start: the context holder, the Activity tracker (which asks for consent), the services, then each part. */
class KingDomApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppLifecycleInitializer.appContext = this
        registerActivityLifecycleCallbacks(ActivityTracker)
        ServiceLocator.registerService(AppLogger::class.java, AppLogger())
        AppLogger.logger.info(AppLogger.TAG, "application started")
        startPart("analytics, remote config and network") {
            AnalyticsEventFactory.initialize(this)
            ConfigManager.start(this)
        }
        startPart("revenue reporting") { AnalyticsManager.initialize(this) }
        startService(Intent(this, KingDomService::class.java))
    }

    /** Starts one part; a part that fails to start (see the README) is logged, and the others go on. */
    private fun startPart(name: String, start: () -> Unit) {
        try {
            start()
            AppLogger.logger.info(AppLogger.TAG, "$name started")
        } catch (e: RuntimeException) {
            AppLogger.logger.error(AppLogger.TAG, "$name failed to start: $e")
        }
    }
}
