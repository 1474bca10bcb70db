/*
 * Shows virtual offices, each row with a name, a member count and a date string, and taps report
 * the row's adapter position to itemClick. addList appends a batch to the existing list and
 * announces only the new range, so rows already on screen are not rebound.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import kotlinx.android.synthetic.main.item_virtual_office_raw.view.*

class VirtualOfficeListAdapter(
    var mList: ArrayList<ApiResponseModels.AttendanceVirtualListOfflineResponse.Response.ObjLst>,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<VirtualOfficeListAdapter.MyHolder>() {

    var mOldDate = ""

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_virtual_office_raw, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MyHolder, p1: Int) {
        holder.bindData(mList.get(p1))
    }

    fun addList(mObj: ArrayList<ApiResponseModels.AttendanceVirtualListOfflineResponse.Response.ObjLst>) {
        // Captured before appending. With 10 existing rows and 5 new ones, this announces 5 items
        // inserted at position 10.
        val lastPos = mList.size
        mList.addAll(mObj)
        // The appended rows are announced as inserted; the second argument is the number added.
        notifyItemRangeInserted(lastPos, mList.size - lastPos)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each bind sets all three texts, so a recycled holder keeps nothing from the row it
         * showed before.
         */
        fun bindData(mListItem: ApiResponseModels.AttendanceVirtualListOfflineResponse.Response.ObjLst) {
            itemView.txtOfficeName.text = mListItem.virtualOfficeName
            itemView.txtOfficeMember.text = mListItem.employeeCount + " Team Member"
            itemView.txtDate.text = mListItem.strCdt


            itemView.lnbackground.setOnClickListener {
                itemClick.invoke(adapterPosition)
            }
        }
    }
}
