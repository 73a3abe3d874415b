package defpackage

import android.content.Context
import unnamed.AppLifecycleInitializer

/** The first step of the analytics start: makes sure the app's context is held. */
object StartupInitializer {
    val instance get() = this

    fun init(context: Context) {
        AppLifecycleInitializer.appContext = context.applicationContext
    }
}
