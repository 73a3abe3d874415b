package unnamed

import android.content.Context
import com.google.firebase.FirebaseApp

/** Starts Firebase once, before its analytics is asked for. */
object FirebaseInitializer {
    fun initialize(context: Context) {
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
    }
}
