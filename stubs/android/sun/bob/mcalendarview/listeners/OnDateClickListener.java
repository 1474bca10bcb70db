// Stand-in for sun.bob.mcalendarview.listeners.OnDateClickListener (MCalendarView, not served).
package sun.bob.mcalendarview.listeners;

import android.view.View;

import sun.bob.mcalendarview.vo.DateData;

/** Told which date was tapped. */
public abstract class OnDateClickListener {
    public abstract void onDateClick(View view, DateData date);
}
