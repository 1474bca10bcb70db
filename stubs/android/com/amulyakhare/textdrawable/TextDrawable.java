// Stand-in for com.amulyakhare.textdrawable.TextDrawable (TextDrawable, not served).
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * A filled circle with a short text (a letter badge) centred on it, in white. It has no size of its
 * own, so it fills whatever bounds it is given (e.g. the ImageView showing it).
 */
public class TextDrawable extends ShapeDrawable {
    private final String text;
    private final Paint textPaint;

    private TextDrawable(String text, int color) {
        super(new OvalShape());
        this.text = text;
        getPaint().setColor(color);
        getPaint().setAntiAlias(true);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        int count = canvas.save();
        canvas.translate(r.left, r.top);
        float size = Math.min(r.width(), r.height()) / 2f;
        textPaint.setTextSize(size);
        float baseline = r.height() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text == null ? "" : text, r.width() / 2f, baseline, textPaint);
        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public int getIntrinsicWidth() {
        return -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return -1;
    }

    /** Builds badges. */
    public static class Builder {
        Builder() {
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(text, color);
        }
    }
}
