/*
 * Shows IVR contact groups as a fixed list of rows, one for each element of mList, each built from
 * the lead_source_item_raw layout with its text set to the group's groupName. A tap on a row's
 * lnbackground view passes that row's adapter position to itemClick, so the caller looks the group
 * up in its own copy of the list.
 */
package com.weldetor.Views.Activities.ivr.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import kotlinx.android.synthetic.main.lead_source_item_raw.view.*

class IVRContactGroupListAdapter(val mList:List<ApiResponseModels.IVRGetGroupContactResponse.Response.ObjIvrContactGroupLst>, var itemClick: (Int) -> Unit): RecyclerView.Adapter<IVRContactGroupListAdapter.MyHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IVRContactGroupListAdapter.MyHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.lead_source_item_raw,parent,false)

        return MyHolder(view)
    }



    override fun onBindViewHolder(holder: IVRContactGroupListAdapter.MyHolder, position: Int) {

        holder.bindData(mList.get(position))

    }



    override fun getItemCount(): Int {

        return mList.size
    }

    inner class MyHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bindData(mList:ApiResponseModels.IVRGetGroupContactResponse.Response.ObjIvrContactGroupLst) {


            itemView.txtLeadSourceName.text = mList.groupName
            // adapterPosition is read when the tap happens, not at bind time, so the index passed
            // on matches the row's current place in the list.
            itemView.lnbackground.setOnClickListener { itemClick.invoke(adapterPosition) }


        }
    }
}
