/*
 * Shows work flow task records in a RecyclerView, one inflated item_work_flow_new_list row per
 * entry of mList. onBindViewHolder hands each record to MyHolder.bindData, which fills the row's
 * text views and sends row clicks to itemClick with the row's current position. addList appends
 * more records to the same list and reports only the newly inserted range, so existing rows are
 * not rebound.
 */
package com.weldetor.Views.Activities.workFlow.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.Utils

/**
 * mList is the backing list and is not copied, so addList also grows the list instance the caller
 * passed in; the Int given to itemClick is an index into this list.
 */
class WorkFlowListNewAdapter(
    val mList: ArrayList<ApiResponseModels.WorkFLowAllTAskRespose.Response.ObjLst>,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<WorkFlowListNewAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_work_flow_new_list, parent, false)
        return MyHolder(view)
    }

    fun addList(mObj: ArrayList<ApiResponseModels.WorkFLowAllTAskRespose.Response.ObjLst>) {
        var start = mList.size
        mList.addAll(mObj)
        // Items from start onward are new, so they are reported as an inserted range beginning at
        // the old size.
        notifyItemRangeInserted(start, mList.size - start)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }


    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mList: ApiResponseModels.WorkFLowAllTAskRespose.Response.ObjLst) {
            // Day count is computed by Utils from today's date, formatted as dd-MMM-yy, and the
            // record's strDueDt string, then shown in the due line below.
            val dayDifference = Utils.getTwoDateDayDifference(Utils.getCurrentDate("dd-MMM-yy"), mList.strDueDt)

            itemView.findViewById<TextView>(R.id.txtName).text = mList.projectName
            itemView.findViewById<TextView>(R.id.txtTaskName).text = mList.taskTitle
            itemView.findViewById<TextView>(R.id.txtStatus).text = mList.taskStatus
            itemView.findViewById<TextView>(R.id.txtTaskDescription).text = mList.taskDescription
            // The due date is followed directly by the bracket with no space, so a day count of 3
            // ends the text with "(in 3 Days)".
            itemView.findViewById<TextView>(R.id.txtDueDate).text = "Due "+mList.strDueDt+"(in "+dayDifference +" Days)"
            itemView.findViewById<TextView>(R.id.txtPrority).text = mList.priority
            itemView.findViewById<TextView>(R.id.txtSource).text = mList.taskSource
            itemView.findViewById<TextView>(R.id.txtCreatedDate).text = "Create Date: ${mList.strCreateDtTime}"
            itemView.findViewById<TextView>(R.id.txtCreator).text = "Creator: ${mList.creatorName}"
            itemView.findViewById<TextView>(R.id.txtDoer).text = "Doer: ${mList.doerName}"

            // adapterPosition is read when the click happens rather than captured at bind time, so
            // rows shifted by later inserts still report their current index.
            itemView.findViewById<LinearLayout>(R.id.lytMain).setOnClickListener {
                itemClick(adapterPosition)
            }

        }

    } // end of MyHolder class
}
