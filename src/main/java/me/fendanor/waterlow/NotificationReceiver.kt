/*
 * Each time the alarm broadcast arrives, this posts one reminder titled with the app name that
 * disappears when tapped. On Android O and later the channel must exist before posting, so it is
 * created first on every broadcast.
 */
package me.fendanor.waterlow

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat

/**
 * Receives the repeating alarm that Settings.enableNotifications sets and posts the reminder to
 * drink water.
 */
class NotificationReceiver : BroadcastReceiver() {

    val CHANNEL_ID = "reminders"
    val NOTIFICATION_ID = 1

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists adds no second channel, so repeating this
            // on each broadcast still leaves one.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setAutoCancel(true)
                .build()
        // Because the id is fixed, a new reminder replaces one still showing instead of adding a
        // second.
        manager.notify(NOTIFICATION_ID, notification)
    }
}
