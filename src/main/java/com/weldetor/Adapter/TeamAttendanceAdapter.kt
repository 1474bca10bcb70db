/*
 * Shows each team member's attendance record as a row in a RecyclerView. onCreateViewHolder
 * inflates the row layout, and bindData fills it from one list item: the name, check-in and
 * check-out times, status and salary day, plus a colour for the status and the background. The
 * list is held in mList and grows only through addList, which appends items and notifies the
 * inserted range. Row taps report the row's adapter position through the itemClick callback.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import java.text.DecimalFormat
import java.text.ParsePosition
import java.util.ArrayList

/**
 * mList is stored as the caller's own ArrayList, not a copy, so addList and the caller change the
 * same list.
 */
class TeamAttendanceAdapter(
    var mList: ArrayList<ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst>,
    var itemClick: (Int) -> Unit
) :
    RecyclerView.Adapter<TeamAttendanceAdapter.MyHolder>() {

    var mOldDate = ""

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): MyHolder {
        val  view = LayoutInflater.from(parent.context).inflate(R.layout.item_team_attendance_row, parent, false)
        return MyHolder(view)
    }
    override fun onBindViewHolder(holder: MyHolder, p1: Int) {
        holder.bindData(mList[p1])
    }
    /**
     * Appends after the current end; e.g. 10 existing rows plus 5 new ones notify an insert at
     * index 10 of count 5, and an empty mObj notifies a count of 0.
     */
    fun addList(mObj: ArrayList<ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst>) {
        val size = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(size,mList.size - size)
    }
    override fun getItemCount(): Int {
        return mList.size
    }

  /**
   * Inner so that the click listener can reach the adapter's itemClick.
   */
  inner  class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      fun bindData(mListItem: ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst) {
          itemView.findViewById<TextView>(R.id.txtDate).text = mListItem.employeeName
          // A null or empty check-in time shows "--" instead.
          if (mListItem.checkinTime != null && !mListItem.checkinTime.equals("",true)) {
              itemView.findViewById<TextView>(R.id.txtIn).text=mListItem.checkinTime
          } else {
              itemView.findViewById<TextView>(R.id.txtIn).text="--"
          }
          // Even positions (0, 2, …) get white and odd ones the lighter accent colour. Both
          // branches set a colour because a recycled holder keeps its old background otherwise.
          if (adapterPosition % 2 == 0) {
              itemView.findViewById<RelativeLayout>(R.id.rytMain).setBackgroundResource(R.color.colorWhite)
          } else {
              itemView.findViewById<RelativeLayout>(R.id.rytMain).setBackgroundResource(R.color.colorAccentLite111111)
          }
          if (mListItem.checkoutTime != null && !mListItem.checkoutTime.equals("",true)) {
              // The "" prefix turns the value into a String for the TextView.
              itemView.findViewById<TextView>(R.id.txtOut).text=""+mListItem.checkoutTime
          } else {
              itemView.findViewById<TextView>(R.id.txtOut).text="--"
          }
          // salaryDay is shown with at most two decimals; a non-numeric value is shown as it came.
          val formatter = DecimalFormat("##.##")
          itemView.findViewById<TextView>(R.id.txtStatus).text=mListItem.status
          // Parsing reads only the leading numeric part: "8.456" is shown as "8.46", "8" stays
          // "8", and "7.5 days" is shown as "7.5".
          itemView.findViewById<TextView>(R.id.txtSalaryDay).text=formatter.parse(mListItem.salaryDay, ParsePosition(0))?.let { formatter.format(it) } ?: mListItem.salaryDay
          // Matches the status ignoring case, in four groups: red, green, yellow and blue. A
          // status outside these groups gets no colour set here.
          if(mListItem.status.equals("Absent",true)) {
              itemView.findViewById<TextView>(R.id.txtStatus).setTextColor(itemView.context.resources.getColor(R.color.colorRed))
          } else if (mListItem.status.equals("Present",true) || mListItem.status.equals("Half Day",true)){
              itemView.findViewById<TextView>(R.id.txtStatus).setTextColor(itemView.context.resources.getColor(R.color.colorGreen))
          }else if (mListItem.status.equals("Leave",true) || mListItem.status.equals("Medical Leave",true) || mListItem.status.equals("Casual Leave",true)){
              itemView.findViewById<TextView>(R.id.txtStatus).setTextColor(itemView.context.resources.getColor(R.color.colorYellow))
          }else if(mListItem.status.equals("Holiday",true) || mListItem.status.equals("Weekly Off",true)){
              itemView.findViewById<TextView>(R.id.txtStatus).setTextColor(itemView.context.resources.getColor(R.color.colorBlue))
          }
          // adapterPosition is read when the tap happens, not at bind time, so the callback gets
          // the row's current index.
          itemView.findViewById<CardView>(R.id.cardViewClick).setOnClickListener {
              itemClick(adapterPosition)
          }
      }
    }
}
