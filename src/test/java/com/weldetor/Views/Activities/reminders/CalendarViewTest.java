package com.weldetor.Views.Activities.reminders;

import static com.weldetor.Views.Activities.reminders.RemindersTest.context;
import static com.weldetor.Views.Activities.reminders.RemindersTest.dayList;
import static com.weldetor.Views.Activities.reminders.RemindersTest.main;
import static com.weldetor.Views.Activities.reminders.RemindersTest.mine;
import static com.weldetor.Views.Activities.reminders.RemindersTest.names;
import static com.weldetor.Views.Activities.reminders.RemindersTest.reminders;
import static com.weldetor.Views.Activities.reminders.RemindersTest.str;
import static com.weldetor.Views.Activities.reminders.RemindersTest.text;
import static com.weldetor.Views.Activities.reminders.RemindersTest.today;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.launch;
import static com.weldetor.start.StartHarness.rows;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.belrara.plus.Views.Activities.CalendarViewActivity;
import com.google.gson.JsonObject;
import com.weldetor.R;
import com.weldetor.Utils.Utils;
import com.weldetor.Views.Activities.MainActivity;
import com.yveschiong.easycalendar.views.DayView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.text.SimpleDateFormat;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import sun.bob.mcalendarview.MCalendarView;

/**
 * The reminders' calendar (CalendarViewActivity; nothing in the app opens it): the month view
 * (MonthlyFragment2 with MCalendarView, loaded in the sandbox by SunBobRunner) lists the reminders
 * of the tapped day, the week view this week's, the day view today's.
 */
@RunWith(SunBobRunner.class)
public class CalendarViewTest {

    @Before
    public void setUp() throws Exception {
        server();
    }

    @Test
    public void theMonthWeekAndDayViewsShowTheStoredReminders() throws Exception {
        reminders(main());   // the reminders of the month, kept on the device
        CalendarViewActivity calendar = launch(CalendarViewActivity.class, new Intent(context(), CalendarViewActivity.class));
        MCalendarView month = calendar.findViewById(R.id.calendar);
        assertSame(CalendarViewActivity.class.getClassLoader(), month.getClass().getClassLoader());
        assertEquals("No Reminder on " + Utils.INSTANCE.getCurrentDate("dd-MM-yyyy"), text(calendar, R.id.txtNoReminderWeekly));

        int step = dayList().equals("Upcoming") ? 1 : -1;   // tomorrow, or on the month's last day yesterday
        Calendar seeded = Calendar.getInstance();
        seeded.add(Calendar.DAY_OF_MONTH, step);
        String day = Utils.INSTANCE.getCurrentDateExtendXDay("dd-MMM-yyyy", step);
        List<JsonObject> due = new ArrayList<>();
        for (JsonObject l : mine(dayList())) if (str(l, "reminderDateStr").startsWith(day)) due.add(l);
        assertTrue(due.size() > 0);
        tap(month, seeded);
        List<String> shown = new ArrayList<>();
        for (View row : rows(calendar.findViewById(R.id.rvEventMonthly))) shown.add(text(row, R.id.txtUserName));
        assertEquals(names(due), shown);

        shadowOf(calendar).clickMenuItem(R.id.action_week);
        idle();
        List<String> week = new ArrayList<>();
        Calendar d = Calendar.getInstance();
        d.setFirstDayOfWeek(Calendar.MONDAY);
        d.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        for (int i = 0; i < 7; i++, d.add(Calendar.DAY_OF_MONTH, 1)) {
            String on = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(d.getTime());
            for (String bucket : new String[]{"Past", "Today", "Upcoming"})
                for (JsonObject l : mine(bucket)) if (str(l, "reminderDateStr").startsWith(on)) week.add("#" + str(l, "leadID"));
        }
        List<String> rows = new ArrayList<>();
        for (String t : texts(calendar.findViewById(R.id.content_frame_calendar))) rows.add(t.replaceAll(".*(#\\d+).*", "$1"));
        if (week.isEmpty()) week.add("No data found");   // a Sunday the 1st, a Monday the last: the month's reminders fall in other weeks
        assertEquals(week.size(), rows.size());
        assertTrue(rows.containsAll(week));

        shadowOf(calendar).clickMenuItem(R.id.action_day);
        idle();
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.dayView).getVisibility());
        assertTrue(calendar.findViewById(R.id.dayView) instanceof DayView);
    }

    /** Two reminders for today: the day view shows each of them once. */
    @Test
    public void theDayViewShowsEachOfTodaysRemindersOnce() throws Exception {
        MainActivity main = main();
        // two of Ravi's reminders rescheduled to today on another device
        List<JsonObject> moved = mine(dayList()).subList(0, 2);
        moved.get(0).addProperty("reminderDateStr", Utils.INSTANCE.localToGMT(today() + " 10:00 AM"));
        moved.get(0).addProperty("followupReason", "Send quotation");
        moved.get(1).addProperty("reminderDateStr", Utils.INSTANCE.localToGMT(today() + " 03:00 PM"));
        moved.get(1).addProperty("followupReason", "Confirm the meeting");
        assertEquals(moved, mine("Today"));
        reminders(main);
        CalendarViewActivity calendar = launch(CalendarViewActivity.class, new Intent(context(), CalendarViewActivity.class));
        shadowOf(calendar).clickMenuItem(R.id.action_day);
        idle();
        List<String> shown = boxes(calendar.findViewById(R.id.dayView));
        shown.sort(null);
        assertEquals(Arrays.asList("Confirm the meeting", "Send quotation"), shown);
    }

    /** The labels of the event boxes the day view draws. */
    private static List<String> boxes(DayView day) {
        List<String> labels = new ArrayList<>();
        boolean[] inBox = {false};
        day.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                inBox[0] = true;
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (inBox[0]) labels.add(text);
                inBox[0] = false;
            }
        });
        return labels;
    }

    /** Taps the day's cell as a finger does (the month shown is the current one). */
    private static void tap(MCalendarView month, Calendar day) {
        month.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        month.layout(0, 0, 700, month.getMeasuredHeight());
        float density = month.getResources().getDisplayMetrics().density;
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = (first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + 7) % 7 + day.get(Calendar.DAY_OF_MONTH) - 1;
        float top = 80 * density;
        float x = 100 * (cell % 7) + 50;
        float y = top + (month.getHeight() - top) / 6f * (cell / 7 + 0.5f);
        long t = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
