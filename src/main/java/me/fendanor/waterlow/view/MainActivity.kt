/*
 * Main screen that records a drink in two steps: a drink-type button stores the chosen name and
 * swaps to the size panel, then a size button stores a record of that name and volume through
 * Drinks and swaps back. After each change, updateStats reads the day goal and the current totals
 * and animates both counters from the numbers already on screen. The layout is picked once in
 * onCreate from the left-hand setting, and onResume relaunches the activity when that setting has
 * changed since. Realm.init runs before the first Settings is opened.
 */
package me.fendanor.waterlow.view

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import io.realm.Realm

import me.fendanor.waterlow.R
import me.fendanor.waterlow.model.Drinks
import me.fendanor.waterlow.model.Settings

class MainActivity : AppCompatActivity() {

    /**
     * Left-hand value this instance's layout was built with; onResume compares it with the stored
     * setting.
     */
    var currentLeftHandStatus = false
    /**
     * Drink picked in the first step and read by sizeButtonsClick; Cancel resets it to empty.
     */
    var currentDrinkName = ""

    var settings: Settings? = null

    /**
     * A view outside the four cases leaves the name as it was, but the size panel is still shown.
     */
    val drinkButtonsClick = View.OnClickListener { view ->
        when (view.id) {
            R.id.button_juice -> {
                currentDrinkName = "juice"
            }
            R.id.button_tea -> {
                currentDrinkName = "tea"
            }
            R.id.button_coffee -> {
                currentDrinkName = "coffee"
            }
            R.id.button_water -> {
                currentDrinkName = "water"
            }
        }
        showDrinksSizeScreen()
    }

    /**
     * Volume stays 0 for an unknown view, so nothing is stored, yet the type panel is still
     * restored.
     */
    val sizeButtonsClick = View.OnClickListener { view ->
        var volume: Int = 0
        when (view.id) {
            R.id.button_100ml -> {
                volume = 100
            }
            R.id.button_200ml -> {
                volume = 200
            }
            R.id.button_500ml -> {
                volume = 500
            }
        }
        if (volume != 0) {
            // Drinks is opened and closed around this single write by use, as are the other Drinks
            // calls here.
            Drinks(this).use { it.addDrink(currentDrinkName, volume) }
            updateStats()
        }
        showDrinksTypesScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Realm.init(this)
        settings = Settings(this)
        if (settings!!.isLeftHanded()) {
            currentLeftHandStatus = true
            setContentView(R.layout.activity_main_left)
        } else {
            setContentView(R.layout.activity_main)
        }
        // Must follow setContentView, because findViewById searches the layout just inflated.
        setupClicks()
        updateStats()
    }

    override fun onResume() {
        super.onResume()
        // Starting a fresh instance and finishing this one reruns onCreate, so the other layout is
        // loaded; this instance still runs updateStats below before it is gone.
        if (settings!!.isLeftHanded() != currentLeftHandStatus) {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
        }
        updateStats()
    }

    override fun onDestroy() {
        // Safe call, since settings stays null if onCreate never reached its assignment.
        settings?.close()
        super.onDestroy()
    }

    fun setupClicks() {
        findViewById<Button>(R.id.button_juice).setOnClickListener(drinkButtonsClick)
        findViewById<Button>(R.id.button_tea).setOnClickListener(drinkButtonsClick)
        findViewById<Button>(R.id.button_coffee).setOnClickListener(drinkButtonsClick)
        findViewById<Button>(R.id.button_water).setOnClickListener(drinkButtonsClick)

        findViewById<Button>(R.id.button_100ml).setOnClickListener(sizeButtonsClick)
        findViewById<Button>(R.id.button_200ml).setOnClickListener(sizeButtonsClick)
        findViewById<Button>(R.id.button_500ml).setOnClickListener(sizeButtonsClick)

        // Returns to the type panel and clears the pending name, so nothing is recorded for this
        // choice.
        findViewById<Button>(R.id.button_cancel).setOnClickListener(View.OnClickListener {
            showDrinksTypesScreen()
            currentDrinkName = ""
        })

        findViewById<Button>(R.id.button_return).setOnClickListener(View.OnClickListener {
            // Undo: drops the last stored drink, then animates the counters down to the new
            // totals.
            Drinks(this).use { it.removeLastDrink() }
            updateStats()
        })

        findViewById<Button>(R.id.button_settings).setOnClickListener( View.OnClickListener {
            val intent = Intent(this, SettingsActivity::class.java)
            startActivity(intent)
        })

        findViewById<ImageButton>(R.id.button_statistics).setOnClickListener(View.OnClickListener {
            val intent = Intent(this, StatisticsActivity::class.java)
            startActivity(intent)
        })
    }

    fun updateStats() {
        // A separate short-lived Settings is opened just for this read, apart from the settings
        // field.
        val waterDayGoal = Settings(this).use { it.getWaterDayGoal() }
        // Each animation starts from the number now shown, so the TextView text must parse as an
        // integer or toInt throws; e.g. shown 300 and total 500 counts 300 to 500.
        animateTextView(findViewById<TextView>(R.id.text_mililiters).text.toString().toInt(), Drinks(this).use { it.getCurrentMililiters() }, findViewById<TextView>(R.id.text_mililiters))
        animateTextView(findViewById<TextView>(R.id.text_procents).text.toString().toInt(), Drinks(this).use { it.getCurrentDrinksProcents(waterDayGoal) }, findViewById<TextView>(R.id.text_procents))
    }

    fun showDrinksSizeScreen() {
        // The two panels share the screen by toggling visibility; GONE also removes the hidden one
        // from layout.
        findViewById<RelativeLayout>(R.id.RL_drinks).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.RL_sizes).visibility = View.VISIBLE
    }

    fun showDrinksTypesScreen() {
        findViewById<RelativeLayout>(R.id.RL_sizes).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.RL_drinks).visibility = View.VISIBLE
    }

    /**
     * Every frame writes the interpolated integer as text, so the view ends on finalValue after
     * 400 ms.
     */
    fun animateTextView(initialValue: Int, finalValue: Int, textview: TextView) {
        val valueAnimator = ValueAnimator.ofInt(initialValue, finalValue)
        valueAnimator.duration = 400
        valueAnimator.addUpdateListener { valueAnimator -> textview.text = valueAnimator.animatedValue.toString() }
        valueAnimator.start()
    }
}
