/*
 * Checks the statistics pie both as data and as pixels. Drinks logged on the main screen become
 * one entry per drink type holding its all-time millilitres. The chart is laid out at a fixed size
 * and drawn into a recording canvas, so the texts it writes and its slice colours can be checked.
 */
package me.fendanor.waterlow.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View.MeasureSpec
import com.github.mikephil.charting.charts.PieChart
import me.fendanor.waterlow.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StatisticsActivityTest {

    private val main = startMain()
    private val names = listOf("Water", "Coffee", "Tea", "Juice")

    /** Draws the chart at 400 x 400 px, keeping what it wrote. */
    class Drawing(val bitmap: Bitmap) : Canvas(bitmap) {
        val texts = mutableListOf<String>()

        override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            texts.add(text)
            super.drawText(text, x, y, paint)
        }
    }

    private fun draw(chart: PieChart): Drawing {
        // Layout is needed as well as measure, since drawing reads the view's width and height.
        val size = MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY)
        chart.measure(size, size)
        chart.layout(0, 0, 400, 400)
        return Drawing(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)).also { chart.draw(it) }
    }

    @Test
    fun statisticsDrawsAllTimeTotalsPerDrink() {
        main.get().click(R.id.button_water, R.id.button_200ml, R.id.button_water, R.id.button_100ml,
                R.id.button_coffee, R.id.button_500ml)
        val statistics = main.get().open(R.id.button_statistics, StatisticsActivity::class.java)
        val chart = statistics.findViewById<PieChart>(R.id.chart)!!

        val entries = chart.data.dataSet.entries
        // Water is 200 + 100 = 300 ml and coffee is 500. The types never drunk still hold a zero
        // entry, and the order is fixed.
        assertEquals(listOf(300f, 500f, 0f, 0f), entries.map { it.value })
        assertEquals(names, entries.map { it.label })
        // Water takes 37.5 % clockwise from the top, so the right of the centre; coffee the left.
        val drawing = draw(chart)
        // 300 / 800 is 37.5 % and 500 / 800 is 62.5 %. Zero entries write no value, and the names
        // come only once, from the legend rather than the slices.
        assertEquals(listOf("37.5 %", "62.5 %") + names, drawing.texts)
        assertEquals(Color.rgb(91, 154, 228), drawing.bitmap.getPixel(340, 160))
        assertEquals(Color.rgb(160, 124, 140), drawing.bitmap.getPixel(60, 160))

        statistics.backTo(main)
    }

    @Test
    fun statisticsWithNoDrinksHoldsFourZeroEntries() {
        val chart = main.get().open(R.id.button_statistics, StatisticsActivity::class.java).findViewById<PieChart>(R.id.chart)!!
        assertEquals(listOf(0f, 0f, 0f, 0f), chart.data.dataSet.entries.map { it.value })
        // A zero total draws no slices or values, leaving only the legend's names.
        assertEquals(names, draw(chart).texts)
    }
}
