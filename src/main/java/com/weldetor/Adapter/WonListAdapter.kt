/*
 * Lists won reasons as radio buttons, one row for each entry in mList, and reports the tapped
 * row's adapter position through itemClick. The adapter stores no selection state; binding only
 * sets each button's text and its click listener.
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

class WonListAdapter(val mList: ArrayList<ApiResponseModels.WonListResponse.Response.ObjWonReasonLst>, var itemClick: (Int) -> Unit)
    : RecyclerView.Adapter<WonListAdapter.MyHolder>(){


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_won_list_raw, parent, false)
        return MyHolder(v)
    }

    override fun getItemCount(): Int  = mList.size

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mList: ApiResponseModels.WonListResponse.Response.ObjWonReasonLst) {

            // A null wonReason shows "--", so no row is left with an empty label.
            if(mList.wonReason != null){
                itemView.findViewById<RadioButton>(R.id.radioBtnWon).text = mList.wonReason
            }else{
                itemView.findViewById<RadioButton>(R.id.radioBtnWon).text = "--"
            }

            itemView.findViewById<RadioButton>(R.id.radioBtnWon).setOnClickListener {
                // adapterPosition is read when the click happens, not when the row is bound, so it
                // gives the row's current position.
                itemClick(adapterPosition)
            }

        }

    }


}
