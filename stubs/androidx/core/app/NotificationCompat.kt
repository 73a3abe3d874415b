// Stand-in for AndroidX core's NotificationCompat (Google's Maven repository is not reachable here): its Builder
// hands each call on to the platform's Notification.Builder.
package androidx.core.app

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.widget.RemoteViews

object NotificationCompat {
    class Builder(context: Context, channelId: String) {
        private val builder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Notification.Builder(context, channelId) else Notification.Builder(context)

        fun setSmallIcon(icon: Int) = apply { builder.setSmallIcon(icon) }

        /**
         * Calls the platform builder directly, and the platform builder has this method only from
         * API 24 on; AndroidX's builder checks the API level first.
         */
        fun setCustomContentView(views: RemoteViews?) = apply { builder.setCustomContentView(views) }

        fun setCustomBigContentView(views: RemoteViews?) = apply { builder.setCustomBigContentView(views) }

        fun setCustomHeadsUpContentView(views: RemoteViews?) = apply { builder.setCustomHeadsUpContentView(views) }

        @Suppress("DEPRECATION")
        fun setContent(views: RemoteViews?) = apply { builder.setContent(views) }

        fun setContentIntent(intent: PendingIntent?) = apply { builder.setContentIntent(intent) }

        fun setAutoCancel(autoCancel: Boolean) = apply { builder.setAutoCancel(autoCancel) }

        fun setOnlyAlertOnce(onlyAlertOnce: Boolean) = apply { builder.setOnlyAlertOnce(onlyAlertOnce) }

        fun setOngoing(ongoing: Boolean) = apply { builder.setOngoing(ongoing) }

        fun setGroup(groupKey: String?) = apply { builder.setGroup(groupKey) }

        fun build(): Notification = builder.build()
    }
}
