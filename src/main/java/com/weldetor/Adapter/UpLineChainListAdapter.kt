/*
 * Renders a chain of users as a vertical list. Each row shows the name with partyAcTBSr in
 * parentheses and the designation, and an up arrow links it to the next row. Taps are forwarded to
 * itemClick with the row's adapter position.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import kotlinx.android.synthetic.main.item_upline_chain_raw.view.*

class UpLineChainListAdapter(
    var mList: ArrayList<ApiResponseModels.OrganogramResponse.Response.ObjLst>,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<UpLineChainListAdapter.MyHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_upline_chain_raw, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MyHolder, p1: Int) {
        holder.bindData(mList.get(p1))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: ApiResponseModels.OrganogramResponse.Response.ObjLst) {

            // The arrow is hidden only on the final row; with three entries, the row at position 2
            // has none. Both branches set visibility because holders are recycled between rows.
            if (adapterPosition==mList.size-1){
                itemView.imgUpArrow.visibility=View.GONE
            }else{
                itemView.imgUpArrow.visibility=View.VISIBLE
            }

            itemView.carmMain.setOnClickListener {
                itemClick.invoke(adapterPosition)
            }

            itemView.txtEmpName.text= mListItem.userName + " (" + mListItem.partyAcTBSr + ")"

            itemView.txtDesignation.text= mListItem.designation
        }
    }
}
