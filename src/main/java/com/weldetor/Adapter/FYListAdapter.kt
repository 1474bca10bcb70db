/*
 * Lists financial years in rows inflated from block_list_item_raw and reports taps through
 * itemClick. The entry matching the current year gets a "(current)" suffix. addList swaps in a
 * whole new set of years instead of appending.
 */
package com.weldetor.Adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.Utils
import kotlinx.android.synthetic.main.block_list_item_raw.view.*

class FYListAdapter(val mList: ArrayList<ApiResponseModels.FYModel>, var itemClick: (position: Int) -> Unit)
    : RecyclerView.Adapter<FYListAdapter.MyHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MyHolder(
            inflater.inflate(
                R.layout.block_list_item_raw,
                parent,
                false
            )
        )
    }

    fun addList(mUpdateList: ArrayList<ApiResponseModels.FYModel>) {
        // Clearing before adding makes this a full replacement, which is why a full data-set
        // refresh is sent rather than a range insert.
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindData(mList: ApiResponseModels.FYModel) {

            with(itemView) {
                lytClickCity.setOnClickListener {
                    // adapterPosition is read at tap time, so it reflects the row's position at
                    // that moment rather than when it was bound.
                    itemClick(adapterPosition)
                }
                // Marks the current financial year, e.g. "FY 24-25"
                val fy=mList.fy.replace("FY ","")
                // The expected label is built from getCurrentDate("yy") and that number plus one,
                // so 24 gives "24-25". Only an exact match with fy, after its "FY " prefix is
                // removed, earns the suffix.
                if (fy==Utils.getCurrentDate("yy")+"-"+(Utils.getCurrentDate("yy").toInt()+1)) {
                    txtBlockName.text = mList.fy + " (current)"
                }
                else
                    txtBlockName.text = mList.fy
            }
        }
    }
}
