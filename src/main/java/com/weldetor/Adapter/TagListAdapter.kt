/*
 * Shows each string in the list as a checkbox row and keeps the shared tag list, Utils.mListTags,
 * in step with the boxes the user ticks or clears. Each bind reads the checked state back from
 * that shared list, so a row's tick follows its tag through view recycling.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.R
import com.weldetor.Utils.Utils
import kotlinx.android.synthetic.main.item_raw_tags.view.*

class TagListAdapter(var mList: ArrayList<String>, var itemClick: (Int,String) -> Unit) : RecyclerView.Adapter<TagListAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_raw_tags, parent, false)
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

            itemView.checkBox.text = mList
            // The old listener is removed before isChecked is set, so restoring a recycled row's
            // state does not fire the previous row's listener and add or remove the wrong tag.
            itemView.checkBox.setOnCheckedChangeListener(null)
            itemView.checkBox.isChecked = Utils.mListTags.contains(mList)
            // Checked tags are collected in the shared tag list
            itemView.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    Utils.mListTags.add(mList)
                } else {
                    Utils.mListTags.remove(mList)
                }

            }

        }

    }

}
