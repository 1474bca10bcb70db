// Stand-in for io.codetail.animation.SupportAnimator (CircularReveal, not served).
package io.codetail.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * A circular reveal (or hide) of a view, driven by the framework's reveal animator.
 */
public class SupportAnimator {
    private final View target;
    private final int centerX;
    private final int centerY;
    private final float startRadius;
    private final float endRadius;
    private final Animator animator;

    SupportAnimator(View target, int centerX, int centerY, float startRadius, float endRadius) {
        this.target = target;
        this.centerX = centerX;
        this.centerY = centerY;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        this.animator = android.view.ViewAnimationUtils.createCircularReveal(target, centerX,
                centerY, startRadius, endRadius);
    }

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void setDuration(int duration) {
        animator.setDuration(duration);
    }

    /** The same reveal run backwards (from the end radius to the start radius), not started. */
    public SupportAnimator reverse() {
        SupportAnimator reversed = new SupportAnimator(target, centerX, centerY, endRadius, startRadius);
        reversed.animator.setDuration(animator.getDuration());
        reversed.animator.setInterpolator(animator.getInterpolator());
        return reversed;
    }

    public void start() {
        animator.start();
    }

    public void addListener(final AnimatorListener listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat();
            }
        });
    }

    public interface AnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }
}
