/*
 * Shows a scrolling list of DotsView entries, each row inflated from item_dots_raw and filled with
 * the entry's title and count. More entries can be appended later with addList without rebinding
 * the rows already on screen.
 */
package com.weldetor.Adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import kotlinx.android.synthetic.main.item_dots_raw.view.*

class DotsViewsAdapter(var mList: ArrayList<ApiResponseModels.DotsView>, var itemClick: (position: Int) -> Unit)
    : RecyclerView.Adapter<DotsViewsAdapter.MyHolder>() {
    var mOldDate:String=""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MyHolder(inflater.inflate(R.layout.item_dots_raw, parent, false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // Binding reads mList directly by position, so mList must stay in step with the
        // notifications that addList sends.
        holder.bindData(mList[position])
    }

    fun addList(mObj: ArrayList<ApiResponseModels.DotsView>) {
        val position = mList.size
        mList.addAll(mObj)
        // Only the appended range is announced, starting at the old size: with 5 existing entries
        // and 3 new ones, positions 5 through 7 are reported as inserted.
        notifyItemRangeInserted(position, mList.size - position)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindData(mListItem: ApiResponseModels.DotsView) {
            itemView.txtTitle.text = mListItem.title
            itemView.txtCount.text = mListItem.count
        }
    }
}
