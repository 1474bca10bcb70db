// Stand-in for com.skydoves.elasticviews.ElasticLayout (ElasticViews, not served).
package com.skydoves.elasticviews;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/** A frame layout that shrinks and springs back when clicked. */
public class ElasticLayout extends FrameLayout {
    public ElasticLayout(Context context) {
        super(context);
    }

    public ElasticLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElasticLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        Elastic.animate(this);
        return super.performClick();
    }
}
