/*
 * Shows lead-source statistics as rows of a name and a count, taken from the open-deal graph
 * response. The rows bind text only and set no click listeners.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R

import java.util.ArrayList

class LeadSourceStatsListAdapter(
    val mList: ArrayList<ApiResponseModels.OpenDealGraphListResponse.Response.Objstg>,
    var itemClick: (Int) -> Unit,
) :
    RecyclerView.Adapter<LeadSourceStatsListAdapter.MyHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.lead_source_stats_item_raw, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mList: ApiResponseModels.OpenDealGraphListResponse.Response.Objstg) {
            // A null field skips its assignment, so a recycled row keeps the previous entry's text
            // for that field.
            if(mList.name!= null)
                itemView.findViewById<TextView>(R.id.txtName).text =mList.name

            if(mList.count!= null)
                // The count is assigned directly as text, with no number formatting.
                itemView.findViewById<TextView>(R.id.txtValue).text =mList.count
        }
    }
}
