// Stand-in for sun.bob.mcalendarview.MCalendarView (MCalendarView, not served).
package sun.bob.mcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.vo.DateData;

/**
 * A month calendar: a header with the month and arrows to the previous and next month, the week
 * days, and the dates, with marked dates drawn in their mark style. Tapping a date tells the
 * listener; tapping an arrow changes the month.
 */
public class MCalendarView extends View {
    private final Calendar shown = Calendar.getInstance();
    private final Map<DateData, MarkStyle> marks = new HashMap<>();
    private OnDateClickListener onDateClickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    public MCalendarView(Context context) {
        this(context, null);
    }

    public MCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shown.set(Calendar.DAY_OF_MONTH, 1);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public MCalendarView markDate(DateData date) {
        marks.put(date, date.getMarkStyle() != null ? date.getMarkStyle()
                : new MarkStyle(MarkStyle.DEFAULT, Color.rgb(0x30, 0x80, 0xd0)));
        invalidate();
        return this;
    }

    public MCalendarView setOnDateClickListener(OnDateClickListener listener) {
        onDateClickListener = listener;
        return this;
    }

    private float px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float headerHeight() {
        return px(48f);
    }

    private float weekHeight() {
        return px(32f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) (headerHeight() + weekHeight() + 6 * px(44f));
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    private int firstCellOffset() {
        Calendar c = (Calendar) shown.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return (c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + 7) % 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float cellW = width / 7f;
        float cellH = (getHeight() - headerHeight() - weekHeight()) / 6f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(px(18f));
        String title = new DateFormatSymbols(Locale.getDefault()).getMonths()[shown.get(Calendar.MONTH)]
                + " " + shown.get(Calendar.YEAR);
        float headerBase = headerHeight() / 2f + paint.getTextSize() / 3f;
        canvas.drawText(title, width / 2f, headerBase, paint);
        canvas.drawText("<", cellW / 2f, headerBase, paint);
        canvas.drawText(">", width - cellW / 2f, headerBase, paint);
        paint.setTextSize(px(13f));
        String[] days = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            canvas.drawText(days[Calendar.SUNDAY + i], cellW * i + cellW / 2f,
                    headerHeight() + weekHeight() / 2f + paint.getTextSize() / 3f, paint);
        }
        int offset = firstCellOffset();
        int year = shown.get(Calendar.YEAR);
        int month = shown.get(Calendar.MONTH) + 1;
        int daysInMonth = shown.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        paint.setTextSize(px(15f));
        for (int day = 1; day <= daysInMonth; day++) {
            int cell = offset + day - 1;
            float cx = cellW * (cell % 7) + cellW / 2f;
            float cy = headerHeight() + weekHeight() + cellH * (cell / 7) + cellH / 2f;
            float r = Math.min(cellW, cellH) * 0.38f;
            MarkStyle mark = marks.get(new DateData(year, month, day));
            int textColor = Color.DKGRAY;
            if (mark != null && mark.getStyle() == MarkStyle.DOT) {
                paint.setColor(mark.getColor());
                canvas.drawCircle(cx, cy + r * 0.8f, px(2.5f), paint);
            } else if (mark != null) {
                paint.setColor(mark.getColor());
                canvas.drawCircle(cx, cy, r, paint);
                textColor = Color.WHITE;
            } else if (year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) + 1
                    && day == today.get(Calendar.DAY_OF_MONTH)) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.GRAY);
                canvas.drawCircle(cx, cy, r, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(textColor);
            canvas.drawText(Integer.toString(day), cx, cy + paint.getTextSize() / 3f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        float cellW = getWidth() / 7f;
        if (y < headerHeight()) {
            if (x < cellW) {
                shown.add(Calendar.MONTH, -1);
            } else if (x > getWidth() - cellW) {
                shown.add(Calendar.MONTH, 1);
            }
            invalidate();
            return;
        }
        float top = headerHeight() + weekHeight();
        if (y < top) {
            return;
        }
        float cellH = (getHeight() - top) / 6f;
        int cell = (int) ((y - top) / cellH) * 7 + (int) (x / cellW);
        int day = cell - firstCellOffset() + 1;
        if (day < 1 || day > shown.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return;
        }
        DateData date = new DateData(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 1, day);
        date.setMarkStyle(marks.get(date));
        if (onDateClickListener != null) {
            onDateClickListener.onDateClick(this, date);
        }
    }
}
