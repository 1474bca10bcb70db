package com.weldetor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * How a screen lies on the phone: each shown control's size and place, and the faults a user meets
 * (a control of 0 px, off the screen, or covered where it is touched). Touches go in as a finger's, at
 * the control's middle.
 */
public final class Layouts {

    private Layouts() {
    }

    /** Lets the window lay itself out (a frame passes). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        StartHarness.idle();
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    public static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    /**
     * Touches the view's middle through its window, as a finger does, after scrolling it into sight;
     * fails where the touch can't reach it.
     */
    public static void tap(View v) {
        settle();
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        settle();
        String fault = reach(v);
        if (fault != null) throw new AssertionError(fault);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        StartHarness.idle();
    }

    /** Why a touch at the view's middle can't reach it, or null. */
    private static String reach(View v) {
        if (!v.isShown()) return name(v) + " is not shown";
        if (v.getWidth() == 0 || v.getHeight() == 0) return name(v) + " is 0 px (" + v.getWidth() + "x" + v.getHeight() + ")";
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            return name(v) + " is off the screen at " + x + "," + y + " (screen " + root.getWidth() + "x" + root.getHeight() + ")";
        }
        View hit = hit(root, x, y);
        if (hit != null && hit != v && !within(hit, v) && !within(v, hit)) {
            return name(v) + " is covered by " + name(hit);
        }
        return null;
    }

    /** The view a touch at x,y of the window goes to: the topmost deepest one that takes touches. */
    private static View hit(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            List<View> kids = new ArrayList<>();
            for (int i = 0; i < g.getChildCount(); i++) kids.add(g.getChildAt(i));
            kids.sort(Comparator.comparingDouble(View::getZ));
            for (int i = kids.size() - 1; i >= 0; i--) {
                View h = hit(kids.get(i), x, y);
                if (h != null) return h;
            }
        }
        return v.isClickable() || v.isLongClickable() || v instanceof EditText ? v : null;
    }

    private static boolean within(View inner, View outer) {
        for (ViewParent p = inner.getParent(); p instanceof View; p = p.getParent()) if (p == outer) return true;
        return false;
    }

    private static boolean scrolls(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView
                    || p instanceof RecyclerView || p instanceof AbsListView || p instanceof ViewPager || p instanceof TabLayout) {
                return true;
            }
        }
        return false;
    }

    private static String name(View v) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (Exception e) {
                id = "#" + v.getId();
            }
        }
        String text = v instanceof TextView ? " \"" + clip(((TextView) v).getText()) + "\"" : "";
        return v.getClass().getSimpleName() + id + text;
    }

    private static String clip(CharSequence s) {
        String t = String.valueOf(s).replace('\n', ' ');
        return t.length() > 30 ? t.substring(0, 30) + "..." : t;
    }

    /** The faults of the shown controls of this window. */
    public static List<String> faults(View root) {
        settle();
        List<String> out = new ArrayList<>();
        check(root, root, out);
        return out;
    }

    private static boolean control(View v) {
        return v.isClickable() || v instanceof EditText || (v instanceof TextView && ((TextView) v).getText().length() > 0);
    }

    private static void check(View root, View v, List<String> out) {
        // Robolectric's WebView draws nothing and takes no layout: its size reads 0 though its room is kept
        if (!v.isShown() || v instanceof WebView) return;
        if (control(v) && !(v instanceof ViewGroup && !v.isClickable())) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                out.add("0 px: " + name(v) + " " + v.getWidth() + "x" + v.getHeight());
            } else if (!scrolls(v) && (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > root.getWidth()
                    || at[1] + v.getHeight() > root.getHeight())) {
                out.add("off screen: " + name(v) + " at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight());
            } else if (v.isClickable() && !scrolls(v)) {
                String r = reach(v);
                if (r != null) out.add("unreachable: " + r);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) check(root, g.getChildAt(i), out);
        }
    }

    /** Prints each shown view's size and place, and saves the window as a picture. */
    public static void dump(String label, View root, File dir) {
        settle();
        StringBuilder sb = new StringBuilder("== " + label + " (" + root.getWidth() + "x" + root.getHeight() + ")\n");
        tree(root, 1, sb);
        System.out.print(sb);
        try {
            dir.mkdirs();
            Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            bmp.eraseColor(Color.DKGRAY);
            root.draw(new Canvas(bmp));
            try (FileOutputStream os = new FileOutputStream(new File(dir, label + ".png"))) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
        } catch (Throwable t) {
            System.out.println("no picture: " + t);
        }
    }

    private static void tree(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        sb.append(String.join("", Collections.nCopies(depth, "  "))).append(name(v)).append(" @").append(at[0]).append(',').append(at[1])
                .append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(v.isClickable() ? " [tap]" : "").append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) tree(g.getChildAt(i), depth + 1, sb);
        }
    }
}
