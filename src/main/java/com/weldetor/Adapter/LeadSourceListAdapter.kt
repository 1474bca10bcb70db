/*
 * Lists lead sources by name. Tapping a row's background passes that row's adapter position to
 * itemClick, and the caller maps the position back into the same mList it passed in.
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

import java.util.ArrayList

class LeadSourceListAdapter(
    val mList: ArrayList<ApiResponseModels.LeadSourceResponse.Response.ObjLst>,
    var itemClick: (Int) -> Unit,
) :
    RecyclerView.Adapter<LeadSourceListAdapter.MyHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.lead_source_item_raw, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The parameter named mList is a single entry and hides the adapter's list inside this
         * method.
         */
        fun bindData(mList: ApiResponseModels.LeadSourceResponse.Response.ObjLst) {
            itemView.findViewById<TextView>(R.id.txtLeadSourceName).text = mList.leadSource

            // The position is read at tap time, so it still matches mList after rows shift.
            itemView.findViewById<LinearLayout>(R.id.lnbackground).setOnClickListener {
                itemClick.invoke(adapterPosition)
            }
        }
    }
}
