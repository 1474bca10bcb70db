/*
 * Single-choice filter list like the stage filter, but bound directly in onBindViewHolder with an
 * empty holder class. mSelectedPos marks the checked row, or -1 for none, and is set by a tap on
 * the row background, by selectedPos, or reset by clearList; each change redraws every row.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R

class FiltersListItemAdapter(val mList: ArrayList<ApiResponseModels.CustomModel>, var itemClick: (Int) -> Unit) :
    RecyclerView.Adapter<FiltersListItemAdapter.MyHolder>() {

    var mSelectedPos = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.filter_item_raw, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun getSelectedPos():Int{
        return mSelectedPos
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // Recomputed per bind so recycled rows do not keep a stale check.
        holder.itemView.findViewById<RadioButton>(R.id.checkBox).isChecked = mSelectedPos == position
        holder.itemView.findViewById<RadioButton>(R.id.checkBox).text = mList.get(position).mItemName
        holder.itemView.findViewById<LinearLayout>(R.id.lnbackground).setOnClickListener {
            // position is the value captured at bind time; mSelectedPos is set before itemClick
            // runs, so the callback already sees the new choice through getSelectedPos.
            mSelectedPos = position
          notifyDataSetChanged()
            itemClick(position)
        }

    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun clearList(){
        mSelectedPos = -1
        notifyDataSetChanged()
    }

    /**
     * Case-insensitive itemId match; first hit wins, and null, empty or unmatched ids change
     * nothing.
     */
    fun selectedPos(id:String?){

        if (id==null)return
        if (id.equals("",true))return

        for (i in 0 until mList.size){
            if (id.equals(mList.get(i).itemId,true)){
                mSelectedPos=i
                notifyDataSetChanged()
                break
            }
        }
    }
}
