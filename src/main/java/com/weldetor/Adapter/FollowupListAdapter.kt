/*
 * Lists follow-up reasons as text rows, reusing the lead source row layout, and reports the tapped
 * row's position through itemClick. It keeps no selection state, so the caller looks the reason up
 * in mList by that position.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R

class FollowupListAdapter(val mList: ArrayList<ApiResponseModels.FollwupReasonListResponse.Response.ObjLst>, var itemClick: (Int) -> Unit) :
    RecyclerView.Adapter<FollowupListAdapter.MyHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.lead_source_item_raw, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList.get(position))
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mList: ApiResponseModels.FollwupReasonListResponse.Response.ObjLst) {
            // Each bind overwrites the text, so recycled rows never show a previous reason.
            itemView.findViewById<TextView>(R.id.txtLeadSourceName).text = mList.followUpReason

            itemView.findViewById<LinearLayout>(R.id.lnbackground).setOnClickListener {
                // adapterPosition is taken at tap time, giving the row's current index in mList.
                itemClick(adapterPosition)
            }

        }

    }
}
