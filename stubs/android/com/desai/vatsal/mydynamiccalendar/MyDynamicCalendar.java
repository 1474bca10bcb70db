// Stand-in for com.desai.vatsal.mydynamiccalendar.MyDynamicCalendar (MyDynamicCalendar, not served).
package com.desai.vatsal.mydynamiccalendar;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A month calendar with events. The events are kept for the whole process (the library keeps them
 * in its own store, so they outlive the view: hence deleteAllEvent before adding again). The month
 * view shows a header with arrows, the week days, 6 weeks of dates (days of the neighbouring months
 * in the "extra dates" colours, today and days with events in their own colours) and, below, the
 * events of the selected date.
 */
public class MyDynamicCalendar extends View {
    private static final List<EventModel> EVENTS = new ArrayList<>();
    private static final String DATE_PATTERN = "dd-MM-yyyy";

    private final Calendar shown = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private OnDateClickListener onDateClickListener;
    private boolean monthView = false;

    private int calendarBackgroundColor = Color.WHITE;
    private int headerBackgroundColor = Color.rgb(0x3f, 0x51, 0xb5);
    private int headerTextColor = Color.WHITE;
    private int nextPreviousIndicatorColor = Color.WHITE;
    private int weekDayLayoutBackgroundColor = Color.rgb(0xee, 0xee, 0xee);
    private int weekDayLayoutTextColor = Color.DKGRAY;
    private int extraDatesOfMonthBackgroundColor = Color.rgb(0xf5, 0xf5, 0xf5);
    private int extraDatesOfMonthTextColor = Color.LTGRAY;
    private int datesOfMonthBackgroundColor = Color.WHITE;
    private int datesOfMonthTextColor = Color.DKGRAY;
    private int currentDateBackgroundColor = Color.rgb(0xff, 0x98, 0x00);
    private int eventCellBackgroundColor = Color.rgb(0x3f, 0x51, 0xb5);
    private int eventCellTextColor = Color.WHITE;
    private int belowMonthEventTextColor = Color.BLACK;
    private int belowMonthEventDividerColor = Color.LTGRAY;
    private int holidayCellBackgroundColor = Color.RED;
    private int holidayCellTextColor = Color.WHITE;

    public MyDynamicCalendar(Context context) {
        this(context, null);
    }

