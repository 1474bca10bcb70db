/*
 * Shows priority names as a single-choice list of radio rows. Tapping a row's background stores
 * its position in mSelectedPos, redraws every row so only that row's radio is checked, then passes
 * the position to itemClick. Callers read the choice with getSelectedPos and reset it with
 * clearList.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R

class PriorityLeadListAdapter(val mList: List<ApiResponseModels.OpenLeadPriportyListResponse.Response.ObjLst>,var itemClick: (Int) -> Unit) :
        RecyclerView.Adapter<PriorityLeadListAdapter.MyHolder>() {
    /**
     * -1 means nothing is chosen; no row position equals -1, so every radio binds unchecked.
     */
    var mSelectedPos = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_employee_raw_pri, parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun getSelectedPos(): Int {
        return mSelectedPos
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.itemView.findViewById<RadioButton>(R.id.checkBox).isChecked = mSelectedPos == position
        holder.itemView.findViewById<TextView>(R.id.txtLeadSourceName).text = mList[position].priorityName
        holder.itemView.findViewById<LinearLayout>(R.id.lnbackground).setOnClickListener {
            mSelectedPos = position
            // A full refresh is needed so the row that was checked before is rebound and
            // unchecked, not only the tapped one.
            notifyDataSetChanged()
            itemClick(position)
        }
    }

    fun clearList() {
        mSelectedPos = -1
        notifyDataSetChanged()
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
