/*
 * Works like the lead priority list, a radio list with one choice at a time, but over a mutable
 * list of CustomModel. addList can swap in new contents, and selectedPos can preselect a row by
 * its itemId. Selection lives only in mSelectedPos, which onBindViewHolder compares with each
 * position to check the radio.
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
import com.weldetor.Utils.AppLog

class PriorityListAdapter(val mList: ArrayList<ApiResponseModels.CustomModel>,var itemClick: (Int) -> Unit) : RecyclerView.Adapter<PriorityListAdapter.MyHolder>() {
    var mSelectedPos = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_employee_raw_pri, parent, false))
    }

    /**
     * Replaces the contents in place, so mList stays the same object passed to the constructor.
     * mSelectedPos is not changed here; call clearList to drop the old choice.
     */
    fun addList(mUpdateList: ArrayList<ApiResponseModels.CustomModel>) {
        AppLog.printLog(mUpdateList.size)
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun getSelectedPos(): Int {
        return mSelectedPos
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.itemView.findViewById<RadioButton>(R.id.checkBox).isChecked = mSelectedPos == position
        holder.itemView.findViewById<TextView>(R.id.txtLeadSourceName).text = mList[position].mItemName
        holder.itemView.findViewById<LinearLayout>(R.id.lnbackground).setOnClickListener {
            // The position captured at bind time is the one reported; the full refresh rebinds
            // every row, which also renews each listener.
            mSelectedPos = position
            notifyDataSetChanged()
            itemClick(position)
        }
    }

    fun clearList() {
        mSelectedPos = -1
        notifyDataSetChanged()
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Picks the first row whose itemId equals id, ignoring case, and stops there. For example,
     * with ids "A1" and "a1" and id "A1", row 0 is chosen. A null or empty id, or no match, leaves
     * mSelectedPos as it was and triggers no refresh.
     */
    fun selectedPos(id: String?) {
        if (id == null) return
        if (id.equals("", true)) return
        for (i in mList.indices) {
            if (id.equals(mList[i].itemId, true)) {
                mSelectedPos = i
                notifyDataSetChanged()
                break
            }
        }

    }
}
