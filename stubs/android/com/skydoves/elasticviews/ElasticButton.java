// Stand-in for com.skydoves.elasticviews.ElasticButton (ElasticViews, not served).
package com.skydoves.elasticviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A button that shrinks and springs back when clicked. */
public class ElasticButton extends AppCompatButton {
    public ElasticButton(Context context) {
        super(context);
    }

    public ElasticButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElasticButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        Elastic.animate(this);
        return super.performClick();
    }
}
