/*
 * Shows each string in mList as one RecyclerView row. Every holder inflates the same row layout,
 * and each bind writes the string at that position into the row's text view.
 */
package com.calviria.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.R

class DetailFollowerListAdapter (val mList: ArrayList<String>, var itemClick:(position:Int)->Unit):
    RecyclerView.Adapter<DetailFollowerListAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): MyHolder {
        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_employee_raw,parent,false))
    }
    override fun getItemCount(): Int {
        return mList.size
    }
    override fun onBindViewHolder(holder: MyHolder, p1: Int) {
        // MyHolder keeps no view references, so the text view is looked up again on every bind.
        holder.itemView.findViewById<TextView>(R.id.txtLeadSourceName).text=mList.get(p1)
    }


    inner class MyHolder(itemView: View):RecyclerView.ViewHolder(itemView)
}
