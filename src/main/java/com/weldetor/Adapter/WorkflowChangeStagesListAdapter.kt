/*
 * Shows each CustomModel's name as a radio button and keeps one choice across the list. mIndex
 * holds the chosen position, and every bind checks only the row at that position. A click reports
 * the position to itemClick, stores it in mIndex, then rebinds every row so the old choice clears.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R

import java.util.ArrayList

class WorkflowChangeStagesListAdapter(val mList: ArrayList<ApiResponseModels.CustomModel>, var itemClick: (position: Int) -> Unit) :
    RecyclerView.Adapter<WorkflowChangeStagesListAdapter.MyHolder>() {
    /**
     * Starts at -1, which matches no bound row, so nothing is checked until the first click.
     */
    var mIndex = -1
    var flag = true
    companion object {
        var mHappyCode: Boolean = false
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.workflow_stages_item_raw, parent, false)
        )
    }
    override fun getItemCount() = mList.size
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mList: ApiResponseModels.CustomModel) {
            itemView.findViewById<RadioButton>(R.id.radioBtnStage).text = mList.mItemName
            // Set on every bind because holders are recycled, so a reused row would otherwise keep
            // the check state of the row it last showed.
            itemView.findViewById<RadioButton>(R.id.radioBtnStage).isChecked = mIndex == adapterPosition

            itemView.findViewById<RadioButton>(R.id.radioBtnStage).setOnClickListener {
                flag = false
                // Runs before mIndex is updated, so the callback still sees the previous choice in
                // mIndex. Example: with row 2 chosen, a click on row 5 calls itemClick(5), sets
                // mIndex to 5, and the full rebind unchecks row 2.
                itemClick(adapterPosition)
                mIndex = adapterPosition
                notifyDataSetChanged()
            }
        }
    }
}
