/*
 * Lists user accounts as cards and marks the card the user last tapped. A tap stores the tapped
 * position in mIndex, passes that position to itemClick, and then rebinds every card so the tick
 * and background move to the new card. Each card's status line is built from the account's
 * isWorking flag and its companyName.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels.Response
import com.weldetor.R

import java.util.ArrayList

class ChooseAccountAdapter(
    private val mList: ArrayList<Response.UserList>,
    var itemClick: (position: Int) -> Unit
) :
    RecyclerView.Adapter<ChooseAccountAdapter.MyHolder>() {

    /**
     * -1 means no card is marked. The index is not reset when the list is replaced.
     */
    var mIndex = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.choose_account_item_raw, parent, false)
        return MyHolder(view)
    }

    fun getMList(): ArrayList<Response.UserList> {
        return mList
    }

    /**
     * The contents are replaced in place, so the list object returned by getMList stays the same
     * one.
     */
    fun addList(mUpdateList: ArrayList<Response.UserList>) {
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mListCustomer = mList[position]
        holder.bindData(mListCustomer)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mList: Response.UserList) {
            // Both branches set the background and the tick, so a recycled card never keeps the
            // marking of a card it showed earlier.
            if (mIndex == adapterPosition) {
                itemView.findViewById<CardView>(R.id.cardViewAccount)
                    .setCardBackgroundColor(itemView.resources.getColor(R.color.colorAccentLite11))
                itemView.findViewById<ImageView>(R.id.imgTick).visibility = View.VISIBLE
            } else {
                itemView.findViewById<CardView>(R.id.cardViewAccount)
                    .setCardBackgroundColor(itemView.resources.getColor(R.color.colorWhite))
                itemView.findViewById<ImageView>(R.id.imgTick).visibility = View.GONE
            }
            itemView.findViewById<TextView>(R.id.txtUserName).text = mList.name
            itemView.findViewById<TextView>(R.id.txtGmail).text = mList.loginID
            itemView.findViewById<TextView>(R.id.txtNickName).text = mList.name
            if (mList.isWorking) {
                // A working account with companyName "North Yard" shows "Working (North Yard)". A
                // blank company name shows just "Working".
                if (mList.companyName.isNotEmpty()) {
                    itemView.findViewById<TextView>(R.id.txtStatus).text =
                        "Working (${mList.companyName})"
                } else {
                    itemView.findViewById<TextView>(R.id.txtStatus).text = "Working"
                }
                itemView.findViewById<TextView>(R.id.txtStatus)
                    .setTextColor(itemView.context.resources.getColor(R.color.secondary_text_default_material_light))
            } else {
                itemView.findViewById<TextView>(R.id.txtStatus)
                    .setTextColor(itemView.context.resources.getColor(R.color.colorRed))
                itemView.findViewById<TextView>(R.id.txtStatus).text = "Expired"
            }
            // mIndex is set before the callback runs, so code inside itemClick already sees the
            // new selection. The following full rebind redraws the old and new marked cards.
            itemView.findViewById<CardView>(R.id.cardViewAccount).setOnClickListener {
                mIndex = adapterPosition
                itemClick.invoke(adapterPosition)
                notifyDataSetChanged()
            }
        }
    }

}
