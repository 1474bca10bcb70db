package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.desai.vatsal.mydynamiccalendar.EventModel
import com.weldetor.R

/**
 * Reminders of one calendar day. MonthlyFragment packs each event name as
 * "dealID,dealValue,type,source,remarks,assignee,stage,time,am/pm"; a row shows those parts and
 * a click hands the row's position back.
 */
class CalendarListAdapter(var mList: ArrayList<EventModel>, val itemClick: (Int) -> Unit) :
    RecyclerView.Adapter<CalendarListAdapter.MyHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MyHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_calendar_event, viewGroup, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(myHolder: MyHolder, i: Int) {
        val mString = mList[i].strName.split(",")
        fun part(index: Int) = if (index < mString.size) mString[index] else ""
        myHolder.itemView.findViewById<TextView>(R.id.txtEventTitle).text = part(2) + " #" + part(0)
        myHolder.itemView.findViewById<TextView>(R.id.txtEventTime).text = part(7) + " " + part(8)
        myHolder.itemView.findViewById<TextView>(R.id.txtEventDetail).text = part(4)
        myHolder.itemView.setOnClickListener { itemClick(i) }
    }

    override fun getItemCount(): Int = mList.size

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
