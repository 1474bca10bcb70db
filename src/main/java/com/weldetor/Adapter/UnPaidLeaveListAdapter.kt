/*
 * Lists leave types, each row showing "attandanceName (aliasName)", and passes the tapped item to
 * itemClick. addList appends more rows and announces only the added range.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import kotlinx.android.synthetic.main.item_leave_balance.view.*

class UnPaidLeaveListAdapter(
    var mList: ArrayList<ApiResponseModels.LeaveTypesListReponse.Response.ObjLst>,
    var itemClick: (ApiResponseModels.LeaveTypesListReponse.Response.ObjLst) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mStatus = ""
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: ApiResponseModels.LeaveTypesListReponse.Response.ObjLst) {
            try {
                // Writes the fallback into the model object itself, so a null alias with name
                // "Sick" displays "Sick (Sick)".
                if(mListItem.aliasName==null){
                    mListItem.aliasName = mListItem.attandanceName
                }

                // The shared item_leave_balance layout is reused here with its count and arrow
                // hidden.
                itemView.txtLeaveCount.visibility = View.GONE
                itemView.imgNext2.visibility = View.GONE
                itemView.txtLeaveName.text = "${mListItem.attandanceName} (${mListItem.aliasName})"

                itemView.clickRoot.setOnClickListener {
                    // The item is looked up by adapterPosition at tap time.
                    itemClick(mList[adapterPosition])
                }
            } catch (e: Exception) {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_leave_balance, parent, false)
        )
    }

    // The cast holds because onCreateViewHolder only ever creates MyHolder.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MyHolder).bindData(mList[position])
    }

    fun addList(mObj: ArrayList<ApiResponseModels.LeaveTypesListReponse.Response.ObjLst>) {
        // Example: with 10 rows, adding 5 calls notifyItemRangeInserted(10, 5).
        val mLast = mList.size
        mList.addAll(mObj)
        // The appended rows are announced as inserted, with the number added as the count.
        notifyItemRangeInserted(mLast, mList.size - mLast)
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
