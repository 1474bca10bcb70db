/*
 * Shows meeting types as a single-choice list of checkable rows. Each row shows the type name and
 * is checked only when its position equals mIndex. A tap reports the position through itemClick,
 * stores it as mIndex, then rebinds every row so the old choice clears and the new one shows
 * checked.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import kotlinx.android.synthetic.main.row_meeting_type.view.*

/**
 * Meeting Type List Adapter
 * */
class MeetingTypeListAdapter(
    var mList: List<ApiResponseModels.MeetingTypeListResponse.Response.ObjMettingTypeLst>,
    var itemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<MeetingTypeListAdapter.MyHolder>() {
    var mOldDate = ""
    // -1 means no row is selected, since no adapter position is -1.
    var mIndex: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        var view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_meeting_type, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mList: ApiResponseModels.MeetingTypeListResponse.Response.ObjMettingTypeLst) {
            itemView.txtName.text = mList.mettingType
            itemView.txtName.isChecked = mIndex == adapterPosition
            itemView.txtName.setOnClickListener {
                // itemClick runs before mIndex is updated, so the callback still sees the previous
                // selection in mIndex.
                itemClick(adapterPosition)
                mIndex = adapterPosition
                notifyDataSetChanged()
            }
        }
    }
}
