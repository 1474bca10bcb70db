// Stand-in for sun.bob.mcalendarview.vo.DateData (MCalendarView, not served).
package sun.bob.mcalendarview.vo;

import java.util.Locale;

import sun.bob.mcalendarview.MarkStyle;

/** A calendar date (month 1-12) and how it is marked. */
public class DateData {
    private final int year;
    private final int month;
    private final int day;
    private MarkStyle markStyle;

    public DateData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public DateData setMarkStyle(MarkStyle markStyle) {
        this.markStyle = markStyle;
        return this;
    }

    public MarkStyle getMarkStyle() {
        return markStyle;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Two digits, e.g. "05". */
    public String getDayString() {
        return String.format(Locale.US, "%02d", day);
    }

    /** Two digits, e.g. "03". */
    public String getMonthString() {
        return String.format(Locale.US, "%02d", month);
    }

    boolean sameDay(int y, int m, int d) {
        return year == y && month == m && day == d;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DateData && ((DateData) o).sameDay(year, month, day);
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }
}
