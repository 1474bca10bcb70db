// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart, not served).
package com.github.mikephil.charting.components;

/** The small text in the chart's lower right corner. */
public class Description {
    private boolean enabled = true;
    private String text = "Description Label";

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
