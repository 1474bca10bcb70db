package com.weldetor.Views.Activities.workFlow

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Picks a custom reminder date and then its time, starting from mDate ("dd-MMM-yyyy", not before
 * today), and hands back "dd-MMM-yyyy hh:mm a", the shape of the reminder presets.
 */
class CustomDatePickerDialogBuilder(
    private val context: Context,
    private val themeResId: Int = 0,
    private val mDate: String
) {
    interface OnDateSelectedListener {
        fun onDateSelected(date: String)
    }

    interface OnCancelListener {
        fun onCancel()
    }

    private var title: String = ""
    private var dateListener: OnDateSelectedListener? = null
    private var cancelListener: OnCancelListener? = null

    fun setTitle(title: String): CustomDatePickerDialogBuilder {
        this.title = title
        return this
    }

    fun setOnDateSelectedListener(listener: OnDateSelectedListener): CustomDatePickerDialogBuilder {
        dateListener = listener
        return this
    }

    fun setOnCancelListener(listener: OnCancelListener): CustomDatePickerDialogBuilder {
        cancelListener = listener
        return this
    }

    fun show() {
        val c = Calendar.getInstance()
        try {
            c.time = SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(mDate)!!
        } catch (e: Exception) {
        }
        val picker = DatePickerDialog(context, themeResId, { _, year, month, dayOfMonth ->
            c.set(year, month, dayOfMonth)
            TimePickerDialog(context, themeResId, { _, hourOfDay, minute ->
                c.set(Calendar.HOUR_OF_DAY, hourOfDay)
                c.set(Calendar.MINUTE, minute)
                dateListener?.onDateSelected(SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US).format(c.time))
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).apply {
                setOnCancelListener { cancelListener?.onCancel() }
            }.show()
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        picker.setTitle(title)
        picker.datePicker.minDate = Calendar.getInstance().timeInMillis - 1000
        picker.setOnCancelListener { cancelListener?.onCancel() }
        picker.show()
    }
}
