/*
 * Works as a single-selection list like the custom purpose adapter, but over PurposeModel items
 * drawn with the same row layout. mSelectedPos holds the tapped position or -1. A tap stores the
 * position, redraws and calls itemClick, and clearList resets the index to -1.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.ApiClient.ApiResponseModels.PurposeModel
import com.weldetor.R
import java.util.ArrayList

class SelectPurposeVirtualOfcListAdapter(
    val mList: ArrayList<PurposeModel>,
    var itemClick: (position: Int) -> Unit
) :
    RecyclerView.Adapter<SelectPurposeVirtualOfcListAdapter.MyHolder>() {
    var mSelectedPos = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_select_purpose_custom_raw, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun getSelectedPos() = mSelectedPos
    override fun onBindViewHolder(holder: MyHolder, position: Int) {


        holder.itemView.findViewById<TextView>(R.id.txtTitle).text = mList[position].getMItemName()


        holder.itemView.findViewById<LinearLayout>(R.id.lnbackground).setOnClickListener {


            // Set before itemClick runs, so getSelectedPos inside the callback already returns
            // this row.
            mSelectedPos = position;
            notifyDataSetChanged()
            itemClick.invoke(position)
        }
    }

    /**
     * Drops the selection back to -1 and redraws all rows, so callers see no choice until the next
     * tap.
     */
    fun clearList() {
        mSelectedPos = -1;
        notifyDataSetChanged()
    }


    /**
     * A null or empty id returns before the list is read.
     */
    fun selectedPos(id: String?) {


        if (id == null) {
            return
        }

        if (id.equals("", true)) {
            return
        }
        var size = mList.size


        for (i in 0..size - 1) {
        }


    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
