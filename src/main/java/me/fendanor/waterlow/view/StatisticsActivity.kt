/*
 * Shows the user's drink history as a pie chart. onCreate inflates the layout, wires the back
 * button to the normal back behavior, then builds the chart. setupChart reads a drink-to-count map
 * from Drinks and turns each pair into one slice labelled with a localized name. It then styles
 * the chart so slices show percentages and only the legend names them.
 */
package me.fendanor.waterlow.view

import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ImageButton
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import me.fendanor.waterlow.R
import me.fendanor.waterlow.model.Drinks

class StatisticsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_statistics)
        setupEvents()
        setupChart()
    }

    private fun setupEvents() {
        findViewById<ImageButton>(R.id.backButton).setOnClickListener { onBackPressed() }
    }

    private fun setupChart() {
        val pieChart = findViewById<PieChart>(R.id.chart)

        pieChart.description.text = ""
        pieChart.description.isEnabled = false

        pieChart.setUsePercentValues(true)
        // With percentages on and entry labels off, counts such as coffee 3 and water 9 appear as
        // 25% and 75% inside the slices, and the names appear only in the legend.
        pieChart.setDrawEntryLabels(false)
        pieChart.isRotationEnabled = false

        pieChart.legend.position = Legend.LegendPosition.BELOW_CHART_CENTER
        pieChart.legend.textSize = 13f
        pieChart.legend.xEntrySpace = 12f
        pieChart.legend.form = Legend.LegendForm.CIRCLE

        // use closes Drinks once the map is read, so the chart reflects history only as of screen
        // creation.
        val drinksHistory:Map<String, Int> = Drinks(this).use { it.getDrinksHistory() }

        val entries = ArrayList<PieEntry>()

        for (drink in drinksHistory) {
            entries.add(PieEntry(drink.value.toFloat(), getStringOfDrink(drink.key)))
        }

        val dataSet = PieDataSet(entries,"")
        dataSet.setSliceSpace(0f)
        dataSet.setValueTextSize(13f)
        dataSet.setValueTextColor(Color.rgb(235, 235, 235))

        // Colors are assigned by slice order, which follows the map's iteration order, so a color
        // is not fixed to any particular drink.
        val colors = ArrayList<Int>()
        colors.add(Color.rgb(91, 154, 228))
        colors.add(Color.rgb(160, 124, 140))
        colors.add(Color.rgb(92, 57, 25))
        colors.add(Color.rgb(220, 204, 111))

        dataSet.setColors(colors)

        val data = PieData(dataSet)
        pieChart.data = data

        pieChart.invalidate()
    }

    fun getStringOfDrink(drink:String):String {
        // Any key other than these four falls through to an empty label.
        when(drink) {
            "coffee" ->return getString(R.string.coffee)
            "tea" ->return getString(R.string.tea)
            "juice" -> return getString(R.string.juice)
            "water" -> return getString(R.string.water)
        }
        return ""
    }
}
