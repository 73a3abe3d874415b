/*
 * Builds and posts a notification with custom layouts. showNotification inflates a normal and a
 * big RemoteViews from layout names read from SdkRuntime config. bindRemoteViews fills them with
 * localized text and images chosen by notification type. The result is posted with a tap intent
 * that carries the type and the polling trigger. The notification type is both the PendingIntent
 * request code and the notification id, so a later call with the same type replaces the earlier
 * one.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.text.HtmlCompat

object NotificationHelper {
    private var notificationManager: NotificationManager? = null

    /**
     * Fills the parts both views share, then sets the custom background only on the normal view,
     * and the app name, button text, button icon and default background only on the big view. Null
     * views are skipped.
     */
    private fun bindRemoteViews(
        context: Context,
        notificationType: Int,
        remoteViews: RemoteViews?,
        bigRemoteViews: RemoteViews?,
    ) {
        val appStateChecker = AppStateChecker
        val sharedPrefs = SharedPrefs.of(context)
        // The language is read from key_notification_language_code, falling back to
        // AppStateChecker's default, and every localized string below uses it.
        val languageCode = sharedPrefs.getString("key_notification_language_code", appStateChecker.defaultLanguage())

        listOf(remoteViews, bigRemoteViews).forEach { remoteView ->
            if (remoteView != null) {
                // The text comes from the key notiText followed by the type, so type 3 reads
                // notiText3, and it is parsed as legacy-mode HTML.
                remoteView.setTextViewText(
                    appStateChecker.resourceId(context, "tv_description"),
                    HtmlCompat.fromHtml(context.localize("notiText$notificationType", languageCode), HtmlCompat.FROM_HTML_MODE_LEGACY)
                )
                remoteView.setImageViewResource(appStateChecker.resourceId(context, "iv_logo"), appStateChecker.appIconRes(context))
                // Each notificationTypes entry pairs a type with an image resource and a button
                // string key. Every entry matching the type sets the image, so among duplicates
                // the last one wins.
                SdkRuntime.config().notificationTypes()
                    .forEach {
                        if (it.first == notificationType) {
                            remoteView.setImageViewResource(appStateChecker.resourceId(context, "iv_notification"), it.second)
                        }
                    }
            }
        }

        remoteViews?.apply {
            // Applied only when the config supplies a custom background.
            SdkRuntime.config().customBackgroundRes()?.let { backgroundRes ->
                setImageViewResource(appStateChecker.resourceId(context, "iv_bg"), backgroundRes)
            }
        }

        bigRemoteViews?.apply {
            setTextViewText(appStateChecker.resourceId(context, "tv_app_name"), appStateChecker.appName(context))
            // Same type lookup as above, here using the third element as the localized button
            // label key.
            SdkRuntime.config().notificationTypes()
                .forEach {
                    if (it.first == notificationType) {
                        setTextViewText(appStateChecker.resourceId(context, "tv_btn"), context.localize(it.third, languageCode))
                    }
                }
            setImageViewResource(appStateChecker.resourceId(context, "iv_btn"), SdkRuntime.config().buttonIconRes())
            SdkRuntime.config().defaultBackgroundRes()?.let { backgroundRes ->
                setImageViewResource(appStateChecker.resourceId(context, "iv_bg"), backgroundRes)
            }
        }
    }

    fun showNotification(
        context: Context,
        notificationType: Int,
        channelId: String,
        channelName: String,
        pollingTriggerType: Int,
    ) {
        // Fetched on the first call and reused by later calls.
        notificationManager = notificationManager ?: (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        val remoteViews = RemoteViews(context.packageName, AppStateChecker.layoutId(context, SdkRuntime.config().normalLayoutRes()))
        val bigRemoteViews = RemoteViews(context.packageName, AppStateChecker.layoutId(context, SdkRuntime.config().bigLayoutRes()))

        bindRemoteViews(context, notificationType, remoteViews, bigRemoteViews)

        // Implicit intent, resolved by an activity that filters action custom.<package>.action in
        // the default category. NEW_TASK lets it start from a context that is not an activity.
        val intent = Intent().apply {
            putExtra("key_notification_type", notificationType)
            putExtra("key_polling_trigger_type", pollingTriggerType)
            action = "custom.${context.packageName}.action"
            addCategory(Intent.CATEGORY_DEFAULT)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // Using the type as the request code gives each type its own PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces its extras when the same type is posted again.
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationType,
            intent,
            AppStateChecker.immutable(PendingIntent.FLAG_UPDATE_CURRENT),
        )

        SdkRuntime.logger().logEvent("s_rpush", pollingTriggerType, notificationType)

        // Channels exist only from API 26. Creating a channel id that already exists does not
        // override its current settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            notificationManager?.createNotificationChannel(channel)
        }

        // The normal view also serves as the heads-up view, and auto-cancel removes the
        // notification when tapped.
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(AppStateChecker.appIconRes(context))
            .setCustomContentView(remoteViews)
            .setCustomBigContentView(bigRemoteViews)
            .setCustomHeadsUpContentView(remoteViews)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        // Posting with the same type id replaces the notification already shown.
        notificationManager?.notify(notificationType, notification)
    }
}
