// Stand-in for com.github.mikephil.charting.data.PieData (MPAndroidChart, not served).
package com.github.mikephil.charting.data;

/** The data of a pie chart: one data set. */
public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** Sum of the slice values. */
    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry e : dataSet.getEntries()) {
            sum += Math.abs(e.getValue());
        }
        return sum;
    }

    public void setValueTextSize(float size) {
        dataSet.setValueTextSize(size);
    }

    /** Whether a tapped slice is highlighted (pulled out). */
    public boolean isHighlightEnabled() {
        return dataSet.isHighlightEnabled();
    }

    public void setHighlightEnabled(boolean enabled) {
        dataSet.setHighlightEnabled(enabled);
    }
}
