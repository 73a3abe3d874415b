package unnamed

import defpackage.R

/** The push part's runtime: its logger and the look of its notifications. */
object SdkRuntime {
    @JvmStatic
    fun logger(): AppLogger = ServiceLocator.getService(AppLogger::class.java)

    @JvmStatic
    fun config(): NotificationStyle = NotificationStyle
}

/** The notifications' layouts (by name), images, and types as (type, image, button text's key). */
object NotificationStyle {
    const val TYPE_PLAY = 1
    const val TYPE_COINS = 2

    fun notificationTypes() =
        listOf(Triple(TYPE_PLAY, R.drawable.notification_type1, "notiBtn1"), Triple(TYPE_COINS, R.drawable.notification_type2, "notiBtn2"))

    fun normalLayoutRes() = "notification_normal"

    fun bigLayoutRes() = "notification_big"

    fun layoutStyle() = "notification_permanent"

    fun customBackgroundRes(): Int? = R.drawable.notification_bg

    fun defaultBackgroundRes(): Int? = R.drawable.notification_bg

    fun backgroundRes() = R.drawable.notification_bg

    fun buttonIconRes() = R.drawable.notification_btn
}
