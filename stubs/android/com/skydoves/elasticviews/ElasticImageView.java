// Stand-in for com.skydoves.elasticviews.ElasticImageView (ElasticViews, not served).
package com.skydoves.elasticviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view that shrinks and springs back when clicked. */
public class ElasticImageView extends AppCompatImageView {
    public ElasticImageView(Context context) {
        super(context);
    }

    public ElasticImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElasticImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        Elastic.animate(this);
        return super.performClick();
    }
}
