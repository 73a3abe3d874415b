/*
 * Builds and posts an ongoing notification with a custom layout of localized text, app icon and
 * name, and configured images, which opens an activity through an implicit intent when tapped.
 * Each call caches the system NotificationManager, fills fresh RemoteViews, creates the channel on
 * Android O and later, then posts and returns the notification under a fixed id, replacing the
 * earlier one.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.text.HtmlCompat

object PermanentNotification {
    private var notificationManager: NotificationManager? = null

    /**
     * Holds the views from the most recent call, since each call replaces it with a new instance.
     */
    private var remoteViews: RemoteViews? = null

    fun buildNotification(context: Context): Notification? {
        try {
            // The manager is looked up only on the first call, so the s_perman event is logged
            // once per process.
            if (notificationManager == null) {
                notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                SdkRuntime.logger().logEvent("s_perman")
            }
            val layoutId = AppStateChecker.layoutId(context, SdkRuntime.config().layoutStyle())
            remoteViews = RemoteViews(context.packageName, layoutId)
            // The saved language code picks the localized strings, falling back to
            // AppStateChecker.defaultLanguage() when none is saved.
            val languageCode = SharedPrefs.of(context)
                .getString(
                    "key_notification_language_code",
                    AppStateChecker.defaultLanguage()
                )
            // The description is parsed as HTML, so markup in the localized text is rendered as
            // styled text.
            remoteViews?.setTextViewText(
                AppStateChecker.resourceId(context, "tv_description"),
                HtmlCompat.fromHtml(
                    context.localize("residentText", languageCode),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
            remoteViews?.setTextViewText(
                AppStateChecker.resourceId(context, "tv_btn_text"),
                context.localize("residentBtnText", languageCode)
            )
            remoteViews?.setImageViewResource(
                AppStateChecker.resourceId(
                    context,
                    "iv_logo"
                ), AppStateChecker.appIconRes(context)
            )
            remoteViews?.setTextViewText(
                AppStateChecker.resourceId(context, "tv_app_name"),
                AppStateChecker.appName(context)
            )
            remoteViews?.setImageViewResource(
                AppStateChecker.resourceId(context, "iv_bg"),
                SdkRuntime.config().backgroundRes()
            )
            remoteViews?.setImageViewResource(
                AppStateChecker.resourceId(context, "iv_btn"),
                SdkRuntime.config().buttonIconRes()
            )
            val intent = Intent()
            intent.putExtra("key_is_notification_click", true)
            intent.setAction("custom." + context.packageName + ".action")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            // With fixed request code 8888 and FLAG_UPDATE_CURRENT, later calls update the same
            // PendingIntent rather than adding another.
            val activityIntent=PendingIntent.getActivity(context, 8888, intent, AppStateChecker.immutable(PendingIntent.FLAG_UPDATE_CURRENT))

            // Channels exist only from API 26, and older versions ignore the channel id given to
            // the builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel: NotificationChannel = NotificationChannel(
                    context.packageName + ".permanent.channel.id",
                    context.packageName + ".permanent.channel.name",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager?.createNotificationChannel(channel)
            }
            // One RemoteViews serves the normal, heads-up and expanded layouts. Being ongoing and
            // not auto-cancelled, it stays until removed in code, and onlyAlertOnce keeps repeated
            // posts silent.
            val notification: Notification =
                NotificationCompat.Builder(context, context.packageName + ".permanent.channel.id")
                    .setSmallIcon(AppStateChecker.appIconRes(context))
                    .setCustomContentView(remoteViews)
                    .setCustomHeadsUpContentView(remoteViews)
                    .setCustomBigContentView(remoteViews)
                    .setContent(remoteViews)
                    .setContentIntent(activityIntent)
                    .setAutoCancel(false)
                    .setOnlyAlertOnce(true)
                    .setOngoing(true)
                    .setGroup(context.packageName)
                    .build()
            // The id is 10000 plus the package name length, so com.example.app with 15 characters
            // gives 10015.
            notificationManager?.notify(10000 + context.packageName.length, notification)
            return notification
        } catch (e: Throwable) {
            SdkRuntime.logger().log("常驻通知栏加载异常：" + e.message)
        }
        return null
    }
}
