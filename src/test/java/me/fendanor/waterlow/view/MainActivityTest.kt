/*
 * Drives the main screen through Robolectric. A tap on a drink type swaps the type list for the
 * size list, and a tap on a size logs the drink and swaps back. The totals string is the
 * millilitres, then a space, then the whole percent of the daily goal.
 */
package me.fendanor.waterlow.view

import android.view.View
import me.fendanor.waterlow.R
import me.fendanor.waterlow.model.Drink
import me.fendanor.waterlow.model.Drinks
import me.fendanor.waterlow.model.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val main = startMain().get()

    private fun totals() = main.text(R.id.text_mililiters) + " " + main.text(R.id.text_procents)

    /** Whether the type list and the size list show. */
    private fun lists() = listOf(R.id.RL_drinks, R.id.RL_sizes).map { main.findViewById<View>(it)!!.isShown }

    @Test
    fun startShowsZeroAndCreatesDefaultSettings() {
        idle()
        assertEquals("0 0", totals())
        val settings = Settings(main)
        assertEquals(listOf(1800, 1, false, false, false), listOf(settings.getWaterDayGoal(), settings.getNotificationPeriod(),
                settings.getNotificationStatus(), settings.isLeftHanded(), settings.isWaterMultiplier()))
    }

    @Test
    fun drinkTypeThenSizeLogsTheDrinkAndCountsUp() {
        main.click(R.id.button_water)
        assertEquals(listOf(false, true), lists())
        main.click(R.id.button_200ml)
        // 200 of the default 1800 ml goal is 11.1 %, shown as 11. After 500 more, 700 / 1800 is
        // 38.9 %, shown as 38, so the percent is cut down rather than rounded.
        assertEquals("200 11", totals())
        assertEquals(listOf(true, false), lists())
        main.click(R.id.button_coffee, R.id.button_500ml)
        assertEquals("700 38", totals())
    }

    @Test
    fun afternoonDrinkKeepsItsHourOfTheDay() {
        // A zone where it is now 14:xx, so the stored time must not read 02.
        val zone = TimeZone.getDefault()
        // The UTC hour is the epoch milliseconds / 3600000 % 24, and an offset of 14 minus that
        // hour puts local time at 14:xx. For example, at 20 UTC the zone is GMT-6.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%+d".format(14 - System.currentTimeMillis() / 3600000 % 24)))
        main.click(R.id.button_water, R.id.button_100ml)
        // The zone is restored before the assertion, so a failing check cannot leave it changed
        // for later tests.
        TimeZone.setDefault(zone)
        assertEquals("14", Drinks(main).realm!!.where(Drink::class.java).findFirst()!!.time.take(2))
    }

    @Test
    fun cancelReturnsToTypesAndStoresNothing() {
        main.click(R.id.button_juice, R.id.button_cancel)
        assertEquals(listOf(true, false), lists())
        assertEquals("0 0", totals())
    }

    @Test
    fun undoRemovesTheLastDrinkAndNothingWhenEmpty() {
        main.click(R.id.button_water, R.id.button_200ml, R.id.button_tea, R.id.button_500ml, R.id.button_return)
        assertEquals("200 11", totals())
        // After the tea is undone, one water remains. The second return removes it, and the third,
        // on an empty log, changes nothing.
        main.click(R.id.button_return, R.id.button_return)
        assertEquals("0 0", totals())
    }
}
