/*
 * Shows leave types as a list where only one row can be picked, like a radio group. mPosition
 * remembers the tapped row. Each bind checks a row's radio button only when that row's position
 * equals mPosition. A tap stores the new position, reports it through itemClick, then rebinds
 * every row so the old choice clears. addList swaps the contents in place, and each row shows its
 * 1-based index, name, group name and, for paid leave only, a balance.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.ApiClient.ApiResponseModels.LeaveTypesListReponse
import com.weldetor.R
import kotlinx.android.synthetic.main.item_leave_type.view.*

class LeaveTypeAdapter(val mList: ArrayList<LeaveTypesListReponse.Response.ObjLst>, var itemClick: (Int) -> Unit) :
    RecyclerView.Adapter<LeaveTypeAdapter.MyHolder>() {

    // -1 means no row is chosen yet, so every radio button starts unchecked.
    var mPosition: Int = -1

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        fun bindData(mList: LeaveTypesListReponse.Response.ObjLst) {
            if (adapterPosition == mPosition) {
                itemView.rbtnSelect.isChecked = true
            } else {

                itemView.rbtnSelect.isChecked = false
            }
            // The serial is 1-based: position 0 shows "1".
            itemView.txtItemSrNo.text = (adapterPosition + 1).toString()
            // A missing name or group name shows "--" instead of leaving the previous row's text
            // on a recycled view.
            if (mList.attandanceName != null) {

                itemView.txtLeadSourceName.text = mList.attandanceName?.toString()
            } else {
                itemView.txtLeadSourceName.text = "--"
            }
            if (mList?.underAttandanceGroupName != null) {

                itemView.txtParentName.text = mList.underAttandanceGroupName?.toString()
            } else {
                itemView.txtParentName.text = "--"
            }

            // The balance shows only when it is non-null and the group name is exactly "Paid
            // Leave". Otherwise GONE removes the view from the layout, not just from sight.
            if (mList.leaveBalance != null && mList.underAttandanceGroupName=="Paid Leave") {
                itemView.txtBalance.visibility = View.VISIBLE
                itemView.txtBalance.text = "Balance " + mList.leaveBalance
            } else {
                itemView.txtBalance.visibility = View.GONE
            }
            itemView.lnbackground.setOnClickListener {
                mPosition = adapterPosition
                itemClick(adapterPosition)
                // A full refresh is needed so the row that was checked before is rebound and
                // unchecked.
                notifyDataSetChanged()
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_leave_type, parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    // mPosition is not reset here, so after a swap the same index stays checked.
    fun addList(mUpdateList: ArrayList<LeaveTypesListReponse.Response.ObjLst>) {
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        holder.bindData(mList[position])
    }


}
