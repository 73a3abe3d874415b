package unnamed

/** The game's listener for a tapped notification, with the notification's type. */
fun interface NotificationCallback {
    fun onNotificationClick(type: Int)
}
