// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart, not served).
package com.github.mikephil.charting.components;

/** The colour key under the chart (one entry per labelled slice). */
public class Legend {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
