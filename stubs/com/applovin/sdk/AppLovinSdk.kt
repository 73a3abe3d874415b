// Stand-in for the AppLovin SDK (ads can't be had here): one SDK per app, which starts at once (the listener hears
// of it on the main thread) and keeps its settings; full-screen ads show over the last Activity it was handed.
package com.applovin.sdk

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class AppLovinSdk private constructor() {
    val settings = AppLovinSdkSettings()
    var isInitialized = false
        private set
    internal var activity: WeakReference<Activity>? = null

    fun initialize(configuration: AppLovinSdkInitializationConfiguration, listener: SdkInitializationListener) {
        Handler(Looper.getMainLooper()).post {
            isInitialized = true
            listener.onSdkInitialized(AppLovinSdkConfiguration(configuration.mediationProvider))
        }
    }

    companion object {
        const val VERSION = "13.0.1"
        private val instances = WeakHashMap<Context, AppLovinSdk>()

        /**
         * An ad shows over an Activity only if one was passed here, whereas AppLovin's SDK follows
         * the foreground Activity on its own.
         */
        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = instances.getOrPut(context.applicationContext) { AppLovinSdk() }
            .also { if (context is Activity) it.activity = WeakReference(context) }
    }
}

class AppLovinSdkSettings {
    val extraParameters = HashMap<String, String?>()
    var isVerboseLoggingEnabled = false
        private set
    var userIdentifier: String? = null
        private set

    /**
     * Only records the flag and logs nothing, unlike AppLovin, which then writes verbose logs.
     */
    fun setVerboseLogging(enabled: Boolean) {
        isVerboseLoggingEnabled = enabled
    }

    fun setUserIdentifier(id: String?) {
        userIdentifier = id
    }

    fun setExtraParameter(key: String, value: String?) {
        extraParameters[key] = value
    }
}

class AppLovinSdkConfiguration(val mediationProvider: String) {
    override fun toString() = "AppLovinSdkConfiguration($mediationProvider)"
}

fun interface SdkInitializationListener {
    fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
}

class AppLovinSdkInitializationConfiguration private constructor(val sdkKey: String, val mediationProvider: String) {
    class Builder(private val sdkKey: String, context: Context) {
        private var mediationProvider = ""

        fun setMediationProvider(provider: String) = apply { mediationProvider = provider }

        fun build() = AppLovinSdkInitializationConfiguration(sdkKey, mediationProvider)
    }

    companion object {
        @JvmStatic
        fun builder(sdkKey: String, context: Context) = Builder(sdkKey, context)
    }
}
