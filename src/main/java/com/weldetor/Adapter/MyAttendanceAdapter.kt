/*
 * Renders attendance records as striped rows with date, check-in and check-out times, a status
 * coloured by its kind and a salary-day figure. Leave rows show an extra paid-day figure. Tapping
 * a card reports its position through itemClick. addList appends a page and notifies only the new
 * range, so existing rows are not rebound.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import kotlinx.android.synthetic.main.item_my_attendance_row.view.*

import java.text.DecimalFormat
import java.text.ParsePosition

class MyAttendanceAdapter(
    var mList: ArrayList<ApiResponseModels.AttendanceListResponse.Response.ObjLst>,
    var itemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<MyAttendanceAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        var view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_my_attendance_row, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    fun addList(mObj: ArrayList<ApiResponseModels.AttendanceListResponse.Response.ObjLst>) {
        // The old size is the index of the first new row; with 10 rows and 5 appended, rows 10 to
        // 14 are announced.
        val position = mList.size
        mList.addAll(mObj)
        // The appended rows are announced as inserted; the second argument is the number added.
        notifyItemRangeInserted(position, mList.size - position)

    }
    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: ApiResponseModels.AttendanceListResponse.Response.ObjLst) {
            if (mListItem.attendanceDt != null) {
                itemView.txtDate.text = mListItem.attendanceDt
            } else {
                itemView.txtDate.text = ""
            }

            // Even positions are white and odd positions use the light accent, so the first row
            // (position 0) is white.
            if (adapterPosition % 2 == 0) {
                itemView.rytMain.setBackgroundResource(R.color.colorWhite)
            } else {
                itemView.rytMain.setBackgroundResource(R.color.colorAccentLite111111)
            }

            // A missing check-in or check-out shows "--", while a missing date shows blank.
            if (mListItem.checkIn != null) {
                itemView.txtIn.text = mListItem.checkIn
            } else {
                itemView.txtIn.text = "--"
            }

            if (mListItem.checkOut != null) {
                itemView.txtOut.text = mListItem.checkOut
            } else {
                itemView.txtOut.text = "--"
            }
            itemView.txtStatus.text = mListItem.strStatus
            // Pattern "##.##" is only used to parse the day strings into numbers, so "1.50" shows
            // as "1.5" and "2.0" as "2"; text that is not a number is shown as it came.
            val decim = DecimalFormat("##.##")
            // These comparisons ignore case; a status outside these groups keeps whatever text
            // colour the view already has.
            if (mListItem.strStatus.equals("Absent", true)) {
                itemView.txtStatus.setTextColor(itemView.context.resources.getColor(R.color.colorRed))
            } else if (mListItem.strStatus.equals("Present", true) || mListItem.strStatus.equals("Half Day", true)) {
                itemView.txtStatus.setTextColor(itemView.context.resources.getColor(R.color.colorGreen))
            } else if (mListItem.strStatus.equals("Leave", true) ||
                mListItem.strStatus.equals("Medical Leave", true) ||
                mListItem.strStatus.equals("Casual Leave", true)
            ) {
                itemView.txtStatus.setTextColor(itemView.context.resources.getColor(R.color.colorYellow))
            } else if (mListItem.strStatus.equals("Holiday", true) || mListItem.strStatus.equals("Weekly Off", true)) {
                itemView.txtStatus.setTextColor(itemView.context.resources.getColor(R.color.colorBlue))
            }
            // This test is case-sensitive, unlike the colour checks. It catches "Leave", "Medical
            // Leave" and "Casual Leave". For example, actualDay "1.00" and paidDay "0.50" show as
            // "1+" and "0.5".
            if (mListItem.strStatus.contains("Leave")) {
                itemView.txtSalaryDay2.visibility = View.VISIBLE;

                // parse with a ParsePosition returns null instead of throwing, which is what lets
                // ?: fall back to the raw text.
                itemView.txtSalaryDay.text = "${decim.parse(mListItem.actualDay, ParsePosition(0)) ?: mListItem.actualDay}" + "+"
                itemView.txtSalaryDay2.text = "${decim.parse(mListItem.paidDay, ParsePosition(0)) ?: mListItem.paidDay}"
            } else {
                itemView.txtSalaryDay2.visibility = View.GONE;
                itemView.txtSalaryDay.text = "${decim.parse(mListItem.salaryDay, ParsePosition(0)) ?: mListItem.salaryDay}"
            }
            // adapterPosition is read when the card is tapped, not when it is bound, so the
            // reported index follows later insertions.
            itemView.cardViewClick.setOnClickListener {
                itemClick(adapterPosition)
            }
        }
    }
}
