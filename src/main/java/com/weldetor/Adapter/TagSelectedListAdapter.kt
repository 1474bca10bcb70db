/*
 * Displays a list of tag strings as plain text rows, one row per entry, with no selection or click
 * handling set up. The row count follows mList.size, and each bind copies the string at that
 * position into the row's text view.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.R
import kotlinx.android.synthetic.main.item_raw_selected_tags.view.*

class TagSelectedListAdapter(var mList: ArrayList<String>, var itemClick: (Int,String) -> Unit) : RecyclerView.Adapter<TagSelectedListAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_raw_selected_tags, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {

               return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mListItem = mList[position]

        holder.bindData(mListItem)


    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mList: String) {
            itemView.txtSelectedTag.text = mList

        }

    }

}
