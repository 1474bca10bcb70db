// Stand-in for com.yveschiong.easycalendar.views.DayView (easy-calendar, not served).
package com.yveschiong.easycalendar.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.yveschiong.easycalendar.models.Event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One day as 24 hour rows; each event is a box from its start to its end time (clipped to the
 * day), labelled with its name. Tapping a box tells the listeners.
 */
public class DayView extends View {
    private static final float HOUR_HEIGHT_DP = 60f;
    private static final float LABEL_WIDTH_DP = 56f;

    private final List<Event> events = new ArrayList<>();
    private final List<EventClickedListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final GestureDetector gestures;

    public DayView(Context context) {
        this(context, null);
    }

    public DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Event event = eventAt(e.getX(), e.getY());
                if (event != null) {
                    for (EventClickedListener l : new ArrayList<>(listeners)) {
                        l.onEventClicked(event);
                    }
                }
                return event != null;
            }
        });
    }

    public void addEvent(Event event) {
        events.add(event);
        invalidate();
    }

    public void addEventClickedListener(EventClickedListener listener) {
        listeners.add(listener);
    }

    private float px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize((int) (24 * px(HOUR_HEIGHT_DP) + px(8f)), heightMeasureSpec));
    }

    /** Minutes since the start of the day, 0 to 1440. */
    private static float minutes(Calendar c, Calendar dayStart) {
        long diff = (c.getTimeInMillis() - dayStart.getTimeInMillis()) / 60000L;
        return Math.max(0f, Math.min(24 * 60f, diff));
    }

    private Calendar dayStart(Event event) {
        Calendar start = (Calendar) event.getRange().getStart().clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start;
    }

    private void layout(Event event, RectF out) {
        Calendar day = dayStart(event);
        float hour = px(HOUR_HEIGHT_DP);
        float top = px(4f) + minutes(event.getRange().getStart(), day) / 60f * hour;
        float bottom = px(4f) + minutes(event.getRange().getEnd(), day) / 60f * hour;
        out.set(px(LABEL_WIDTH_DP), top, getWidth() - px(4f), Math.max(bottom, top + px(20f)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float hour = px(HOUR_HEIGHT_DP);
        float left = px(LABEL_WIDTH_DP);
        paint.setTextSize(px(12f));
        paint.setTextAlign(Paint.Align.LEFT);
        for (int h = 0; h < 24; h++) {
            float y = px(4f) + h * hour;
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(left, y, getWidth(), y, paint);
            paint.setColor(Color.GRAY);
            canvas.drawText(String.format(Locale.getDefault(), "%02d:00", h), px(8f),
                    y + paint.getTextSize() / 3f, paint);
        }
        for (Event event : events) {
            layout(event, box);
            paint.setColor(Color.rgb(0x42, 0x85, 0xf4));
            canvas.drawRoundRect(box, px(4f), px(4f), paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(px(13f));
            canvas.drawText(event.getName() == null ? "" : event.getName(), box.left + px(6f),
                    box.top + paint.getTextSize() + px(2f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private Event eventAt(float x, float y) {
        for (int i = events.size() - 1; i >= 0; i--) {
            layout(events.get(i), box);
            if (box.contains(x, y)) {
                return events.get(i);
            }
        }
        return null;
    }

    /** Told when an event's box is tapped. */
    public interface EventClickedListener {
        void onEventClicked(Event event);
    }
}
