/*
 * Lists plain strings in a RecyclerView and reports the adapter position of the tapped row.
 * addList grows the same list in place and announces only the appended range, so rows already
 * shown are not rebound.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.R

class BankNameListAdapter(
    var mList: ArrayList<String>,
    var itemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<BankNameListAdapter.MyHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, positionView: Int): MyHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_bank_name, viewGroup, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    var mOldDate=""
    /**
     * Appends to the existing list and announces the new items as inserted.
     */
    fun addList(mObj: ArrayList<String>) {
        // Start index of the new block: with 10 items and 5 appended, this calls
        // notifyItemRangeInserted(10, 5).
        var LastItem: Int = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(LastItem, mList.size - LastItem)
    }
    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(item: String) {
            itemView.findViewById<TextView>(R.id.txtCityName).text =""+item
            itemView.findViewById<LinearLayout>(R.id.lytmain).setOnClickListener {
                // Only the position is passed, so the caller reads the string from mList.
                itemClick(adapterPosition)
            }

        }
    }
}
