// Stand-in for com.yveschiong.easycalendar.models.Event (easy-calendar, not served).
package com.yveschiong.easycalendar.models;

/** Something happening over a time span: shown by its name, carrying a description. */
public class Event {
    private final String name;
    private final String description;
    private final CalendarRange range;

    public Event(String name, String description, CalendarRange range) {
        this.name = name;
        this.description = description;
        this.range = range;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public CalendarRange getRange() {
        return range;
    }
}
