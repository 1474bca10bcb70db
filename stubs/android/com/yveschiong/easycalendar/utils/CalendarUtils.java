// Stand-in for com.yveschiong.easycalendar.utils.CalendarUtils (easy-calendar, not served).
package com.yveschiong.easycalendar.utils;

import java.util.Calendar;

/** Calendar helpers. */
public final class CalendarUtils {
    private CalendarUtils() {
    }

    /** Today at 00:00:00.000. */
    public static Calendar createCalendar() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
