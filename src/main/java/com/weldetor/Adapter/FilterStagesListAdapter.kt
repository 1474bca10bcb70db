/*
 * Single-choice list of CRM stage filters drawn as radio buttons, one per CustomModel.
 * mSelectedPos holds the one checked row, or -1 for none; a tap, selectedPos matching an itemId,
 * or clearList changes it, and each change redraws all rows so the previously checked button
 * clears. Callers read the choice back with getSelectedPos.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R

class FilterStagesListAdapter(val mList: ArrayList<ApiResponseModels.CustomModel>, var itemClick: (Int) -> Unit) :
    RecyclerView.Adapter<FilterStagesListAdapter.MyHolder>() {

    /**
     * -1 matches no adapter position, so no button is checked.
     */
    var mSelectedPos = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.crm_stages_item_filter_raw, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList.get(position))
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mList: ApiResponseModels.CustomModel) {

            itemView.findViewById<RadioButton>(R.id.radioBtnStage).text = mList.mItemName
            // The checked state is recomputed on every bind because a recycled holder would
            // otherwise keep an old check.
            itemView.findViewById<RadioButton>(R.id.radioBtnStage).isChecked = mSelectedPos == adapterPosition

            itemView.findViewById<RadioButton>(R.id.radioBtnStage).setOnClickListener {
                // itemClick runs before mSelectedPos is updated, so a callback calling
                // getSelectedPos still sees the previous choice.
                itemClick(adapterPosition)
                mSelectedPos = adapterPosition
                // A full redraw is needed because the previously checked row can be anywhere in
                // the list.
                notifyDataSetChanged()
            }


        }
    }

    fun getSelectedPos(): Int {
        return mSelectedPos
    }

    fun clearList() {
        mSelectedPos = -1
        notifyDataSetChanged()
    }


    /**
     * Matching ignores case, so "abc" selects an itemId of "ABC"; the first match wins, and null,
     * empty or unmatched ids leave the selection as it was.
     */
    fun selectedPos(id: String?) {

        if (id == null) return
        if (id.equals("", true)) return

        for (i in 0 until mList.size) {
            if (id.equals(mList.get(i).itemId, true)) {
                mSelectedPos = i
                notifyDataSetChanged()
                break
            }
        }
    }
}
