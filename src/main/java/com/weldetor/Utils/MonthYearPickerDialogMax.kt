package com.weldetor.Utils

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

/**
 * Picks a month and a year, from January of minYear up to maxYear. In maxYear, type 1 offers the
 * months up to the current one and type 2 all twelve. OK hands the listener the year, the month
 * counted from 1 and day 0.
 */
class MonthYearPickerDialogMax : DialogFragment() {

    private var listener: DatePickerDialog.OnDateSetListener? = null
    private var maxYear = Calendar.getInstance().get(Calendar.YEAR)
    private var minYear = maxYear
    private var type = 1

    fun setListener(listener: DatePickerDialog.OnDateSetListener, maxYear: Int, minYear: Int, type: Int) {
        this.listener = listener
        this.maxYear = maxYear
        this.minYear = minYear
        this.type = type
    }

    /** The last month (1..12) that may be picked in the given year. */
    fun lastMonthOf(year: Int): Int =
        if (year == maxYear && type == 1) Calendar.getInstance().get(Calendar.MONTH) + 1 else 12

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val cal = Calendar.getInstance()
        val monthNames = DateFormatSymbols(Locale.US).shortMonths.copyOf(12)
        val monthPicker = NumberPicker(requireContext())
        val yearPicker = NumberPicker(requireContext())

        yearPicker.minValue = minYear
        yearPicker.maxValue = maxYear
        yearPicker.value = cal.get(Calendar.YEAR).coerceIn(minYear, maxYear)
        monthPicker.minValue = 1
        monthPicker.displayedValues = monthNames
        monthPicker.maxValue = lastMonthOf(yearPicker.value)
        monthPicker.value = (cal.get(Calendar.MONTH) + 1).coerceAtMost(monthPicker.maxValue)
        yearPicker.setOnValueChangedListener { _, _, year ->
            monthPicker.maxValue = lastMonthOf(year)
        }

        val layout = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            addView(monthPicker)
            addView(yearPicker)
        }
        return AlertDialog.Builder(requireContext())
            .setView(layout)
            .setPositiveButton("OK") { _, _ ->
                listener?.onDateSet(null, yearPicker.value, monthPicker.value, 0)
            }
            .setNegativeButton("Cancel") { _, _ -> dialog?.cancel() }
            .create()
    }
}
