// Stand-in for com.desai.vatsal.mydynamiccalendar.GetEventListListener (MyDynamicCalendar, not served).
package com.desai.vatsal.mydynamiccalendar;

import java.util.ArrayList;

/** Receives the stored events. */
public interface GetEventListListener {
    void eventList(ArrayList<EventModel> eventList);
}
