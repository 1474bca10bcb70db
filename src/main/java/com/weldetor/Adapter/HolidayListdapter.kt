/*
 * Shows a list of holidays with alternating row colours. Each row has the holiday name, the salary
 * day value and the date followed by the weekday in brackets. Rows are inflated through data
 * binding, and the weekday is worked out from the date string each time a row is bound.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.response.ObjLst
import com.weldetor.R
import com.weldetor.R.id as ViewIds
import com.weldetor.databinding.RowHolidayListBinding

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HolidayListdapter(var objLst: ArrayList<ObjLst>) : RecyclerView.Adapter<HolidayListdapter.ViewHolder>() {
    /**
     * Holds only the binding inflated most recently, because each onCreateViewHolder call
     * overwrites it.
     */
    lateinit var binding: RowHolidayListBinding

    /**
     * setViewCallback must be called before this is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: CurrentTask

    fun setViewCallback(callback: CurrentTask) {
        this.callback = callback
    }

    interface CurrentTask {
        fun onCurrentTask(taskId: String)
    }

    class ViewHolder(binding: RowHolidayListBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(position: Int) {}
    }


    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): ViewHolder {
        val layoutInflator = LayoutInflater.from(p0.context)
        binding = DataBindingUtil.inflate(layoutInflator, R.layout.row_holiday_list, p0, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            viewHolder.bindItem(position)
        // Even positions are white and odd ones use the light accent colour, so row 0 is white and
        // row 1 is tinted.
        if(position % 2== 0)
            viewHolder.itemView.findViewById<LinearLayout>(ViewIds.rytHoliday).setBackgroundResource(R.color.colorWhite)
        else
            viewHolder.itemView.findViewById<LinearLayout>(ViewIds.rytHoliday).setBackgroundResource(R.color.colorAccentLite111111)

        viewHolder.itemView.findViewById<TextView>(ViewIds.txtHolidayName).text="${objLst[position].holidayName}"
        viewHolder.itemView.findViewById<TextView>(ViewIds.txtHolidayDay).text="${objLst[position].salaryDay}"
        val date = objLst[position].holidayDate
        // The date must match "dd-MMM-yyyy" with an English month abbreviation, for example
        // two-digit day, "Jan", four-digit year. Otherwise parse throws ParseException.
        val df = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
        val documentDate: Date? = df.parse(date)
        // No Locale is given, so the weekday abbreviation follows the device's default locale,
        // while parsing above always uses Locale.US.
        val sdf = SimpleDateFormat("EEE") // the day of the week abbreviated
        val dayOfTheWeek = sdf.format(documentDate)
        viewHolder.itemView.findViewById<TextView>(ViewIds.txtDate).text=objLst[position].holidayDate + "(" + dayOfTheWeek+")"

    }

    override fun getItemCount(): Int {
        return if (objLst.size > 0) {
            objLst.size
        } else {
            0
        }
    }


}
