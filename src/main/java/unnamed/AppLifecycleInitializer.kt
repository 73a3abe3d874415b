package unnamed

import android.content.Context
import android.os.Build

/** Holds the app's context from the Application's start on; AppContextHolder is its other name. */
object AppLifecycleInitializer {
    val instance get() = this

    @JvmStatic
    @get:JvmName("appContextValue")
    lateinit var appContext: Context

    @JvmStatic
    fun getAppContext(): Context = appContext

    /** The Android release the app runs on. */
    @JvmStatic
    fun getSdkName(): String = Build.VERSION.RELEASE ?: ""

    /** The Android API level the app runs on. */
    @JvmStatic
    fun getSdkVersion(): String = Build.VERSION.SDK_INT.toString()
}
