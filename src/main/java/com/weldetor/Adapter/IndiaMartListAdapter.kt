/*
 * Lists templates with their last update time, and each row has a Lottie sync button. A tap on
 * that button plays its animation and passes the row position to itemClick. addList replaces the
 * whole content of mList rather than appending.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.R.id as ViewIds

class IndiaMartListAdapter(
    val mList: ArrayList<ApiResponseModels.IndiaMartListResposne.Response.ObjLst>,
    var itemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<IndiaMartListAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_india_mart_raw, parent, false)
        )
    }

    fun addList(mUpdateList: ArrayList<ApiResponseModels.IndiaMartListResposne.Response.ObjLst>) {
        // The list is cleared and refilled in place, so mList remains the same object the caller
        // passed in.
        mList.clear()
        mList.addAll(mUpdateList)
        // Because the whole list can change, notifyDataSetChanged redraws every row instead of
        // notifying a range.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: MyHolder, p1: Int) {
        holder.bindData(mList[p1])
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mList: ApiResponseModels.IndiaMartListResposne.Response.ObjLst) {
            itemView.findViewById<TextView>(ViewIds.txtName).text = mList.ticketTemplate
            itemView.findViewById<TextView>(ViewIds.txtLastDate).text = mList.strLastUpdateDate
            itemView.findViewById<LottieAnimationView>(ViewIds.imgStartSync).setOnClickListener {
                // The animation starts before itemClick runs, so the user sees feedback even if
                // the callback takes time. adapterPosition is read at tap time.
                itemView.findViewById<LottieAnimationView>(ViewIds.imgStartSync).playAnimation()
                itemClick(adapterPosition)
            }
        }
    }
}
