// Stand-in for com.rbddevs.splashy.Splashy (Splashy, not served).
package com.rbddevs.splashy;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A splash screen laid over the activity: background, logo (animated in), title, subtitle and a
 * progress spinner. It stays for the animation and a short hold, then goes away and calls the
 * completion callback (static, as the app registers it after show()).
 */
public class Splashy {
    private static final long HOLD_MS = 1000L;
    private static OnComplete sOnComplete;
    private static boolean sCompletedUnheard = false;

    private final Activity activity;
    private int logo = 0;
    private int logoWidthDp = 0;
    private int logoHeightDp = 0;
    private String title;
    private float titleSize = 20f;
    private String titleColor = "#FFFFFF";
    private String subTitle;
    private float subTitleSize = 14f;
    private String subTitleColor = "#FFFFFF";
    private boolean subTitleItalic = true;
    private Animation animation = Animation.GROW_LOGO_FROM_CENTER;
    private long animationDuration = 800L;
    private int progressColor = 0;
    private int backgroundResource = 0;
    private boolean fullScreen = false;

    public Splashy(Activity activity) {
        this.activity = activity;
    }

    public Splashy setLogo(int resId) {
        logo = resId;
        return this;
    }

    public Splashy setLogoWHinDp(int width, int height) {
        logoWidthDp = width;
        logoHeightDp = height;
        return this;
    }

    public Splashy setTitle(String title) {
        this.title = title;
        return this;
    }

    public Splashy setTitleSize(float size) {
        titleSize = size;
        return this;
    }

    public Splashy setTitleColor(String color) {
        titleColor = color;
        return this;
    }

    public Splashy setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public Splashy setSubTitleSize(float size) {
        subTitleSize = size;
        return this;
    }

    public Splashy setSubTitleColor(String color) {
        subTitleColor = color;
        return this;
    }

    public Splashy setSubTitleItalic(boolean italic) {
        subTitleItalic = italic;
        return this;
    }

    public Splashy setAnimation(Animation animation, long duration) {
        this.animation = animation;
        this.animationDuration = duration;
        return this;
    }

    /** A colour resource. */
    public Splashy setProgressColor(int colorRes) {
        progressColor = colorRes;
        return this;
    }

    /** A drawable or colour resource. */
    public Splashy setBackgroundResource(int resId) {
        backgroundResource = resId;
        return this;
    }

    public Splashy setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /** Registers what runs once the splash has gone (at once if it has gone already). */
    public static void onComplete(OnComplete onComplete) {
        sOnComplete = onComplete;
        if (sCompletedUnheard && onComplete != null) {
            sCompletedUnheard = false;
            onComplete.onComplete();
        }
    }

    public void show() {
        sCompletedUnheard = false;
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setClickable(true);
        if (backgroundResource != 0) {
            overlay.setBackgroundResource(backgroundResource);
        } else {
            overlay.setBackgroundColor(Color.BLACK);
        }
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView logoView = new ImageView(activity);
        if (logo != 0) {
            logoView.setImageResource(logo);
        }
        int w = logoWidthDp > 0 ? dp(logoWidthDp) : ViewGroup.LayoutParams.WRAP_CONTENT;
        int h = logoHeightDp > 0 ? dp(logoHeightDp) : ViewGroup.LayoutParams.WRAP_CONTENT;
        column.addView(logoView, new LinearLayout.LayoutParams(w, h));
        if (title != null) {
            column.addView(text(title, titleSize, titleColor, Typeface.BOLD));
        }
        if (subTitle != null) {
            column.addView(text(subTitle, subTitleSize, subTitleColor,
                    subTitleItalic ? Typeface.ITALIC : Typeface.NORMAL));
        }
        ProgressBar progress = new ProgressBar(activity);
        progress.setIndeterminate(true);
        if (progressColor != 0) {
            progress.getIndeterminateDrawable().setTint(ContextCompat.getColor(activity, progressColor));
        }
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(dp(36), dp(36));
        pp.topMargin = dp(24);
        column.addView(progress, pp);
        overlay.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        android.view.animation.Animation anim = logoAnimation();
        anim.setDuration(animationDuration);
        logoView.startAnimation(anim);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.removeView(overlay);
                if (fullScreen) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                if (sOnComplete != null) {
                    sOnComplete.onComplete();
                } else {
                    sCompletedUnheard = true;
                }
            }
        }, animationDuration + HOLD_MS);
    }

    private android.view.animation.Animation logoAnimation() {
        int rel = android.view.animation.Animation.RELATIVE_TO_SELF;
        int parent = android.view.animation.Animation.RELATIVE_TO_PARENT;
        switch (animation) {
            case SLIDE_IN_LEFT_RIGHT:
                return new TranslateAnimation(parent, -1f, parent, 0f, rel, 0f, rel, 0f);
            case SLIDE_LEFT_ENTER:
                return new TranslateAnimation(parent, 1f, parent, 0f, rel, 0f, rel, 0f);
            case SLIDE_IN_LEFT_BOTTOM:
                return new TranslateAnimation(parent, -1f, parent, 0f, parent, 1f, parent, 0f);
            case SLIDE_IN_TOP_BOTTOM:
                return new TranslateAnimation(rel, 0f, rel, 0f, parent, -1f, parent, 0f);
            case GROW_LOGO_FROM_CENTER:
            default:
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f, rel, 0.5f, rel, 0.5f));
                set.addAnimation(new AlphaAnimation(0f, 1f));
                return set;
        }
    }

    private TextView text(String value, float sizeSp, String color, int style) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(Color.parseColor(color));
        view.setTypeface(view.getTypeface(), style);
        view.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(12);
        view.setLayoutParams(lp);
        return view;
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public enum Animation {
        GROW_LOGO_FROM_CENTER,
        SLIDE_IN_LEFT_RIGHT,
        SLIDE_LEFT_ENTER,
        SLIDE_IN_LEFT_BOTTOM,
        SLIDE_IN_TOP_BOTTOM
    }

    /** Called once the splash has gone. */
    public interface OnComplete {
        void onComplete();
    }
}
