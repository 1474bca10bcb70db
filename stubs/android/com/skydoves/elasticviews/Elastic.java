// Part of the stand-in for ElasticViews (com.skydoves.elasticviews, not served): the press effect.
package com.skydoves.elasticviews;

import android.view.View;

/** Shrinks a clicked view a little and lets it spring back, as the library's views do. */
final class Elastic {
    static final float SCALE = 0.9f;
    static final long DURATION = 400L;

    private Elastic() {
    }

    static void animate(final View view) {
        if (view.getScaleX() != 1f || view.getScaleY() != 1f) {
            return;
        }
        view.animate().scaleX(SCALE).scaleY(SCALE).setDuration(DURATION / 2)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION / 2);
                    }
                });
    }
}
