/*
 * Settings screen that shows the stored preferences and writes every change straight back through
 * one Settings instance held for the activity's life and closed in onDestroy. loadData fills the
 * two spinners and three switches from stored values, and only then does setupEvents attach
 * listeners, so setting a switch's initial state triggers no write. Spinner positions are mapped
 * to stored values in both directions: interval by an offset of one, day goal through the label
 * text.
 */
package me.fendanor.waterlow.view

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.Switch

import me.fendanor.waterlow.R
import me.fendanor.waterlow.model.Settings

class SettingsActivity : AppCompatActivity() {

    private var intervalData: Array<String> = arrayOf()
    /**
     * Goal labels in spinner order; index i must match spinner position i, which onItemSelected
     * relies on.
     */
    var dailyGoalData: MutableList<String> = ArrayList()

    /**
     * Built when the activity object is created, before onCreate runs, with the activity as
     * context.
     */
    var settings: Settings = Settings(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        loadData()
        setupEvents()
    }

    override fun onDestroy() {
        settings.close()
        super.onDestroy()
    }

    private fun loadData() {
        intervalData = arrayOf(
                getString(R.string.interval_1hour),
                getString(R.string.interval_2hours),
                getString(R.string.interval_3hours),
                getString(R.string.interval_4hours)
        )

        val intervalAdapter = ArrayAdapter(
                this,
                R.layout.support_simple_spinner_dropdown_item,
                intervalData
        )

        findViewById<Spinner>(R.id.spinner_notifications_interval).adapter = intervalAdapter
        // Stored period starts at 1 while spinner positions start at 0: period 2 selects position
        // 1; the listener below adds 1 back.
        findViewById<Spinner>(R.id.spinner_notifications_interval).setSelection(settings.getNotificationPeriod() - 1)

        findViewById<Switch>(R.id.switch_notifications).isChecked = settings.getNotificationStatus()
        findViewById<Switch>(R.id.switch_leftHand).isChecked = settings.isLeftHanded()
        findViewById<Switch>(R.id.switch_coefficient).isChecked = settings.isWaterMultiplier()

        // Goals from 800 to 3900 ml in steps of 100 ml
        val currentGoal = settings.getWaterDayGoal()
        // If the stored goal is not one of the listed values, defaultPosition stays 0 and the
        // spinner shows 800.
        var defaultPosition = 0
        var position = 0
        // Builds 32 entries, 800 to 3900; a goal of 1800 matches at i = 18, position 10.
        for (i in 8..39) {
            if (i * 100 == currentGoal) {
                defaultPosition = position
            }
            // Label format is number, a space, then the unit string; the goal listener parses back
            // the part before the first space.
            dailyGoalData.add((i * 100).toString() + " " + getString(R.string.ml))
            position++
        }

        val goalAdapter = ArrayAdapter(
                this,
                R.layout.support_simple_spinner_dropdown_item,
                dailyGoalData.toTypedArray()
        )

        findViewById<Spinner>(R.id.spinner_day_goal).adapter = goalAdapter
        findViewById<Spinner>(R.id.spinner_day_goal).setSelection(defaultPosition)
    }

    private fun setupEvents() {
        findViewById<Switch>(R.id.switch_notifications).setOnCheckedChangeListener { buttonView, isChecked ->
            changeNotificationStatus(isChecked)
        }

        findViewById<Switch>(R.id.switch_coefficient).setOnCheckedChangeListener { buttonView, isChecked ->
            settings.setWaterMultiplier(isChecked)
            // The setting is saved first; the explanation dialog is shown only when turning the
            // multiplier on.
            if (isChecked) {
                showInfoWindow()
            }
        }

        findViewById<Switch>(R.id.switch_leftHand).setOnCheckedChangeListener { buttonView, isChecked -> settings.setLeftHandStatus(isChecked) }

        findViewById<ImageButton>(R.id.backButton).setOnClickListener { onBackPressed() }

        findViewById<Spinner>(R.id.spinner_day_goal).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View, position: Int, id: Long) {
                // For example "1800 ml" splits to "1800", stored as 1800.
                val newGoal = dailyGoalData[position].split(" ")[0].toInt()
                settings.setWaterDayGoal(newGoal)
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {

            }
        }

        findViewById<Spinner>(R.id.spinner_notifications_interval).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View, position: Int, id: Long) {
                settings.setNotificationPeriod(position + 1)
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {}
        }
    }

    /**
     * Maps the switch state onto one of two Settings calls rather than a single setter.
     */
    private fun changeNotificationStatus(enabled: Boolean) {
        if (!enabled) {
            settings.disableNotifications()
        } else {
            settings.enableNotifications()
        }
    }

    fun showInfoWindow() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.coefficient_alert_title))
                .setMessage(getString(R.string.coefficient_alert_text))
                .setPositiveButton("ok") { dialog, id -> }
        val alert = builder.create()
        alert.show()
    }
}
