/*
 * Checks that each settings control is stored and changes the main screen. Each test opens
 * settings from a new main screen and acts there, then leaves through backButton, so the resumed
 * main screen reads the new values.
 */
package me.fendanor.waterlow.view

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import me.fendanor.waterlow.R
import me.fendanor.waterlow.model.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val main = startMain()
    private val settingsScreen = main.get().open(R.id.button_settings, SettingsActivity::class.java)
    private val settings = Settings(settingsScreen)

    @Test
    fun settingsButtonOpensSettingsAndBackButtonCloses() {
        settingsScreen.click(R.id.backButton)
        assertTrue(settingsScreen.isFinishing)
    }

    @Test
    fun dailyGoalIsStoredAndUsedForThePercent() {
        val goal = settingsScreen.findViewById<Spinner>(R.id.spinner_day_goal)!!
        // Position 10 matches the 1800 ml default, and position 2 stores 1000.
        assertEquals(10, goal.selectedItemPosition)
        goal.setSelection(2)
        idle()
        assertEquals(1000, settings.getWaterDayGoal())

        settingsScreen.backTo(main)
        main.get().click(R.id.button_water, R.id.button_500ml)
        // 500 of the new 1000 ml goal is 50 %.
        assertEquals("50", main.get().text(R.id.text_procents))
    }

    @Test
    fun coefficientIsStoredExplainedAndWeighsDrinks() {
        settingsScreen.click(R.id.switch_coefficient)
        assertTrue(settings.isWaterMultiplier())
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(settingsScreen.getString(R.string.coefficient_alert_text),
                dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.dismiss()

        settingsScreen.click(R.id.switch_coefficient)
        assertEquals(false, settings.isWaterMultiplier())
        // There is still only one dialog, so turning the coefficient off does not explain it
        // again.
        assertEquals(1, ShadowDialog.getShownDialogs().size)

        settingsScreen.click(R.id.switch_coefficient)
        settingsScreen.backTo(main)
        main.get().click(R.id.button_water, R.id.button_200ml, R.id.button_coffee, R.id.button_200ml)
        // Two 200 ml drinks give 300 rather than 400, so with the coefficient on, one of them
        // counts for less.
        assertEquals("300", main.get().text(R.id.text_mililiters))
    }

    @Test
    fun leftHandReopensMainWithTheLeftLayout() {
        settingsScreen.click(R.id.switch_leftHand)
        settingsScreen.backTo(main)

        // With left hand on, the resumed main screen finishes and asks for itself again, and
        // started() then builds that new screen.
        assertTrue(main.get().isFinishing)
        val leftMain = main.get().started(MainActivity::class.java)
        val drinks = leftMain.findViewById<View>(R.id.RL_drinks)!!
        // The gap on the left is smaller than the gap on the right, which puts the drink list on
        // the left side.
        assertTrue(drinks.left < drinks.rootView.width - drinks.right)
        leftMain.click(R.id.button_water, R.id.button_200ml)
        assertEquals("200", leftMain.text(R.id.text_mililiters))
    }
}
