/*
 * Shows the lead's current followers, one row per CrmFollowers entry with name and email. Deletion
 * is handed to the owner: tapping a row's delete view calls itemClick with that row's position.
 * The adapter removes nothing itself, so the owner must change mList and notify the adapter for
 * the row to disappear.
 */
package com.weldetor.Views.Activities.leads.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels.CrmFollowers
import com.weldetor.R

import java.util.ArrayList

class FollowersListAdapter(
    val mList: ArrayList<CrmFollowers>,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<FollowersListAdapter.MyHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.followers_item_raw, parent, false)
        return MyHolder(v)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val listItem = mList[position]
        holder.bindData(listItem)

    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mList: CrmFollowers) {
            itemView.findViewById<TextView>(R.id.txtName).setText(mList.followerName)
            itemView.findViewById<TextView>(R.id.txtEmailID).setText(mList.followerEmail)
            itemView.findViewById<LinearLayout>(R.id.imgDelete).setOnClickListener {
                // adapterPosition is read when tapped, so it reflects any moves since the row was
                // bound.
                itemClick(adapterPosition)

            }
        }


    }

}
