/*
 * Stand-in for the chart library's PieChart, which no registry here serves. A View that draws each
 * entry's share of the total as a slice in the data set's colours, the values (as percent when
 * setUsePercentValues(true)) on the slices, and the legend below: a circle in the slice's colour
 * and the entry's label. Touch rotation is not drawn, only kept as a setting.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, unlike MPAndroidChart, which writes its no-data
        // text, by default "No chart data available.".
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float density = getResources().getDisplayMetrics().density;
        float total = 0;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }

        paint.setTextSize(legend.getTextSize() * density);
        float legendHeight = paint.getFontSpacing() * 2;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - legendHeight;
        float radius = Math.max(0, Math.min(width, height) / 2);
        float centerX = getPaddingLeft() + width / 2;
        float centerY = getPaddingTop() + height / 2;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        float gap = radius > 0 ? (float) Math.toDegrees(set.getSliceSpace() * density / radius) : 0;
        float angle = 270;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total > 0 ? entries.get(i).getValue() / total * 360 : 0;
            if (sweep > gap) {
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + gap / 2, sweep - gap, true, paint);
            }
            angle += sweep;
        }

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(set.getValueTextSize() * density);
        paint.setColor(set.getValueTextColor());
        angle = 270;
        for (PieEntry entry : entries) {
            float sweep = total > 0 ? entry.getValue() / total * 360 : 0;
            if (sweep > 0) {
                double middle = Math.toRadians(angle + sweep / 2);
                float x = centerX + (float) Math.cos(middle) * radius * 0.6f;
                float y = centerY + (float) Math.sin(middle) * radius * 0.6f;
                float value = usePercentValues ? entry.getValue() / total * 100 : entry.getValue();
                canvas.drawText(String.format(usePercentValues ? "%.1f %%" : "%.1f", value), x, y, paint);
                if (drawEntryLabels) {
                    canvas.drawText(entry.getLabel(), x, y + paint.getFontSpacing(), paint);
                }
            }
            angle += sweep;
        }

        drawLegend(canvas, set, density, centerY + radius + legendHeight * 0.75f);

        // A new Description holds an empty text in this stub, so nothing is written here unless a
        // text is set. In MPAndroidChart the default description text is "Description Label", and
        // it is drawn while enabled.
        if (description.isEnabled() && !description.getText().isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(Color.BLACK);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), paint);
        }
    }

    private void drawLegend(Canvas canvas, PieDataSet set, float density, float baseline) {
        List<PieEntry> entries = set.getEntries();
        paint.setTextSize(legend.getTextSize() * density);
        paint.setTextAlign(Paint.Align.LEFT);
        float formSize = paint.getTextSize() * 0.7f;
        float formSpace = 4 * density;
        float entrySpace = legend.getXEntrySpace() * density;
        float rowWidth = 0;
        for (PieEntry entry : entries) {
            rowWidth += formSize + formSpace + paint.measureText(entry.getLabel()) + entrySpace;
        }
        float x = (getWidth() - rowWidth + entrySpace) / 2;
        float formCenterY = baseline - paint.getTextSize() * 0.35f;
        for (int i = 0; i < entries.size(); i++) {
            paint.setColor(set.getColor(i));
            canvas.drawCircle(x + formSize / 2, formCenterY, formSize / 2, paint);
            x += formSize + formSpace;
            paint.setColor(Color.BLACK);
            canvas.drawText(entries.get(i).getLabel(), x, baseline, paint);
            x += paint.measureText(entries.get(i).getLabel()) + entrySpace;
        }
    }
}
