// Stand-in for sun.bob.mcalendarview.MarkStyle (MCalendarView, not served).
package sun.bob.mcalendarview;

/** How a marked date is drawn: a dot under the day, or (any other style) a filled circle behind it. */
public class MarkStyle {
    public static final int BACKGROUND = 1;
    public static final int DOT = 2;
    public static final int DEFAULT = 10;

    private final int style;
    private final int color;

    public MarkStyle(int style, int color) {
        this.style = style;
        this.color = color;
    }

    public int getStyle() {
        return style;
    }

    public int getColor() {
        return color;
    }
}
