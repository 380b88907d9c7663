/*
 * Stores app preferences in one SettingsData Realm object and schedules the repeating reminder
 * alarm. Construction opens a Realm and creates that object if none exists, so later lookups
 * expect findFirst to return it; getters return false or 0 and setters do nothing if the lookup or
 * write throws. Changing the interval while notifications are on cancels and re-registers the
 * alarm, and close() releases the Realm.
 */
package me.fendanor.waterlow.model

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import io.realm.Realm
import io.realm.RealmConfiguration
import me.fendanor.waterlow.NotificationReceiver
import java.io.Closeable
import java.text.SimpleDateFormat

class Settings(var context: Context) : Closeable {
    /**
     * Inclusive hour bounds, read only by getHoursArray.
     */
    val START_TIME = 8 
    val END_TIME = 22

    val dayFormat = SimpleDateFormat("dd/M/yyyy")
    val timeFormat = SimpleDateFormat("hh:mm:ss")
    var realm:Realm? = Realm.getInstance(
            RealmConfiguration.Builder()
                    .schemaVersion(2)
                    .migration(Migration())
                    .build())

    init {
        checkFirstStart()
    }
    
    private fun checkFirstStart() {
        // Creates a default row on first use; the getters and setters below all work on whatever
        // findFirst returns.
        if(realm!!.where(SettingsData::class.java).findFirst()==null) {
            realm!!.executeTransaction { realm ->
                realm.createObject(SettingsData::class.java)
            }
        }
    }

    fun enableNotifications() {
        val am = context.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context.applicationContext, NotificationReceiver::class.java)
        // Request code 100 with the same receiver lets disableNotifications build a matching
        // PendingIntent to cancel; FLAG_CANCEL_CURRENT replaces any earlier one.
        val noticiationIntent = PendingIntent.getBroadcast(context.applicationContext, 100,
                                                            intent, PendingIntent.FLAG_CANCEL_CURRENT)

        // The period is in hours: a period of 2 gives 2 * 3,600,000 = 7,200,000 ms between alarms.
        val freq:Long = getNotificationPeriod() * AlarmManager.INTERVAL_HOUR
        // The start time lies 10 seconds in the past, so the first alarm fires right away rather
        // than one interval later.
        am.setRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis()-10000,
            freq,
            noticiationIntent)

        // Stored so setNotificationPeriod knows whether to reschedule.
        setNotificationStatus(true)
    }

    fun disableNotifications() {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, NotificationReceiver::class.java)
        val noticiationIntent = PendingIntent.getBroadcast(context, 100,
                                                            intent, PendingIntent.FLAG_UPDATE_CURRENT)
        am.cancel(noticiationIntent)

        setNotificationStatus(false)
    }

    private fun setNotificationStatus(status: Boolean) {
        try {
            // The object is fetched before the transaction and changed inside it on the same Realm
            // instance; a missing object or failed write is swallowed and leaves the stored value
            // unchanged.
            val settings = realm!!.where(SettingsData::class.java).findFirst()
            realm!!.executeTransaction { realm ->
                settings!!.notificationsStatus = status
            }
        }
        catch (e:Exception) { }
    }
    
    fun getNotificationStatus(): Boolean {
        var status = false
        try {
            val settings = realm!!.where(SettingsData::class.java).findFirst()
            // Stays false if the lookup throws, including when no settings object exists.
            status = settings!!.notificationsStatus
        }
        catch (e:Exception) { }

        return status
    }

    fun getNotificationPeriod(): Int {
        var period = 0
        try {
            val settings = realm!!.where(SettingsData::class.java).findFirst()
            period = settings!!.notificationsInterval
        }
        catch (e: Exception) { }

        return period
    }

    fun setNotificationPeriod(period: Int) {
        try {
            val settings = realm!!.where(SettingsData::class.java).findFirst()
            realm!!.executeTransaction { realm ->
                settings!!.notificationsInterval = period
            }
            // Cancels then re-registers so the new interval takes effect at once; when
            // notifications are off the new value is only stored.
            if(getNotificationStatus()) {
                disableNotifications()
                enableNotifications()
            }
        }
        catch (e: Exception) { }
    } 

    // Every period-th hour between START_TIME and END_TIME
    private fun getHoursArray():Array<Int> {
        var hours = mutableListOf<Int>()
        val period = getNotificationPeriod()
        // Period 3 yields 8, 11, 14, 17, 20: the countdown reaches 0 every third hour and hour 23
        // ends the loop; period 0 returns an empty array.
        if(period != 0) {
            var currentHour = START_TIME
            var currentPeriod = 0
            while (currentHour <= END_TIME) {
                if (currentPeriod == 0) {
                    hours.add(currentHour)
                    currentPeriod = period
                }
                currentPeriod--
                currentHour++
            }
        }

        return hours.toTypedArray()
    }

    fun getWaterDayGoal(): Int {
        var goal = 0
        try {
            val settings = realm!!.where(SettingsData::class.java).findFirst()
            // 0 is returned when nothing could be read, so callers cannot tell that apart from a
            // stored goal of 0.
            goal = settings!!.dayGoal
        }
        catch (e: Exception) { }

        return goal
    }

    fun setWaterDayGoal(dayGoal: Int) {
        try {
            val settings = realm!!.where(SettingsData::class.java).findFirst()
            realm!!.executeTransaction { realm ->
                settings!!.dayGoal = dayGoal
            }
        }
        catch (e: Exception) { }
    }
    
    fun isLeftHanded(): Boolean {
        var leftHand = false
        try {
            val settings = realm!!.where(SettingsData::class.java).findFirst()
            leftHand = settings!!.leftHand
        }
        catch (e: Exception) { }

        return leftHand
    }
    
    fun setLeftHandStatus(status: Boolean) {
        try {
            val settings = realm!!.where(SettingsData::class.java).findFirst()
            realm!!.executeTransaction { realm ->
                settings!!.leftHand = status
            }
        }
        catch(e: Exception) { }
    }

    fun isWaterMultiplier(): Boolean {
        var multiplier = false
        try {
            val settings = realm!!.where(SettingsData::class.java).findFirst()
            // Drinks.getCurrentMililiters calls this once for each drink it totals.
            multiplier = settings!!.waterMultiplier
        }
        catch (e: Exception) { }

        return multiplier
    }
    
    fun setWaterMultiplier(status: Boolean) {
        try {
            val settings = realm!!.where(SettingsData::class.java).findFirst()
            realm!!.executeTransaction { realm ->
                settings!!.waterMultiplier = status
            }
        }
        catch(e: Exception) { }
    }

    /**
     * Releases this instance's Realm; the methods above read and write through it, so call this
     * last.
     */
    override fun close() {
        realm!!.close()
    }
}
