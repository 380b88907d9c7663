/*
 * Walks one reminder cycle on the settings screen. Switching reminders on schedules one repeating
 * wake-up alarm, and a new spinner choice replaces it with a new interval. Firing the alarm posts
 * the notification, and switching off removes the alarm and the stored flag.
 */
package me.fendanor.waterlow.view

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.widget.Spinner
import me.fendanor.waterlow.R
import me.fendanor.waterlow.model.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemindersTest {

    @Test
    fun remindersScheduleRepeatNotifyAndCancel() {
        val settings = startMain().get().open(R.id.button_settings, SettingsActivity::class.java)
        val alarms = shadowOf(settings.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

        settings.click(R.id.switch_notifications)
        assertEquals(AlarmManager.RTC_WAKEUP, alarms.scheduledAlarms.single().type)
        // The default period gives one hour, 3,600,000 ms.
        assertEquals(3_600_000L, alarms.scheduledAlarms.single().interval)

        settings.findViewById<Spinner>(R.id.spinner_notifications_interval)!!.setSelection(1)
        idle()
        // single() also shows that the change replaced the earlier alarm rather than adding a
        // second.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(7_200_000L, alarm.interval)

        // Sending the alarm's PendingIntent by hand plays the part of the alarm going off.
        alarm.operation!!.send()
        idle()
        val notification = shadowOf(settings.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .allNotifications.single()
        assertEquals(settings.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE))
        assertTrue(notification.flags and Notification.FLAG_AUTO_CANCEL != 0)

        settings.click(R.id.switch_notifications)
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertFalse(Settings(settings).getNotificationStatus())
    }
}
