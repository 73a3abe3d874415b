// Stand-in for Firebase Analytics (Google's services can't be reached here): it keeps the events that it is given,
// once Firebase has been started.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.FirebaseApp

class FirebaseAnalytics private constructor() {
    val loggedEvents = mutableListOf<Pair<String, Bundle>>()

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents += name to (params ?: Bundle())
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics {
            check(FirebaseApp.getApps(context).isNotEmpty()) { "FirebaseApp is not initialized" }
            return instance
        }
    }
}
