// Stand-in for io.codetail.animation.ViewAnimationUtils (CircularReveal, not served).
package io.codetail.animation;

import android.view.View;

/** Creates circular reveal animations. */
public final class ViewAnimationUtils {
    private ViewAnimationUtils() {
    }

    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
            float startRadius, float endRadius) {
        return new SupportAnimator(view, centerX, centerY, startRadius, endRadius);
    }
}
