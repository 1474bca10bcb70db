// Stand-in for com.desai.vatsal.mydynamiccalendar.EventModel (MyDynamicCalendar, not served).
package com.desai.vatsal.mydynamiccalendar;

/** An event: date "dd-MM-yyyy", start and end time, name. */
public class EventModel {
    private final String strDate;
    private final String strStartTime;
    private final String strEndTime;
    private final String strName;

    public EventModel(String strDate, String strStartTime, String strEndTime, String strName) {
        this.strDate = strDate;
        this.strStartTime = strStartTime;
        this.strEndTime = strEndTime;
        this.strName = strName;
    }

    public String getStrDate() {
        return strDate;
    }

    public String getStrStartTime() {
        return strStartTime;
    }

    public String getStrEndTime() {
        return strEndTime;
    }

    public String getStrName() {
        return strName;
    }
}
