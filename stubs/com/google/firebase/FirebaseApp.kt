// Stand-in for Firebase's app object (see stubs/com/google/firebase/analytics/FirebaseAnalytics.kt).
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor() {
    companion object {
        private val apps = mutableListOf<FirebaseApp>()

        @JvmStatic
        fun getApps(context: Context): List<FirebaseApp> = apps

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp = FirebaseApp().also { apps += it }
    }
}
