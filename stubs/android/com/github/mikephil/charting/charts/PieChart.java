// Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart, not served).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;
import java.util.Locale;

/**
 * A pie (or doughnut) chart: slices sized by value, starting at the top and going clockwise, with
 * optional value texts (numbers or percentages), entry labels, centre hole and text, legend and
 * description. A tap pulls a slice out when highlighting is on.
 */
public class PieChart extends View {
    private static final float START_ANGLE = 270f;
    private static final String NO_DATA_TEXT = "No chart data available.";

    private PieData data;
    private boolean usePercentValues = false;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private boolean drawHole = true;
    private float holeRadiusPercent = 50f;
    private CharSequence centerText = "";
    private float centerTextSizeDp = 12f;
    private boolean drawMarkers = true;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private float phaseY = 1f;
    private int highlighted = -1;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();
    private final RectF shifted = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public void clear() {
        setData(null);
    }

    public boolean isUsePercentValues() {
        return usePercentValues;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    /** Same as setDrawEntryLabels. */
    public void setDrawSliceText(boolean enabled) {
        setDrawEntryLabels(enabled);
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
        invalidate();
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    /** Hole radius in percent of the pie radius. */
    public float getHoleRadius() {
        return holeRadiusPercent;
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        centerTextSizeDp = size;
        invalidate();
    }

    /** Whether a marker view is shown for a highlighted slice (none is set here). */
    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Grows the slices from nothing to full size over the duration. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseY = 0f;
        animator.start();
    }

    private float px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float sp(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private boolean hasData() {
        return data != null && data.getDataSet() != null && !data.getDataSet().getEntries().isEmpty()
                && data.getYValueSum() > 0f;
    }

    /** Lays the pie out in the space left above the legend and description. */
    private float[] layoutCircle() {
        float legendHeight = legend.isEnabled() && hasData() ? sp(12f) + px(8f) : 0f;
        float descHeight = description.isEnabled() ? sp(8f) + px(4f) : 0f;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - Math.max(legendHeight, descHeight);
        float radius = Math.max(0f, Math.min(width, height) / 2f - px(12f));
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
        return new float[] {cx, cy, radius};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(sp(12f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, textPaint);
            drawDescription(canvas);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = data.getYValueSum();
        float[] c = layoutCircle();
        float cx = c[0];
        float cy = c[1];
        float radius = c[2];
        float space = set.getSliceSpace();
        float angle = START_ANGLE;
        slicePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f * phaseY;
            float gap = radius > 0 && entries.size() > 1 ? (float) Math.toDegrees(px(space) / radius) : 0f;
            RectF oval = circle;
            if (i == highlighted && data.isHighlightEnabled()) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float shift = px(12f);
                shifted.set(circle);
                shifted.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
                oval = shifted;
            }
            if (sweep - gap > 0f) {
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, slicePaint);
            }
            angle += sweep;
        }
        if (drawHole) {
            slicePaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, slicePaint);
            drawCenterText(canvas, cx, cy);
        }
        drawSliceTexts(canvas, set, entries, total, cx, cy, radius);
        drawLegend(canvas, set, entries);
        drawDescription(canvas);
    }

    private void drawSliceTexts(Canvas canvas, PieDataSet set, List<PieEntry> entries, float total,
            float cx, float cy, float radius) {
        boolean values = set.isDrawValuesEnabled();
        if (!values && !drawEntryLabels) {
            return;
        }
        float inner = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        float textRadius = drawHole ? (radius + inner) / 2f : radius * 0.6f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        float angle = START_ANGLE;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = Math.abs(e.getValue()) / total * 360f * phaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(mid) * textRadius;
            float y = cy + (float) Math.sin(mid) * textRadius;
            angle += sweep;
            if (e.getValue() == 0f) {
                continue;
            }
            boolean label = drawEntryLabels && e.getLabel() != null && !e.getLabel().isEmpty();
            if (values) {
                float shown = usePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
                String text = String.format(Locale.getDefault(), "%.1f", shown) + (usePercentValues ? " %" : "");
                textPaint.setColor(set.getValueTextColor());
                textPaint.setTextSize(sp(set.getValueTextSize()));
                canvas.drawText(text, x, label ? y : y + textPaint.getTextSize() / 3f, textPaint);
                y += textPaint.getTextSize();
            }
            if (label) {
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(sp(10f));
                canvas.drawText(e.getLabel(), x, y, textPaint);
            }
        }
    }

    private void drawCenterText(Canvas canvas, float cx, float cy) {
        if (centerText.length() == 0) {
            return;
        }
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(px(centerTextSizeDp));
        textPaint.setTextAlign(Paint.Align.CENTER);
        String[] lines = centerText.toString().split("\n");
        float lineHeight = textPaint.getFontSpacing();
        float y = cy - lineHeight * (lines.length - 1) / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        for (String line : lines) {
            canvas.drawText(line, cx, y, textPaint);
            y += lineHeight;
        }
    }

    private void drawLegend(Canvas canvas, PieDataSet set, List<PieEntry> entries) {
        if (!legend.isEnabled()) {
            return;
        }
        float size = sp(9f);
        float x = getPaddingLeft() + px(5f);
        float y = getHeight() - getPaddingBottom() - px(5f);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(size);
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel();
            if (label == null || label.isEmpty()) {
                continue;
            }
            slicePaint.setColor(set.getColor(i));
            canvas.drawRect(x, y - size, x + size, y, slicePaint);
            x += size + px(4f);
            canvas.drawText(label, x, y, textPaint);
            x += textPaint.measureText(label) + px(8f);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (!description.isEnabled() || description.getText() == null) {
            return;
        }
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(sp(8f));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - getPaddingRight() - px(5f),
                getHeight() - getPaddingBottom() - px(5f), textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData() || !data.isHighlightEnabled()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int slice = sliceAt(event.getX(), event.getY());
            highlighted = slice == highlighted ? -1 : slice;
            invalidate();
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The slice under (x, y), or -1. */
    private int sliceAt(float x, float y) {
        float[] c = layoutCircle();
        float dx = x - c[0];
        float dy = y - c[1];
        double distance = Math.sqrt(dx * dx + dy * dy);
        float inner = drawHole ? c[2] * holeRadiusPercent / 100f : 0f;
        if (distance > c[2] || distance < inner) {
            return -1;
        }
        double touchAngle = (Math.toDegrees(Math.atan2(dy, dx)) - START_ANGLE + 720.0) % 360.0;
        float total = data.getYValueSum();
        float angle = 0f;
        List<PieEntry> entries = data.getDataSet().getEntries();
        for (int i = 0; i < entries.size(); i++) {
            angle += Math.abs(entries.get(i).getValue()) / total * 360f;
            if (touchAngle <= angle) {
                return i;
            }
        }
        return -1;
    }
}
