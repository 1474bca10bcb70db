/*
 * Backs a RecyclerView of KYC entries. Each row shows the solution name, a status text and an
 * optional document number. The status picks the text color and icon: verified is green with a
 * tick, under review is yellow with a watch, and anything else is red with a question mark. Rows
 * come from onBindViewHolder through MyHolder.bindData. A tap on the card calls the itemClick
 * lambda from the constructor with the row's position. addList appends in place and notifies only
 * the inserted range.
 */
package com.belrara.plus.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R

/**
 * itemClick receives the adapter position, not the item, so the caller indexes mList itself.
 */
class KYCListAdapter(var mList: ArrayList<ApiResponseModels.KycListResponse.Response.ObjLst>, var itemClick: (Int) -> Unit) :
    RecyclerView.Adapter<KYCListAdapter.MyHolder>() {
    var mOldDate:String=""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.kyc_item_raw, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mObj = mList[position]
        holder.bindData(mObj)
    }

    fun addList(mObj: ArrayList<ApiResponseModels.KycListResponse.Response.ObjLst>) {
        val previousCount = mList.size
        // This appends to the constructor's ArrayList object, so the caller sees the new items
        // too.
        mList.addAll(mObj)
        // Same call shape as the image adapter: with 4 items plus 2 new ones it receives (4, 2),
        // where the second value is a count.
        notifyItemRangeInserted(previousCount, mList.size - previousCount)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: ApiResponseModels.KycListResponse.Response.ObjLst) {
            itemView.findViewById<TextView>(R.id.txtKycName).text = mListItem.solution
            itemView.findViewById<TextView>(R.id.txtStatus).text = mListItem.status

            // A null or empty documentNo hides the number row. Holders are reused, so the else
            // branch must reset visibility, or a recycled row would keep an old number.
            if(!mListItem.documentNo.isNullOrEmpty()&&!mListItem.documentNo.equals("",ignoreCase = true)) {
                itemView.findViewById<TextView>(R.id.txtDocsNumber).text = mListItem.documentNo
                itemView.findViewById<TextView>(R.id.txtDocsNumber).visibility = View.VISIBLE
            }
            else
            {
                itemView.findViewById<TextView>(R.id.txtDocsNumber).visibility = View.GONE
            }

            // The matches ignore case: "kyc verified" turns green, "UNDER REVIEW" turns yellow,
            // and a value such as "Rejected" falls to the red branch. Every branch sets both color
            // and icon, so recycled rows never keep stale styling.
            if (mListItem.status.equals("KYC Verified",ignoreCase = true)) {
                itemView.findViewById<TextView>(R.id.txtStatus).setTextColor(itemView.context.resources.getColor(R.color.colorGreen))
                itemView.findViewById<ImageView>(R.id.txtSr).setImageResource(R.drawable.ic_green_tick)
            } else if (mListItem.status.equals("Under Review",ignoreCase = true)) {
                itemView.findViewById<TextView>(R.id.txtStatus).setTextColor(itemView.context.resources.getColor(R.color.colorYellow))
                itemView.findViewById<ImageView>(R.id.txtSr).setImageResource(R.drawable.ic_watch)
            } else {
                itemView.findViewById<TextView>(R.id.txtStatus).setTextColor(itemView.context.resources.getColor(R.color.colorRed))
                itemView.findViewById<ImageView>(R.id.txtSr).setImageResource(R.drawable.ic_question_mark)
            }

            itemView.findViewById<CardView>(R.id.clickCardItem).setOnClickListener {
                // adapterPosition is read at tap time and can be -1 if the row was removed before
                // the tap.
                itemClick.invoke(adapterPosition)
            }


        }
    }






}