    public MyDynamicCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        shown.set(Calendar.DAY_OF_MONTH, 1);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY(), false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                onTap(e.getX(), e.getY(), true);
            }
        });
    }

    public void showMonthView() {
        monthView = true;
        requestLayout();
        invalidate();
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        onDateClickListener = listener;
    }

    public void deleteAllEvent() {
        synchronized (EVENTS) {
            EVENTS.clear();
        }
        invalidate();
    }

    /** date is "dd-MM-yyyy". */
    public void addEvent(String date, String startTime, String endTime, String name) {
        synchronized (EVENTS) {
            EVENTS.add(new EventModel(date, startTime, endTime, name));
        }
        invalidate();
    }

    public void getEventList(GetEventListListener listener) {
        ArrayList<EventModel> copy;
        synchronized (EVENTS) {
            copy = new ArrayList<>(EVENTS);
        }
        listener.eventList(copy);
    }

    public void setCalendarBackgroundColor(int color) {
        calendarBackgroundColor = color;
        invalidate();
    }

    public void setHeaderBackgroundColor(int color) {
        headerBackgroundColor = color;
        invalidate();
    }

    public void setHeaderTextColor(int color) {
        headerTextColor = color;
        invalidate();
    }

    public void setNextPreviousIndicatorColor(int color) {
        nextPreviousIndicatorColor = color;
        invalidate();
    }

    public void setWeekDayLayoutBackgroundColor(int color) {
        weekDayLayoutBackgroundColor = color;
        invalidate();
    }

    public void setWeekDayLayoutTextColor(int color) {
        weekDayLayoutTextColor = color;
        invalidate();
    }

    public void setExtraDatesOfMonthBackgroundColor(int color) {
        extraDatesOfMonthBackgroundColor = color;
        invalidate();
    }

    public void setExtraDatesOfMonthTextColor(int color) {
        extraDatesOfMonthTextColor = color;
        invalidate();
    }

    public void setDatesOfMonthBackgroundColor(int color) {
        datesOfMonthBackgroundColor = color;
        invalidate();
    }

    public void setDatesOfMonthTextColor(int color) {
        datesOfMonthTextColor = color;
        invalidate();
    }

    public void setCurrentDateBackgroundColor(int color) {
        currentDateBackgroundColor = color;
        invalidate();
    }

    public void setEventCellBackgroundColor(int color) {
        eventCellBackgroundColor = color;
        invalidate();
    }

    public void setEventCellTextColor(int color) {
        eventCellTextColor = color;
        invalidate();
    }

    public void setBelowMonthEventTextColor(int color) {
        belowMonthEventTextColor = color;
        invalidate();
    }

    public void setBelowMonthEventDividerColor(int color) {
        belowMonthEventDividerColor = color;
        invalidate();
    }

    /** Holidays are dates added as holidays; the app adds none, so these colours stay unseen. */
    public void setHolidayCellBackgroundColor(int color) {
        holidayCellBackgroundColor = color;
        invalidate();
    }

    public void setHolidayCellTextColor(int color) {
        holidayCellTextColor = color;
        invalidate();
    }

    private float px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float headerHeight() {
        return px(48f);
    }

    private float weekHeight() {
        return px(30f);
    }

    private float cellHeight() {
        return px(44f);
    }

    private float eventLineHeight() {
        return px(32f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = 0;
        if (monthView) {
            wanted = (int) (headerHeight() + weekHeight() + 6 * cellHeight()
                    + Math.max(1, eventsOn(selected).size()) * eventLineHeight());
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    private static String format(Calendar c) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(c.getTime());
    }

    private List<EventModel> eventsOn(Calendar day) {
        String key = format(day);
        List<EventModel> result = new ArrayList<>();
        synchronized (EVENTS) {
            for (EventModel e : EVENTS) {
                if (key.equals(e.getStrDate())) {
                    result.add(e);
                }
            }
        }
        return result;
    }

    /** The first date shown: the Sunday on or before the 1st of the shown month. */
    private Calendar firstCell() {
        Calendar c = (Calendar) shown.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        int offset = (c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + 7) % 7;
        c.add(Calendar.DAY_OF_MONTH, -offset);
        return c;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!monthView) {
            return;
        }
        float width = getWidth();
        float cellW = width / 7f;
        canvas.drawColor(calendarBackgroundColor);
        paint.setTextAlign(Paint.Align.CENTER);

        paint.setColor(headerBackgroundColor);
        canvas.drawRect(0, 0, width, headerHeight(), paint);
        paint.setTextSize(px(18f));
        float base = headerHeight() / 2f + paint.getTextSize() / 3f;
        paint.setColor(headerTextColor);
        canvas.drawText(new DateFormatSymbols(Locale.getDefault()).getMonths()[shown.get(Calendar.MONTH)]
                + " " + shown.get(Calendar.YEAR), width / 2f, base, paint);
        paint.setColor(nextPreviousIndicatorColor);
        canvas.drawText("<", cellW / 2f, base, paint);
        canvas.drawText(">", width - cellW / 2f, base, paint);

        float top = headerHeight();
        paint.setColor(weekDayLayoutBackgroundColor);
        canvas.drawRect(0, top, width, top + weekHeight(), paint);
        paint.setColor(weekDayLayoutTextColor);
        paint.setTextSize(px(13f));
        String[] days = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            canvas.drawText(days[Calendar.SUNDAY + i], cellW * i + cellW / 2f,
                    top + weekHeight() / 2f + paint.getTextSize() / 3f, paint);
        }

        top += weekHeight();
        Calendar day = firstCell();
        Calendar today = Calendar.getInstance();
        paint.setTextSize(px(15f));
        for (int cell = 0; cell < 42; cell++) {
            float left = cellW * (cell % 7);
            float cellTop = top + cellHeight() * (cell / 7);
            boolean inMonth = day.get(Calendar.MONTH) == shown.get(Calendar.MONTH);
            int background;
            int text;
            if (!inMonth) {
                background = extraDatesOfMonthBackgroundColor;
                text = extraDatesOfMonthTextColor;
            } else if (!eventsOn(day).isEmpty()) {
                background = eventCellBackgroundColor;
                text = eventCellTextColor;
            } else if (sameDay(day, today)) {
                background = currentDateBackgroundColor;
                text = datesOfMonthTextColor;
            } else {
                background = datesOfMonthBackgroundColor;
                text = datesOfMonthTextColor;
            }
            paint.setColor(background);
            canvas.drawRect(left + 1, cellTop + 1, left + cellW - 1, cellTop + cellHeight() - 1, paint);
            paint.setColor(text);
            canvas.drawText(Integer.toString(day.get(Calendar.DAY_OF_MONTH)), left + cellW / 2f,
                    cellTop + cellHeight() / 2f + paint.getTextSize() / 3f, paint);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }

        float y = top + 6 * cellHeight();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(px(14f));
        for (EventModel e : eventsOn(selected)) {
            paint.setColor(belowMonthEventTextColor);
            canvas.drawText(e.getStrStartTime() + "  " + e.getStrName(), px(12f),
                    y + eventLineHeight() / 2f + paint.getTextSize() / 3f, paint);
            y += eventLineHeight();
            paint.setColor(belowMonthEventDividerColor);
            canvas.drawLine(0, y, width, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void onTap(float x, float y, boolean longPress) {
        float cellW = getWidth() / 7f;
        if (y < headerHeight()) {
            if (!longPress && x < cellW) {
                shown.add(Calendar.MONTH, -1);
            } else if (!longPress && x > getWidth() - cellW) {
                shown.add(Calendar.MONTH, 1);
            }
            requestLayout();
            invalidate();
            return;
        }
        float top = headerHeight() + weekHeight();
        int row = (int) ((y - top) / cellHeight());
        if (y < top || row >= 6) {
            return;
        }
        Calendar day = firstCell();
        day.add(Calendar.DAY_OF_MONTH, row * 7 + (int) (x / cellW));
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        selected.setTimeInMillis(day.getTimeInMillis());
        requestLayout();
        invalidate();
        if (onDateClickListener != null) {
            if (longPress) {
                onDateClickListener.onLongClick(day.getTime());
            } else {
                onDateClickListener.onClick(day.getTime());
            }
        }
    }
}
