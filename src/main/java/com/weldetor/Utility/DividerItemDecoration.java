package com.weldetor.Utility;

import android.content.Context;
import android.util.AttributeSet;

/**
 * AndroidX's divider between RecyclerView rows. Built with attributes (or none), it draws the
 * theme's list divider under each row of a vertical list.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    public DividerItemDecoration(Context context, AttributeSet attrs) {
        super(context, VERTICAL);
    }
}
