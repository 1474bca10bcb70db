/*
 * Shows workflow tasks from a fixed list of WorkFLowList rows, one card for each, and reports the
 * tapped card's adapter position through itemClick. Each bind fills the card's text fields from
 * its row and works out the days between today and the due date. mList is a read-only List, and
 * the adapter has no method for changing its rows.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.R
import com.weldetor.Room.WorkFLowList
import com.weldetor.Utils.Utils

class WorkFlowListAdapter(val mList: List<WorkFLowList>, var itemClick: (Int) -> Unit)
    : RecyclerView.Adapter<WorkFlowListAdapter.MyHolder>(){


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_work_flow_list, parent, false)
        return MyHolder(v)
    }

    override fun getItemCount(): Int  = mList.size

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mList: WorkFLowList) {

            // Today's date is formatted as dd-MMM-yy and passed first, with strDueDt second.
            // Because this runs on every bind, the count follows the device date at bind time.
            val dayCount = Utils.getTwoDateDayDifference(Utils.getCurrentDate("dd-MMM-yy"), mList.strDueDt)

            itemView.findViewById<TextView>(R.id.txtName).text = mList.projectName
            itemView.findViewById<TextView>(R.id.txtTaskName).text = mList.taskTitle
            itemView.findViewById<TextView>(R.id.txtStatus).text = mList.taskStatus
            itemView.findViewById<TextView>(R.id.txtTaskDescription).text = mList.taskDescription
            // With dayCount 3, this reads "Due " then strDueDt then "(in 3 Day)", with no space
            // before the bracket.
            itemView.findViewById<TextView>(R.id.txtDueDate).text = "Due "+mList.strDueDt + "(in $dayCount Day)"
            itemView.findViewById<TextView>(R.id.txtPrority).text = mList.priority
            itemView.findViewById<TextView>(R.id.txtSource).text = mList.taskSource
            itemView.findViewById<TextView>(R.id.txtCreatedDate).text = "Create Date: " + mList.strCreateDt
            itemView.findViewById<TextView>(R.id.txtCreator).text = "Creator: " + mList.creatorName
            itemView.findViewById<TextView>(R.id.txtDoer).text = "Doer: " + mList.doerName

            itemView.findViewById<LinearLayout>(R.id.lytMain).setOnClickListener {
                // adapterPosition is read when the card is tapped, so it gives the card's current
                // position rather than its position at bind time.
                itemClick(adapterPosition)
            }

        }

    }


}
