/*
 * Lists agents by name and account group and lets the user choose one at a time. Tapping a row
 * records its position, redraws every row so that only that row's checkbox stays ticked, and then
 * passes the position to itemClick. clearList removes the choice, and addList appends more agents.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import kotlinx.android.synthetic.main.item_employee_raw.view.*

class EmployeeListAdapter(val mList: ArrayList<ApiResponseModels.EmplistAssignPipelineResponse.Response.ObjAssignPipelineToAgentLst>,
                          var itemClick: (position: Int) -> Unit) : RecyclerView.Adapter<EmployeeListAdapter.MyHolder>() {

    // -1 means no row is chosen, because it is never a valid adapter position.
    var mSelectedPos: Int = -1

    val selectedPos: Int get() = mSelectedPos

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MyHolder(inflater.inflate(R.layout.item_employee_raw, parent, false))
    }

    fun addList(mUpdateList: List<ApiResponseModels.EmplistAssignPipelineResponse.Response.ObjAssignPipelineToAgentLst>) {
        val sourcePosition = mList.size
        mList.addAll(mUpdateList)
        notifyItemRangeInserted(sourcePosition, mList.size - sourcePosition)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {


        // The checkbox is set on every bind, including to false, because a recycled holder keeps
        // the checkbox state of the row it showed before.
        holder.itemView.checkBox.isChecked = mSelectedPos == position
        holder.itemView.txtLeadSourceName.text=mList[position].agentName
        holder.itemView.txtEmpDesignation.text=mList[position].accountGroup
        holder.itemView.lnbackground.setOnClickListener {
            mSelectedPos = position
            // A full refresh is needed to untick the previously chosen row, since its old position
            // is not kept anywhere else.
            notifyDataSetChanged()
            itemClick(position)
        }
    }


    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    fun clearList() {
        mSelectedPos = -1
        notifyDataSetChanged()
    }
}
