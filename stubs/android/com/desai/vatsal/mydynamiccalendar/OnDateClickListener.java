// Stand-in for com.desai.vatsal.mydynamiccalendar.OnDateClickListener (MyDynamicCalendar, not served).
package com.desai.vatsal.mydynamiccalendar;

import java.util.Date;

/** Told which date was tapped or long-pressed (the date at 00:00). */
public interface OnDateClickListener {
    void onClick(Date date);

    void onLongClick(Date date);
}
