package com.weldetor.Utils

import android.app.AlarmManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The date, input and format rules of Utils that reminders, leave and attendance rest on. */
@RunWith(RobolectricTestRunner::class)
class UtilsRulesTest {

    private fun dayFromToday(days: Int): String {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_MONTH, days)
        return SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(cal.time)
    }

    @Test
    fun aDateIsPastSameOrFutureAgainstToday() {
        assertEquals("Past", Utils.isValidDate("dd-MMM-yyyy", dayFromToday(-1)))
        assertEquals("Same", Utils.isValidDate("dd-MMM-yyyy", dayFromToday(0)))
        assertEquals("Future", Utils.isValidDate("dd-MMM-yyyy", dayFromToday(2)))
        // notes tell tomorrow apart from later days
        assertEquals("Tomorrow", Utils.isValidDateNotes("dd-MMM-yyyy", dayFromToday(1)))
        assertEquals("Future", Utils.isValidDateNotes("dd-MMM-yyyy", dayFromToday(2)))
        // days from the first date to the second, across a month end
        assertEquals(9, Utils.getTwoDateDayDifference("25-Feb-24", "05-Mar-24"))
    }

    @Test
    fun emailsAndPasswordsAreChecked() {
        assertTrue(Utils.isEmailValid("sales.team@weldetor.co.in"))
        assertFalse(Utils.isEmailValid("sales.team@weldetor"))
        assertFalse(Utils.isEmailValid("sales team@weldetor.com"))
        // a digit, a capital and a special character, no spaces
        assertTrue(Utils.isPasswordValid("Crm@2024"))
        assertFalse(Utils.isPasswordValid("crm2024"))
        assertFalse(Utils.isPasswordValid("Crm @2024"))
    }

    @Test
    fun datesAndAmountsAreFormatted() {
        assertEquals("2024-03-05", Utils.convertDateFormat("dd-MMM-yyyy", "yyyy-MM-dd", "05-Mar-2024"))
        assertEquals("Mar 22nd, 2024", Utils.convertDateFormatWithSuffix("dd-MM-yyyy", "22-03-2024"))
        assertEquals("Mar 12th, 2024", Utils.convertDateFormatWithSuffix("dd-MM-yyyy", "12-03-2024"))
        assertEquals("1.25", Utils.distanceInKmM(1250.0)!!.trim())
    }

    @Test
    fun aReminderSchedulesItsAlarmOnlyForAKnownRepeat() {
        val context: Context = RuntimeEnvironment.getApplication()
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val at = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US).parse("05-Mar-2030 10:30 AM")!!.time

        onSchedulAlarm(context, at, "Call back", "Ask for the quote", "Daily", "05-Mar-2030 10:30 AM", "7", "", "notes", "")
        val alarm = alarms.nextScheduledAlarm!!
        assertEquals(at, alarm.triggerAtTime)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals("Call back", fired.getStringExtra("remider_title"))
        assertEquals("05-Mar-2030", fired.getStringExtra("date"))

        onSchedulAlarm(context, at, "Call back", "", "Never", "05-Mar-2030 10:30 AM", "8", "", "notes", "")
        assertNull(alarms.nextScheduledAlarm)
    }
}
