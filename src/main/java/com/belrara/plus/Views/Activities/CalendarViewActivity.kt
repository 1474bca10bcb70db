/*
 * Hosts a calendar screen that switches between month, week and day fragments picked from the
 * options menu. onCreate creates the SQLite helper, sets up the toolbar with an up arrow that
 * closes the screen, and stores today's date string. It shows the monthly fragment only on a fresh
 * start. Each menu choice builds a new fragment, stores it in `fragment` and passes it to
 * loadFragmentCalendar.
 */
package com.belrara.plus.Views.Activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.desai.vatsal.mydynamiccalendar.EventModel
import com.weldetor.R
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.calendar.fragment.DayViewFragment
import com.weldetor.Views.Activities.calendar.fragment.MonthlyFragment2
import com.weldetor.Views.Activities.calendar.fragment.WeeklyFragment
import com.weldetor.Views.Base.BaseActivity

class CalendarViewActivity : BaseActivity() {

    /**
     * Holds the fragment last passed to loadFragmentCalendar and is replaced on every menu choice.
     * After recreation it stays null, because onCreate assigns it only when savedInstanceState is
     * null.
     */
    var fragment: Fragment? = null

    var mCurentDate = ""
    var flag = true
    lateinit var mEventList: ArrayList<EventModel>
    lateinit var mSqliteDb: SqliteDb

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar_view)

        mSqliteDb = SqliteDb(this)

        setSupportActionBar(findViewById(R.id.toolbar))
        mEventList = ArrayList()
        // Formatted with the dd-MM-yyyy pattern, so the day comes first and the parts are
        // separated by dashes.
        mCurentDate = Utils.getCurrentDate("dd-MM-yyyy")

        supportActionBar?.let {
            it.setTitle("Calendar")
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

        // Only on a fresh start, so a recreated activity keeps the fragment the FragmentManager
        // restores instead of being reset to the month view.
        if (savedInstanceState == null) {
            fragment = MonthlyFragment2()
            loadFragmentCalendar(fragment)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each view id builds a fresh fragment instance, so switching away and back drops the
        // earlier fragment's state. Returning true marks the item as handled, and unknown ids go
        // to the superclass.
        return when (item.itemId) {
            R.id.action_month -> {
                fragment = MonthlyFragment2()
                loadFragmentCalendar(fragment)
                true
            }
            R.id.action_week -> {
                fragment = WeeklyFragment()
                loadFragmentCalendar(fragment)
                true
            }
            R.id.action_day -> {
                fragment = DayViewFragment()
                loadFragmentCalendar(fragment)
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }



    private fun showMonthView(){

    }

    private fun showWeekView(){

    }

    private fun showDayView(){

    }


}
