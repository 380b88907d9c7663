/* Stand-in for the chart library's Description (see charts/PieChart.java): a text in the corner. */
package com.github.mikephil.charting.components;

public class Description {

    private String text = "";
    private boolean enabled = true;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
