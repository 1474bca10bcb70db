package com.weldetor.Utility;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

/**
 * The home shells' bottom navigation: Material's BottomNavigationView with switches for its item
 * animation and shifting mode. Without shifting, every item keeps its label.
 */
public class BottomNavigationViewEx extends BottomNavigationView {
    private boolean shifting = true;
    private boolean itemShifting = true;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns the selected item's scale animation on or off. */
    public void enableAnimation(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    /** Shifting mode shows the label of the selected item only. */
    public void enableShiftingMode(boolean enable) {
        shifting = enable;
        applyLabels();
    }

    /** Item shifting moves the other items aside when one is selected. */
    public void enableItemShiftingMode(boolean enable) {
        itemShifting = enable;
        applyLabels();
    }

    private void applyLabels() {
        setLabelVisibilityMode(shifting || itemShifting
                ? NavigationBarView.LABEL_VISIBILITY_SELECTED : NavigationBarView.LABEL_VISIBILITY_LABELED);
    }
}
