/*
 * Shows salary slips as a RecyclerView list, one row per Year entry. Each row is inflated from
 * item_salary_slip and striped by its position. It is numbered from one and filled with the month,
 * the year passed through Utils.convertDateFormat, and the net pay. Tapping the row's card passes
 * its adapter position to the itemClick callback, so the caller looks the entry up in its own
 * list.
 */
package com.weldetor.Views.Activities.profile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels.SalarySlipListResponse.Response.Year
import com.weldetor.R
import com.weldetor.Utils.Utils

class SalarySlipListAdapter(
        var mList: List<Year>,
        var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<SalarySlipListAdapter.MyHolder>() {

    override fun getItemCount(): Int {
        return if (mList.size == 0) {
            0
        } else {
            mList.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_salary_slip, parent, false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mList: Year) {
            // Even positions get a white background and odd ones the light accent colour, so rows
            // 0, 2 and 4 alternate with rows 1, 3 and 5.
            if (adapterPosition % 2 == 0) {
                itemView.findViewById<RelativeLayout>(R.id.rytMain).setBackgroundResource(R.color.colorWhite)
            } else {
                itemView.findViewById<RelativeLayout>(R.id.rytMain).setBackgroundResource(R.color.colorAccentLite111111)
            }

            try {
                // The serial number is one more than the position, so the first row reads 1.
                itemView.findViewById<TextView>(R.id.txtSr).text = "" + (adapterPosition + 1)
            } catch (e: Exception) {
            }
            itemView.findViewById<TextView>(R.id.txtMonth).text = "${mList.month} ${Utils.convertDateFormat("yyyy", "yy", mList.year.toString())}"
            itemView.findViewById<TextView>(R.id.txtNetPay).text = "\u20B9" + mList.amount

            // The position is read when the tap happens, not when the row is bound, so it follows
            // the row if rows have shifted since binding.
            itemView.findViewById<CardView>(R.id.cardViewClick).setOnClickListener { itemClick.invoke(adapterPosition) }
        }
    }
}
