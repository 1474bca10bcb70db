// Stand-in for com.yveschiong.easycalendar.models.CalendarRange (easy-calendar, not served).
package com.yveschiong.easycalendar.models;

import java.util.Calendar;

/** A time span from start to end. */
public class CalendarRange {
    private final Calendar start;
    private final Calendar end;

    public CalendarRange(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
    }

    public Calendar getStart() {
        return start;
    }

    public Calendar getEnd() {
        return end;
    }
}
