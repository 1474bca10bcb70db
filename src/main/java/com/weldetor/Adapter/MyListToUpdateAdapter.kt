/*
 * Lists MyList rows by name and reports taps through the itemClick lambda with the tapped row's
 * adapter position. The adapter keeps the list it was given and never changes it or calls any
 * notify method.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.R
import com.weldetor.Room.MyList

class MyListToUpdateAdapter(

    var mList:List<MyList>,
    var itemClick: (Int) -> Unit
):RecyclerView.Adapter<MyListToUpdateAdapter.MyHolder>() {
    var mOldDate:String=""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val  view = LayoutInflater.from(parent!!.context).inflate(R.layout.row_my_list_to_update,parent,false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: MyList) {
            // Adding the name to an empty string turns it into text for the TextView.
            itemView.findViewById<TextView>(R.id.txtMyListName).text="" + mListItem.name
            // The click covers the whole rytMain layout. adapterPosition is read at tap time, and
            // the caller uses that index to look up the item in mList.
            itemView.findViewById<RelativeLayout>(R.id.rytMain).setOnClickListener {
                itemClick.invoke(adapterPosition)
            }


        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
