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

    private var remoteViews: RemoteViews? = null

    fun buildNotification(context: Context): Notification? {
        try {
            if (notificationManager == null) {
                notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                LoggerHolder.tracker().track("s_perman")
            }
            val layoutId = CommentKits.getLayoutId(context, LoggerHolder.config().layoutStyle())
            remoteViews = RemoteViews(context.packageName, layoutId)
            val languageCode = PreferencesProvider.getInstance(context)
                .getString(
                    "key_notification_language_code",
                    CommentKits.getDefaultLanguageCode()
                )
            remoteViews?.setTextViewText(
                CommentKits.getViewId(context, "tv_description"),
                HtmlCompat.fromHtml(
                    LocalizedText.getText(context, "residentText", languageCode),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
            remoteViews?.setTextViewText(
                CommentKits.getViewId(context, "tv_btn_text"),
                LocalizedText.getText(context, "residentBtnText", languageCode)
            )
            remoteViews?.setImageViewResource(
                CommentKits.getViewId(
                    context,
                    "iv_logo"
                ), CommentKits.getAppIcon(context)
            )
            remoteViews?.setTextViewText(
                CommentKits.getViewId(context, "tv_app_name"),
                CommentKits.getAppName(context)
            )
            remoteViews?.setImageViewResource(
                CommentKits.getViewId(context, "iv_bg"),
                LoggerHolder.config().backgroundRes()
            )
            remoteViews?.setImageViewResource(
                CommentKits.getViewId(context, "iv_btn"),
                LoggerHolder.config().buttonRes()
            )
            val intent = Intent()
            intent.putExtra("key_is_notification_click", true)
            intent.setAction("custom." + context.packageName + ".action")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            val activityIntent=PendingIntent.getActivity(context, 8888, intent, CommentKits.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel: NotificationChannel = NotificationChannel(
                    context.packageName + ".permanent.channel.id",
                    context.packageName + ".permanent.channel.name",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager?.createNotificationChannel(channel)
            }
            val notification: Notification =
                NotificationCompat.Builder(context, context.packageName + ".permanent.channel.id")
                    .setSmallIcon(CommentKits.getAppIcon(context))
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
            notificationManager?.notify(10000 + context.packageName.length, notification)
            return notification
        } catch (e: Throwable) {
            LoggerHolder.logger().log("常驻通知栏加载异常：" + e.message)
        }
        return null
    }
}
