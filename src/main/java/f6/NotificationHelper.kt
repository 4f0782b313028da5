package f6

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.jalretor.india.R

/**
 * Posts and cancels the app's notifications; creating it makes the notification channel that
 * the playback service and the push messages post on.
 */
class NotificationHelper(context: Context) {
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(
                    context.getString(R.string.default_notification_channel_id),
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
    }

    fun notify(id: Int, notification: Notification) {
        manager.notify(id, notification)
    }

    fun cancel(id: Int) {
        manager.cancel(id)
    }
}
