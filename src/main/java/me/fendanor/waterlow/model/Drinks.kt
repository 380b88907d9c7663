/*
 * Logs drinks to a Realm opened at construction and released by close(). addDrink stamps each
 * record with today's day text, which getCurrentMililiters matches exactly to total today's
 * intake, optionally weighted by the Settings multiplier flag; getCurrentDrinksProcents scales
 * that total against a daily limit, and getDrinksHistory sums all records per name.
 */
package me.fendanor.waterlow.model

import android.content.Context
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.Closeable
import java.text.SimpleDateFormat
import java.util.Date

class Drinks(var context: Context) : Closeable {

    var keys = listOf("water", "coffee", "tea", "juice")
    /**
     * Records keep the day in this pattern and today's query compares the text exactly, so
     * changing it would leave earlier records out of today's totals.
     */
    val dayFormat = SimpleDateFormat("dd/M/yyyy")
    val timeFormat = SimpleDateFormat("HH:mm:ss")
    var realm:Realm? = Realm.getInstance(
            RealmConfiguration.Builder()
                    .schemaVersion(2)
                    .migration(Migration())
                    .build())

    fun addDrink(name: String, count: Int) {
        realm!!.executeTransaction { realm -> 
            val drink = realm.createObject(Drink::class.java)
            drink.name = name
            drink.count = count
            drink.date = dayFormat.format(Date())
            drink.time = timeFormat.format(Date())
        }
    }

    fun removeLastDrink() {
        realm!!.executeTransaction { realm ->
            val results = realm.where(Drink::class.java).findAll()

            // No sort is applied, so the record removed follows Realm's result order, not the date
            // or time fields.
            results.deleteLastFromRealm()
        }
    }

    fun getCurrentDrinksProcents(dayLimitMililiters: Int): Int {
        // Truncates toward zero: a limit of 2000 with 500 ml gives 0.05 * 500 = 25, and 333 of
        // 1000 gives 33.
        val result = (100.0 / dayLimitMililiters) * getCurrentMililiters()

        return result.toInt()
    }
    
    fun getCurrentMililiters(): Int {
        val currentDate = dayFormat.format(Date())
        val results = realm!!.where(Drink::class.java).equalTo("date", currentDate).findAll()
        val settings = Settings(context)

        var result = 0
        for(drink in results) {
            // Reads the flag from Realm once per drink; with it on, 250 of coffee counts as 125
            // and names outside these four add nothing.
            if(settings.isWaterMultiplier()) {
                when (drink.name) {
                    "water" -> result += drink.count
                    "juice" -> result += (drink.count * 0.8).toInt()
                    "coffee", "tea" -> result += (drink.count * 0.5).toInt()
                }
            }
            else {
                result += drink.count
            }
        }
        settings.close()

        return result
    }

    fun getDrinksHistory(): MutableMap<String, Int>{
        val countMap = mutableMapOf<String, Int>()
        // Every key starts at 0 so each appears even when unrecorded; names outside keys are
        // skipped and dates are ignored.
        keys.forEach { countMap.put(it, 0) }
        val results = realm!!.where(Drink::class.java).findAll()
        results.forEach {
            val name = it.name
            val count = it.count
            if (name in countMap) {
                countMap[name] = countMap[name]!! + count
            }
        }

        return countMap
    }

    override fun close() {
        realm!!.close()
    }
}
