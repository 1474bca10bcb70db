/*
 * Shows attendance group names, each with a number, in a RecyclerView. The type value picks the
 * number: "1" shows count, and any other value shows salaryDays. All binding is done in
 * onBindViewHolder directly on holder.itemView, and MyHolder keeps no state. When type is "2", a
 * divider view appears on one row. The colour of the number follows the group name.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjStatusCountLst
import com.weldetor.R

class AttendanceStatsListAdapter(val mList: ArrayList<ObjStatusCountLst>,var type:String,
                                 var itemClick:(position:Int) ->Unit): RecyclerView.Adapter<AttendanceStatsListAdapter.MyHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, positionView: Int): MyHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_attendance_stats_count_raw, viewGroup,false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // Any exception thrown while setting the texts and the divider is caught and ignored, so
        // the row can be left partly bound.
        try{
            holder.itemView.findViewById<TextView>(R.id.txtAttenName).text = mList[position].attandanceGroupName
            if(type == "1")
            {
                // Prefixing "" turns the numeric value into display text.
                holder.itemView.findViewById<TextView>(R.id.txtCount).text = ""+mList[position].count
            }else{
                holder.itemView.findViewById<TextView>(R.id.txtCount).text = ""+mList[position].salaryDays
            }
            if(type=="2")
            {
                // Shows the divider only on the second-to-last row: with 5 items, position 3
                // passes because 5 == 3 + 2.
                if(mList.size == position+2)
                {
                    holder.itemView.findViewById<View>(R.id.view).visibility = View.VISIBLE
                }else{
                    holder.itemView.findViewById<View>(R.id.view).visibility = View.GONE
                }
            }else{
                holder.itemView.findViewById<View>(R.id.view).visibility = View.GONE
            }
        }catch (e:Exception)
        {

        }

        holder.itemView.findViewById<LinearLayout>(R.id.lnbackground).setOnClickListener {
        }

        // Only these four exact names get a colour; any other name leaves the text colour
        // unchanged.
        when(mList[position].attandanceGroupName){
            "Absent" ->holder.itemView.findViewById<TextView>(R.id.txtCount).setTextColor(holder.itemView.context.resources.getColor(R.color.colorRed))
            "Present" ->holder.itemView.findViewById<TextView>(R.id.txtCount).setTextColor(holder.itemView.context.resources.getColor(R.color.colorGreen))
            "Leave" ->holder.itemView.findViewById<TextView>(R.id.txtCount).setTextColor(holder.itemView.context.resources.getColor(R.color.colorYellow))
            "Holiday" ->holder.itemView.findViewById<TextView>(R.id.txtCount).setTextColor(holder.itemView.context.resources.getColor(R.color.colorBlue))
        }
    }

    inner class MyHolder(itemView: View) :RecyclerView.ViewHolder(itemView) {



    }
}
