/*
 * Shows a list of selectable labels, each row a checkbox and a name. The adapter keeps the list it
 * was given and edits that same list, so the caller and the adapter always see the same items and
 * the same checked state. Tapping a row flips that label's isChecked, redraws the rows and then
 * passes the tapped position to itemClick.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.Models.AllModelClass
import com.weldetor.R

import java.util.ArrayList

class LabelListAdapter(
    val mList: ArrayList<AllModelClass.LabelModel>,
    var itemClick: (Int) -> Unit,
) : RecyclerView.Adapter<LabelListAdapter.MyHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_label_raw, parent, false)
        )
    }

    /**
     * Refills the existing list object instead of swapping the reference, so the caller's
     * reference stays valid, then redraws every row.
     */
    fun addList(mUpdateList: ArrayList<AllModelClass.LabelModel>) {
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mList: AllModelClass.LabelModel) {
            itemView.findViewById<CheckBox>(R.id.checkBoxItem).isChecked = mList.isChecked
            itemView.findViewById<TextView>(R.id.txtLabelName).text = mList.name
            // The toggle writes to the model itself, so the checked state survives view recycling
            // and reaches the checkbox on the next bind.
            itemView.findViewById<RelativeLayout>(R.id.lytMainClick).setOnClickListener {
                if(mList.isChecked){
                    mList.isChecked = false
                }else{
                    mList.isChecked = true
                }
                notifyDataSetChanged()
                // Runs after the toggle, so the callback reads the new isChecked value at that
                // position.
                itemClick.invoke(adapterPosition)
            }
        }
    }
}
