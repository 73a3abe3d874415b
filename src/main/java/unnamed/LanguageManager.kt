package unnamed

import android.content.Context
import android.content.Intent

/**
 * The notifications' language and the game's listener for tapped notifications; KingDomLanguageBridge hands both
 * on here. A tap reaches the listener once the game has entered its main page.
 */
object LanguageManager {
    private var callback: NotificationCallback? = null
    private var mainPageEntered = false
    private var pendingType: Int? = null

    fun setCallback(callback: NotificationCallback?) {
        this.callback = callback
        deliverClick()
    }

    /** Stores the language that the notifications are built in and rebuilds the permanent one in it. */
    fun changeLanguage(context: Context, lan: String) {
        SharedPrefs.of(context).putValue("key_notification_language_code", lan)
        PermanentNotification.buildNotification(context)
    }

    fun setEnterMainPageCompleted() {
        mainPageEntered = true
        deliverClick()
    }

    /** The intent that opened an Activity: a tapped notification's carries its type. */
    fun onOpened(intent: Intent?) {
        if (intent?.hasExtra("key_notification_type") != true) return
        pendingType = intent.getIntExtra("key_notification_type", 0)
        deliverClick()
    }

    private fun deliverClick() {
        val type = pendingType ?: return
        val callback = callback ?: return
        if (!mainPageEntered) return
        pendingType = null
        callback.onNotificationClick(type)
    }
}
